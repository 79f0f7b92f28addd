/*
 * Hosts a web-based game page in a WebView and attaches a TRTC voice room keyed by the order id.
 * launch passes the order id in the intent. init registers with EventBus, wires the web clients
 * and the JS bridge, then loads the game URL built from the session dictionary. EventBus events
 * drive the rest: game messages are forwarded into the page as JavaScript calls, EnterRoomEventBus
 * checks permissions and joins the room, voice events toggle the microphone and remote audio, and
 * exit or close events release the room or finish the screen. onDestroy unregisters from EventBus
 * and releases TRTC.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.eventbus.EnterRoomEventBus;
import com.draravia.fruit.eventbus.ExitVoiceEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GameEventBus;
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus;
import com.draravia.fruit.eventbus.GameVoiceEventBus;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.floating.UserSession;
import app.webbridge.JsBridge;
import app.log.LongLogger;
import app.util.NumberParser;
import app.im.ImConfig;
import app.log2.LogDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GamePlayActivity extends BaseActivity {



    public CommonWebView webView;
    public ProgressBar progressBar;
    public LoadingLayout loadingLayout;


    public JsBridge jsBridge;

    public static final String TAG = "GamePlayActivity";
    /**
     * Intent key for the order id; init reads it into orderId, which is then used both as a URL
     * parameter and, once parsed to an int, as the voice room id.
     */
    public static final String EXTRA_ORDER_ID = "extras_order_id";
    public String orderId;

    /**
     * Stays null until enterRoom runs and is set back to null by releaseTrtc; the voice handlers
     * return early while it is null.
     */
    public TRTCCloud trtcCloud;
    public static final int REQUEST_CODE_PERMISSIONS = 0x1000;
    /**
     * Set to true just before enterRoom on both join paths, so a repeated EnterRoomEventBus or a
     * late permission result does not enter the room a second time.
     */
    public boolean roomJoined;
    /**
     * Counts the granted entries of a single permission result and is reset to 0 at the end of
     * that callback.
     */
    public int grantedPermissionCount = 0;

    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, GamePlayActivity.class);
        intent.putExtra(GamePlayActivity.EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
        LongLogger.logLong(TAG, "orderId = " + orderId);
    }


    /**
     * WebChromeClient
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Shows a loading dialog with empty text; onProgressChanged dismisses it once progress
            // reaches 100.
            showLoadingDialog("");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            progressBar.setProgress(newProgress);
            // At 100 the page has finished loading; after an 800 ms delay the progress bar is
            // hidden, the loading layout stops and any dialog is dismissed.
            if (newProgress == 100) {
                YddApp.postDelayedOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        loadingLayout.stopLoading();
                        dismissDialog();
                    }
                }, 800);
            }
        }

        // These chooser overloads carry no @Override; like onShowFileChooser they answer null at
        // once, so the page never receives a file.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMsg.onReceiveValue(null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMsg.onReceiveValue(null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            valueCallback.onReceiveValue(null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback was consumed, and passing null cancels
            // the selection.
            filePathCallback.onReceiveValue(null);
            return true;
        }
    };

    /**
     * WebViewClient
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // This older overload has no frame check, so any error reported here replaces the page
            // with the failure view, whose action finishes the activity.
            loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> finish(), "发生异常", "");
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }


        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            // Only HTTP errors for the main frame switch to the failure view; failed sub-resources
            // such as images are ignored.
            if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> finish(), "发生异常", "");
            }
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> finish(), "发生异常", "");
            }
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }



    };


    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_game_play;
    }

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideTitleBarView();
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        webView = findView(R.id.webview);
        progressBar = findView(R.id.webView_loading_progress_bar);
        loadingLayout = findView(R.id.loading_frame);
        // The loading layout stays visible until progress reaches 100 or an error swaps it for the
        // failure view.
        loadingLayout.startLoading();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        jsBridge = new JsBridge(this, webView);
        // The same bridge object is exposed under two JavaScript names, so page scripts can call
        // it through either.
        webView.addJavascriptInterface(jsBridge, "external");
        webView.addJavascriptInterface(jsBridge, "yddJs");
        // Loading starts last, after the clients and bridges are attached, so the first page load
        // already sees them.
        loadGameUrl();

    }

    @Override
    public void onDestroy() {
        // Unregistering stops later events from reaching webView or trtcCloud once the activity is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        releaseTrtc();
        super.onDestroy();

    }


    @Subscribe
    public void onEvent(GameEventBus event) {
        LongLogger.logLong(TAG, event.getData());
        // The event data is inserted raw as the argument, so it must be a valid JavaScript
        // expression; for example, data {"a":1} yields javascript:yddSocketMsg({"a":1});.
        webView.loadUrl("javascript:yddSocketMsg(" + event.getData() + ");");
    }

    private void loadGameUrl() {
        String realUrl = null;
        // The page path comes from the gobang entry of the session dictionary; if the dictionary,
        // the entry or the path is missing or empty, a toast is shown and nothing is loaded.
        DictBean.ResBean res = UserSession.getDictRes();
        if(res != null && res.getGobangPage() != null){
            realUrl = res.getGobangPage().getPath();
        }
        if (!TextUtils.isEmpty(realUrl)) {
            realUrl = UserSession.buildH5Url(realUrl, orderId, -1);
            LogDispatcher.log("url=%s", realUrl);
            webView.loadUrl(realUrl);
        } else {
            toastShort("未知错误");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it does not close the screen; leaving depends on
        // GameCloseEventBus or the failure view's action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /** 房间事件回调 **/
    public class TrtcRoomListener extends TRTCCloudListener {

        public WeakReference<GamePlayActivity> activityRef;

        public TrtcRoomListener(GamePlayActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            LongLogger.logLong(TAG, "sdk callback onError");

            // onError reaches the activity through the weak reference and does nothing if it has
            // been cleared.
            GamePlayActivity activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errorMsg + "[" + errorCode + "]", Toast.LENGTH_SHORT).show();
                // Only a failed room entry releases TRTC; any other error just shows the toast.
                if (errorCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    exitRoomAfterError(activity);
                }
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            LongLogger.logLong(TAG, "onUserAudioAvailable = " + userId);
        }

    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when all four are
     * already held. Otherwise it requests the missing ones and returns false, and the join
     * continues in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> missingPermission = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missingPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                missingPermission.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                missingPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missingPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (missingPermission.size() != 0) {
                ActivityCompat.requestPermissions(this, missingPermission.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionCount++;
                }
            }
            // Example: a request for CAMERA and RECORD_AUDIO that returns [GRANTED, DENIED] gives
            // a count of 1 against a length of 2, so the toast appears and no join happens; an
            // empty result also ends in the toast.
            if (grantResults.length > 0 && grantedPermissionCount == permissions.length) {
                if (!roomJoined) {
                    roomJoined = true;
                    enterRoom();
                }
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败",
                        Toast.LENGTH_SHORT).show();
            }
            // Reset so that the next result callback counts from zero.
            grantedPermissionCount = 0;
        }
    }

    private void enterRoom() {

        // The shared instance is obtained from the application context; releaseTrtc destroys it
        // again.
        trtcCloud = TRTCCloud.sharedInstance(this.getApplicationContext());

        trtcCloud.setListener(new TrtcRoomListener(this));
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 1400360385;
        params.userId = UserSession.getUidString();
        // The room id is the order id parsed to an int, so the voice room is tied to the game
        // order.
        params.roomId = NumberParser.parseInt(orderId);
        params.userSig = ImConfig.userSig;
        // The anchor role lets this user publish audio, and the microphone capture started right
        // after entering relies on that role.
        params.role = TRTCCloudDef.TRTCRoleAnchor;

        trtcCloud.enterRoom(params, 0);

        trtcCloud.startLocalAudio();
    }

    /**
     * 进入房间失败，退出房间
     */
    private static void exitRoomAfterError(GamePlayActivity activity) {
        activity.releaseTrtc();
    }

    /**
     * When an instance exists it stops audio and preview, exits the room and detaches the
     * listener. The field is then nulled and the shared instance destroyed, so voice events that
     * arrive later return early. It is called from onDestroy, from ExitVoiceEventBus and after a
     * failed room entry.
     */
    private void releaseTrtc() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();

            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    @Subscribe
    public void onEvent(GameVoiceEventBus event) {
        LongLogger.logLong(TAG, "GameVoiceEventBus" + event.getFlag());
        if (trtcCloud == null) {
            return;
        }
        // A flag of 1 starts the local microphone; any other value stops it.
        if (event.getFlag() == 1) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
    }

    @Subscribe
    public void onEvent(GameOtherVoiceEventBus event) {
        LongLogger.logLong(TAG, "GameOtherVoiceEventBus" + event.getFlag());
        if (trtcCloud == null) {
            return;
        }
        // A flag of 1 unmutes every remote user; any other value mutes them all.
        if (event.getFlag() == 1) {
            trtcCloud.muteAllRemoteAudio(false);
        } else {
            trtcCloud.muteAllRemoteAudio(true);
        }
    }

    @Subscribe
    public void onEvent(EnterRoomEventBus event) {
        // If permissions are missing, a request is already on screen and the join happens in
        // onRequestPermissionsResult instead.
        if (!checkAndRequestPermissions()) {
            return;
        }
        if (!roomJoined) {
            roomJoined = true;
            enterRoom();
        }
    }

    @Subscribe
    public void onEvent(ExitVoiceEventBus event) {
        releaseTrtc();
    }

    @Subscribe
    public void onEvent(GameCloseEventBus event) {
        finish();
    }

}
