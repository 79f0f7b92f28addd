package app.live.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.draravia.fruit.live.bean.LiveEndBean;
import com.draravia.fruit.live.bean.LiveRoomInfo;
import com.draravia.fruit.live.config.ProfileManager;
import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.draravia.fruit.live.evenbus.LiveEvenBusEnum;
import com.draravia.fruit.live.evenbus.LiveObjectEvenBus;
import com.draravia.fruit.live.roomutil.commondef.RoomInfo;
import com.draravia.fruit.live.ui.LiveRoomCloseAct;
import com.draravia.ydd.R;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.smtt.sdk.WebView;

import app.json.JsonUtils;
import app.live.module.room.session.LiveSession;
import app.live.player.LiveRoom;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间。The anchor pushes the local camera to the push url that the setup screen stored in
 * ProfileManager; a viewer asks the server for the room's play url and plays it. The live page
 * (host.getName()) lies over the video. A failed push is retried every 8 seconds through
 * retryTask; a failed join shows the error and closes the room. When the live page closes the live
 * (LiveEvenBusEnum.Live_EvenBus_Close), the anchor ends it on the server and its figures show in
 * LiveRoomCloseAct.
 */
public class RoomFragment extends Fragment {

    /**
     * 1: the stream is running, 2: nobody is streaming (waiting for a retry).
     */
    public static final int STATE_LIVE = 1;
    public static final int STATE_WAITING = 2;

    public Activity activity;
    public LiveSession host;
    public RoomInfo roomInfo;
    /**
     * Beauty values from the setup screen; -1 keeps what the engine already has.
     */
    public int beautyType = -1;
    public int smoothLevel = -1;
    public int whitenLevel = -1;
    public int ruddyLevel = -1;
    /**
     * true for the anchor's own room, false for a viewer.
     */
    public boolean anchor;
    public int state = STATE_WAITING;
    public String playUrl;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public TXCloudVideoView videoView;
    public WebView pageView;
    public ProgressBar loadingView;

    /**
     * Runs the push again (anchor) or the play again (viewer).
     */
    public final Runnable retryTask = () -> {
        if (anchor) {
            startPush();
        } else {
            startPlay();
        }
    };

    public static RoomFragment newInstance(RoomInfo roomInfo, int beautyType, int smoothLevel, int whitenLevel, int ruddyLevel, boolean anchor) {
        Bundle args = new Bundle();
        args.putParcelable("roomInfo", roomInfo);
        args.putInt("beautyType", beautyType);
        args.putInt("smoothLevel", smoothLevel);
        args.putInt("whitenLevel", whitenLevel);
        args.putInt("ruddyLevel", ruddyLevel);
        args.putBoolean("anchor", anchor);
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 观众进入直播间
     */
    public static RoomFragment newInstance(RoomInfo roomInfo) {
        return newInstance(roomInfo, -1, -1, -1, -1, false);
    }

    public static Handler getHandler(RoomFragment room) {
        return room.handler;
    }

    /**
     * Shows the message with the engine's code and text, then closes the room when dismissed.
     */
    public static void showError(RoomFragment room, String msg, int errCode, String errMsg) {
        room.handler.removeCallbacks(room.retryTask);
        room.updateState(STATE_WAITING, false);
        if (room.host != null) {
            room.host.report("%s [%d] %s", msg, errCode, errMsg);
        }
        if (room.activity == null || room.activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(room.activity, R.style.MlvbRtmpRoomDialogTheme)
                .setMessage(msg + "\n[" + errCode + "] " + errMsg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> room.activity.finish())
                .show();
    }

    public static void updateState(RoomFragment room, int state, boolean playing) {
        room.updateState(state, playing);
    }

    public static void onJoinSuccess(RoomFragment room) {
        room.handler.removeCallbacks(room.retryTask);
        room.updateState(STATE_LIVE, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (LiveSession) context;
        activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (LiveSession) activity;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomInfo = args.getParcelable("roomInfo");
            beautyType = args.getInt("beautyType", -1);
            smoothLevel = args.getInt("smoothLevel", -1);
            whitenLevel = args.getInt("whitenLevel", -1);
            ruddyLevel = args.getInt("ruddyLevel", -1);
            anchor = args.getBoolean("anchor");
        }
        if (roomInfo == null) {
            roomInfo = new RoomInfo();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveObjectEvenBus event) {
        if (anchor && event.evenBusEnum == LiveEvenBusEnum.Live_EvenBus_Close) {
            endLive();
        }
    }

    /**
     * 结束直播：the server ends the live and answers with its figures, which the close screen shows.
     */
    private void endLive() {
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", ProfileManager.getInstance().live_id);
        RequestHelper.enqueueCall(HttpUtils.getApiService().endLive(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpSuccess(String result, int code) {
                LiveEndBean model = JsonUtils.parseString(result, LiveEndBean.class);
                if (null == model || !"ok".equals(model.status) || null == model.res) {
                    ToastUtils.showShort("结束直播失败！");
                    return;
                }
                host.getLiveEngine().stopRecord();
                activity.startActivity(new Intent(activity, LiveRoomCloseAct.class).putExtra("res", (android.os.Parcelable) model.res));
                activity.finish();
            }

            @Override
            public void httpFail(String error, int code) {
                ToastUtils.showShort("结束直播失败！");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room, container, false);
        videoView = view.findViewById(R.id.live_room_video_view);
        pageView = view.findViewById(R.id.live_room_web_view);
        loadingView = view.findViewById(R.id.live_room_loading);
        pageView.getSettings().setJavaScriptEnabled(true);
        pageView.setBackgroundColor(0);
        String page = host.getName();
        if (!TextUtils.isEmpty(page)) {
            pageView.loadUrl(page);
        }
        updateState(STATE_WAITING, false);
        if (anchor) {
            applyBeauty();
            host.getLiveEngine().setLocalPreview(true, videoView);
            startPush();
        } else {
            joinRoom();
        }
        return view;
    }

    private void applyBeauty() {
        BeautyKitAdapter beautyKit = host.getBeautyKit();
        if (beautyType >= 0) {
            beautyKit.setBeautyStyle(beautyType);
        }
        if (smoothLevel >= 0) {
            beautyKit.setBeautyLevel(smoothLevel);
        }
        if (whitenLevel >= 0) {
            beautyKit.setWhitenessLevel(whitenLevel);
        }
        if (ruddyLevel >= 0) {
            beautyKit.setRuddyLevel(ruddyLevel);
        }
    }

    /**
     * 主播推流。The push url was stored by the setup screen when the room was created.
     */
    private void startPush() {
        String pushUrl = ProfileManager.getInstance().live_url;
        if (TextUtils.isEmpty(pushUrl)) {
            showError(this, getString(R.string.mlvb_live_push_no_init), -1, "");
            return;
        }
        host.getLiveEngine().startRoom(pushUrl, "", new RetryCallback(this));
    }

    /**
     * 观众进入直播间：the server answers with the room's play url and chat group.
     */
    private void joinRoom() {
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", roomInfo.live_id);
        RequestHelper.enqueueCall(HttpUtils.getApiService().joinLiveroom(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpSuccess(String result, int code) {
                if (!isAdded()) {
                    return;
                }
                LiveRoomInfo model = JsonUtils.parseString(result, LiveRoomInfo.class);
                if (null == model || !"ok".equals(model.status) || null == model.res || null == model.res.live
                        || null == model.res.live.play_url || TextUtils.isEmpty(model.res.live.play_url.rtmp)) {
                    showError(RoomFragment.this, getString(R.string.mlvb_join_live_room_error), code, result);
                    return;
                }
                LiveRoomInfo.ResBean.LiveBean live = model.res.live;
                // The short form keeps the anchor's own push url.
                ProfileManager.getInstance().setLiveID(String.valueOf(roomInfo.live_id), live.chat_gorup_id);
                ProfileManager.getInstance().audiencePlayUrl = live.play_url.rtmp;
                playUrl = live.play_url.rtmp;
                startPlay();
            }

            @Override
            public void httpFail(String error, int code) {
                if (!isAdded()) {
                    return;
                }
                showError(RoomFragment.this, getString(R.string.mlvb_join_live_room_error), code, error);
            }
        });
    }

    private void startPlay() {
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        host.getLiveEngine().restartPlay(playUrl, videoView, new JoinRoomCallback(this));
    }

    public void updateState(int state, boolean playing) {
        this.state = state;
        if (loadingView != null) {
            loadingView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A viewer switches to the url the engine hands over.
     */
    public void onStreamUrl(String url) {
        if (anchor || TextUtils.isEmpty(url)) {
            return;
        }
        playUrl = url;
        startPlay();
    }

    public void onPlayEvent(int event, String msg, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            onJoinSuccess(this);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            updateState(STATE_WAITING, false);
        }
    }

    public void onAnchorJoin(AnchorInfo anchorInfo) {
        host.report("anchor join %s", anchorInfo.userID);
    }

    public void onAnchorJoinWithUrl(AnchorInfo anchorInfo, String url) {
        host.report("anchor join %s %s", anchorInfo.userID, url);
    }

    public void onAnchorUpdate(AnchorInfo anchorInfo) {
        host.report("anchor update %s", anchorInfo.userID);
    }

    public void onAnchorLeave(AnchorInfo anchorInfo) {
        host.getLiveEngine().stopStream(anchorInfo.userID);
    }

    public void onAnchorRemove(AnchorInfo anchorInfo) {
        host.getLiveEngine().stopStream(anchorInfo.userID);
    }

    /**
     * 房间解散
     */
    public void onRoomStop() {
        handler.removeCallbacks(retryTask);
        ToastUtils.showShort(getString(R.string.mlvb_live_room_destroy, roomInfo.live_name));
        activity.finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(retryTask);
        host.getLiveEngine().stopRecord();
        // Leaving the activity also stops the push and drops the engine.
        if (activity.isFinishing()) {
            LiveRoom.release();
        }
        if (pageView != null) {
            pageView.destroy();
        }
        super.onDestroyView();
    }
}
