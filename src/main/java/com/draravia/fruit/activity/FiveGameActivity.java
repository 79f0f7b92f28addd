/*
 * Hosts a web game page in GameFiveFragment alongside a TRTC voice room whose id comes from the
 * order id given to start. Nothing joins the room on launch. An EnterRoomEventBus event runs the
 * permission check and then enterRoom, and later events switch the microphone, mute or unmute
 * remote audio, leave the room or close the screen. enterRoom and exitRoom set and reset the voice
 * state in trtcCloud, isInRoom, isLocalAudioOn and isRemoteAudioMuted, which the event handlers
 * read. A static close timestamp lets init drop an instance opened within 500 ms of a close.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.eventbus.EnterRoomEventBus;
import com.draravia.fruit.eventbus.ExitVoiceEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus;
import com.draravia.fruit.eventbus.GameVoiceEventBus;
import com.draravia.fruit.fragment.GameFiveFragment;
import com.draravia.fruit.utils.webserver.WebService;
import com.draravia.ydd.R;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import app.dialog.PermissionRationaleDialog;
import app.util.CommonUtils;
import app.util.NumberParser;
import app.log.LongLogger;
import app.floating.UserSession;
import app.im.ImConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FiveGameActivity extends BaseActivity {
    public static final int REQUEST_CODE_PERMISSIONS = 4096;
    public static String lastOrderId;
    /**
     * Set by the GameCloseEventBus handler and read in init; being static, it outlives the
     * finished instance, so the next instance can tell how recently the last one closed.
     */
    public static long lastCloseTime;
    /**
     * Counts granted results within one permission callback; onRequestPermissionsResult resets it
     * to 0 after comparing, so counts never carry over between requests.
     */
    public int grantedPermissionCount = 0;

    public String tag = FiveGameActivity.class.getSimpleName();
    /**
     * 获取语音权限
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO

    };

    /**
     * Passes the order id under the extra key that init reads back into orderId, which enterRoom
     * later parses into the room id.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, FiveGameActivity.class);
        intent.putExtra("extras_order_id", orderId);
        context.startActivity(intent);
        LongLogger.logLong("GamePlayActivity", "orderId = " + orderId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_garden;
    }

    /**
     * Null until enterRoom and again after exitRoom; the voice event handlers test it, so their
     * events are ignored outside a room.
     */
    public TRTCCloud trtcCloud;
    /**
     * Tracks whether startLocalAudio is in effect, so repeated GameVoiceEventBus events never
     * start or stop capture twice; enterRoom sets it to true.
     */
    public boolean isLocalAudioOn;
    public boolean isRemoteAudioMuted;
    /**
     * Guards enterRoom and exitRoom so each runs once per room; it is set before the SDK calls, so
     * a second EnterRoomEventBus during joining returns early.
     */
    public boolean isInRoom;
    public GameFiveFragment fragment;
    public String orderId;

    @Override
    public void init() {
        long currentTime = System.currentTimeMillis();
        // Debounce: if a close was recorded at time t and a new instance reaches init at t + 300
        // ms, 300 < 500, so it finishes before registering or loading anything.
        if (currentTime - lastCloseTime < 500) {
            finish();
            return;
        }
        // Only shows the permission request when RECORD_AUDIO is missing; init carries on whatever
        // this returns.
        checkAudioPermission(this, Manifest.permission.RECORD_AUDIO);
        // greenrobot EventBus throws when one subscriber is registered twice, hence the guard.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        mTitleBarView.setVisibility(View.GONE);

        orderId = getIntent().getStringExtra("extras_order_id");
        initFragment();

    }

    /**
     * Microphone switch: flag 1 starts local capture and any other flag stops it; with no
     * threadMode the handler runs on the posting thread.
     */
    @Subscribe
    public void onEvent(GameVoiceEventBus event) {
        LongLogger.logLong("GamePlayActivity", "GameVoiceEventBus" + event.getFlag());
        if (event.getFlag() == 1) {
            LongLogger.logLong("GamePlayActivity", "222");

            if (trtcCloud != null) {
                if (!isLocalAudioOn) {
                    isLocalAudioOn = true;
                    LongLogger.logLong("GamePlayActivity", "333");

                    trtcCloud.startLocalAudio();
                }
            }

        } else {
            if (trtcCloud != null) {
                if (isLocalAudioOn) {
                    isLocalAudioOn = false;
                    trtcCloud.stopLocalAudio();

                }
            }
        }
    }


    /**
     * Mirror of the microphone handler for remote users: flag 1 unmutes every remote stream and
     * any other flag mutes them, each only when isRemoteAudioMuted is not already in that state.
     */
    @Subscribe
    public void onEvent(GameOtherVoiceEventBus event) {
        LongLogger.logLong("GamePlayActivity", "GameOtherVoiceEventBus" + event.getFlag());
        if (event.getFlag() == 1) {
            LongLogger.logLong("GamePlayActivity", "444");

            if (trtcCloud != null) {
                if (isRemoteAudioMuted) {
                    isRemoteAudioMuted = false;
                    LongLogger.logLong("GamePlayActivity", "555");

                    trtcCloud.muteAllRemoteAudio(false);

                }
            }

        } else {
            if (trtcCloud != null) {
                if (!isRemoteAudioMuted) {
                    isRemoteAudioMuted = true;
                    trtcCloud.muteAllRemoteAudio(true);

                }
            }
        }
    }


    @Override
    public void setListeners() {

    }

    /**
     * Runs on the main thread because it finishes the activity; the stored time feeds the 500 ms
     * check in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCloseEventBus event) {
        lastCloseTime = System.currentTimeMillis();

        Log.i(tag, "GameCloseEventBus");

        finish();

    }

    private void initFragment() {
        Bundle args = new Bundle();
        args.putString("extras.url", UserSession.getGobangPath());
        args.putString("extras_order_id", orderId);
        fragment = GameFiveFragment.newInstance(args);
        CommonUtils.replaceFragment(fragment,
                R.id.frameLayout,
                getSupportFragmentManager());
    }
    @Override
    public void onResume() {
        super.onResume();
        // When the local web service is down, it is started first and the fragment then reloads
        // its page against it; when the service is alive nothing is reloaded.
        if(!WebService.getInstance().isAlive()){
            WebService.getInstance().StartWebServiceForSDCard();
            fragment.loadContent();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        lastOrderId = "";
        exitRoom();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Leaves in order: stop capture and preview, exit, detach the listener, then destroy the
     * shared instance so the next enterRoom gets a new one from sharedInstance.
     */
    public void exitRoom() {
        if (!isInRoom) {
            return;
        }
        isInRoom = false;
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        isRemoteAudioMuted = false;
        TRTCCloud.destroySharedInstance();
    }


    /**
     * SDK callbacks for the room; onError reaches the activity through the weak reference and
     * returns if it has been collected.
     */
    public class TrtcListener extends TRTCCloudListener {
        public WeakReference<FiveGameActivity> activityRef;

        public TrtcListener(FiveGameActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LongLogger.logLong(getTag(FiveGameActivity.this), "sdk callback onError");

            FiveGameActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
            // Error code -3301 also leaves the room through exitRoom; any other error only shows
            // the toast with its message and code.
            if (errCode == -3301) {
                activity.exitRoom();
            }

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            LongLogger.logLong(getTag(FiveGameActivity.this), "onUserAudioAvailable = " + userId);
        }
    }
    private static String getTag(FiveGameActivity activity){
        return activity.tag;

    }
    @Subscribe
    public void onEvent(EnterRoomEventBus event) {
        if (checkPermissions()) {
            enterRoom();
        }
    }

    /**
     * Returns true below Android 6.0. Otherwise it collects whichever of write storage, record
     * audio and read storage are not granted, returns true if none is missing, and else requests
     * just the missing ones and returns false, leaving the join to onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissionList.size() == 0) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]),
                        REQUEST_CODE_PERMISSIONS);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions parameter shadows the field, so the comparison uses the array actually
        // requested. Example: if RECORD_AUDIO and READ_EXTERNAL_STORAGE were missing and both are
        // granted, the count 2 equals length 2 and enterRoom runs; one denial gives 1 and the
        // toast.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionCount++;
                }
            }
            if (grantResults.length > 0 && grantedPermissionCount == permissions.length) {
                enterRoom();
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show();
            }
            grantedPermissionCount = 0;
        }
    }


    /**
     * Joins as anchor in the video-call scene with the session user id, the parsed order id as
     * room id and the stored user signature, then starts capture so the microphone is on from
     * entry.
     */
    private void enterRoom() {
        if (isInRoom) {
            LongLogger.logLong("GamePlayActivity", "isEnterRoom");
            return;
        }
        isInRoom = true;

        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(new TrtcListener(this));


        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // TRTC SDKAppID
        params.sdkAppId = 0;
        params.userId = UserSession.getUidString();
        params.roomId = NumberParser.parseInt(orderId);
        params.userSig = ImConfig.userSig;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);


        // Set together with startLocalAudio so a later GameVoiceEventBus with flag 1 does not
        // start capture again.
        isLocalAudioOn = true;
        trtcCloud.startLocalAudio();
    }


    @Subscribe
    public void onEvent(ExitVoiceEventBus event) {
        exitRoom();
    }


    /**
     * Consumes the back key, so back never closes this screen; closing goes through
     * GameCloseEventBus.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true below Android 6.0 or when the named permission is granted; otherwise starts the
     * request for the whole permissions field and returns false before the user answers.
     */
    public boolean checkAudioPermission(Context context, String permissionName){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionsWithDialog();
                return false;
            }
        }
        return true;
    }

    private void requestPermissionsWithDialog(){
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .start();
    }
}
