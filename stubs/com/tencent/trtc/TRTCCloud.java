// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the room client. Entering and leaving a room and starting
// local audio succeed at once and fire their callbacks on the main thread; no media flows.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private boolean inRoom;
    private boolean localAudio;
    private boolean localAudioMuted;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        inRoom = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(1);
                }
            }
        });
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        localAudio = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void startLocalAudio() {
        if (localAudio) {
            return;
        }
        localAudio = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && localAudio) {
                    listener.onSendFirstLocalAudioFrame();
                }
            }
        });
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    /** Keeps the local microphone's sound from the room (or lets it through again). */
    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void stopLocalPreview() {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    /** No camera here: the preview view stays empty. */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void switchCamera() {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    /** No remote video here: the view stays empty. */
    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setAudioRoute(int route) {
    }

    /** There is no video frame to take, so the listener gets null. */
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshotComplete(null);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
