/*
 * Plays a live stream full screen inside an inflated layout, through a LiveRoom obtained with the
 * application context. Each constructor inflates the layout and then calls setupPlayer, which
 * finds the video view, installs RoomCallback and pauses the room. startPlaying then plays a URL
 * into that view. RoomCallback forwards two play event codes, one of them the network disconnect
 * error, to an optional RoomListener, and shows a dialog when onStreamUrl fires. release detaches
 * the callback and destroys the video view, after which getLiveRoom returns null.
 */
package com.draravia.fruit.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.live.player.LiveRoom;
import app.live.player.RoomCallbacks;
import app.permission2.HintDialog;
import app.toast.CustomToast;

import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.draravia.ydd.R;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播间
 */
public class LiveRoomPanel extends FrameLayout {

    public static final String TAG = "LiveRoomPanel";
    public LiveRoom liveRoom;
    public Context context;

    public String roomId = null;
    public RoomListener roomListener;

    /**
     * Uses the room without a null check, so it must not run after release.
     */
    public void resume() {
        getLiveRoom().flushCache();
    }

    /**
     * Clears the room's callback so that later events no longer reach this panel, then nulls both
     * fields; resume, startPlaying and stopLive need those fields to be non-null.
     */
    public void release() {
        if (getLiveRoom() != null) {
            getLiveRoom().stopBgm();
            getLiveRoom().setRoomCallback(null);
        }

        if (videoView != null) {
            videoView.removeVideoView();
            videoView.onDestroy();
        }
        videoView = null;
        liveRoom = null;
    }

    /**
     * Receives the play events forwarded by RoomCallback.onPlayEvent.
     */
    public interface RoomListener {
        void onRoomEvent(int event, String playUrl, Bundle bundle);
    }


    public LiveRoomPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveRoomPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRoomPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public TXCloudVideoView videoView;


    public void setupPlayer() {
        videoView = findViewById(R.id.pannel_mlvb_videoview_full_screen);
        videoView.setLogMargin(0, 0, 0, 0);
        // 拉流时显示完整镜头
        videoView.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        liveRoom = LiveRoom.getInstance(context.getApplicationContext());
        liveRoom.setRoomCallback(new RoomCallback());
        // Paused right after setup; playback begins with startPlaying.
        liveRoom.pause();
    }


    public final class RoomCallback implements RoomCallbacks {

        @Override
        public void onAnchorJoin(final AnchorInfo anchor) {
        }

        @Override
        public void onAnchorJoinWithUrl(final AnchorInfo anchor, final String streamUrl) {

        }

        @Override
        public void onAnchorLeave(final AnchorInfo anchor) {

        }

        @Override
        public void onAnchorUpdate(final AnchorInfo anchor) {
            if (getLiveRoom() != null) {
                getLiveRoom().addAnchor(anchor);
            }
        }

        @Override
        public void onAnchorRemove(final AnchorInfo anchor) {

        }

        @Override
        public void onRoomUpdate(String liveStreamInfo) {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onStreamUrl(String streamUrl) {
            // Casts context to Activity, so the panel must be created with an Activity context for
            // this dialog. The message includes the roomId set by startPlaying, which is null
            // before that call.
            new HintDialog.Builder((Activity) context)
                    .setTitle(context.getString(R.string.mlvb_system_msg))
                    .setContent(context.getString(R.string.mlvb_live_room_destroy, roomId))
                    .setConfirmText(context.getString(R.string.mlvb_back))
                    .setOnDismissListener(dialog -> getLiveRoom().setResumeCallback(new RoomCallbacks.ResumeCallback() { public void onSuccess() { } public void onError(int errCode, String errInfo) { }
                    })).show();
        }

        @Override
        public void onPlayEvent(int event, String playUrl, Bundle bundle) {
            // Every play event stops background music before its code is checked.
            if (getLiveRoom() != null) {
                getLiveRoom().stopBgm();
            }
            if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == 2034) {
                if (roomListener != null) {
                    roomListener.onRoomEvent(event, playUrl, bundle);
                }
            }
        }

        @Override
        public void onPushEvent(int event, String playUrl, Bundle bundle) {

        }
    }

    public void startPlaying(String roomId, String playUrl) {
        this.roomId = roomId;
        // Plays into the videoView found by setupPlayer. Success does nothing, and failure only
        // shows a toast.
        getLiveRoom().restartPlay(playUrl, videoView, new RoomCallbacks.StartCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String errMessage) {
                CustomToast.showToast(context, "播放失败！");
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.panel_live_room, this);
        setupPlayer();
    }

    public void setRoomListener(RoomListener listener) {
        roomListener = listener;
    }

    public void exitRoom() {
        if(getLiveRoom()==null){
            return;
        }
        // Only registers a callback that logs the result of a stop.
        getLiveRoom().setStopCallback(new RoomCallbacks.StopCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "3exitRoom Success");
            }

            @Override
            public void onError(int errorCode, String errMessage) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errorCode + " errMessage = " + errMessage);
            }
        });
    }

    public void stopLive(){
        getLiveRoom().stopRecord();
    }
}
