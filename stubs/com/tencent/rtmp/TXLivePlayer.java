// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the live stream player. startPlay succeeds and reports
// PLAY_EVT_PLAY_BEGIN on the main thread; nothing is decoded or shown.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 when playing starts; -1 for an empty url. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playing = true;
        paused = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playing) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TXLiveConstants.EVT_MSG, "play begin");
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, bundle);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setMute(boolean mute) {
    }
}
