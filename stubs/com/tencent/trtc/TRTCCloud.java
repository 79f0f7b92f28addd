// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the room client. Entering and leaving a room and starting
// local audio succeed at once and fire their callbacks on the main thread; no media flows. The clients of
// this process that are in the same room (sharedInstance() is the app's, createClient() a further one,
// e.g. a test's peer) see each other enter and leave and each other's audio start.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud sInstance;
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private boolean inRoom;
    private boolean localAudio;
    private boolean localAudioMuted;
    private int roomId;
    private String userId = "";

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    /** Stand-in only: a further client of this process, e.g. a test playing the other party. */
    public static TRTCCloud createClient() {
        return new TRTCCloud();
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Enters the room (leaving the one it was in); it and the room's members learn of each other. */
    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        leave();
        inRoom = true;
        roomId = params.roomId;
        userId = params.userId;
        final boolean audio = localAudio;
        final List<TRTCCloud> others;
        synchronized (ROOMS) {
            List<TRTCCloud> members = ROOMS.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomId, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(1);
                }
                for (TRTCCloud other : others) {
                    seen(other, userId, audio);
                    seen(TRTCCloud.this, other.userId, other.localAudio);
                }
            }
        });
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        leave();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /** Takes this client out of its room; the members left there see it go. */
    private void leave() {
        if (!inRoom) {
            return;
        }
        List<TRTCCloud> others = members();
        inRoom = false;
        localAudio = false;
        final String gone = userId;
        for (final TRTCCloud other : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (other.listener != null) {
                        other.listener.onRemoteUserLeaveRoom(gone, 0);
                    }
                }
            });
        }
        synchronized (ROOMS) {
            List<TRTCCloud> members = ROOMS.get(roomId);
            members.remove(this);
            if (members.isEmpty()) {
                ROOMS.remove(roomId);
            }
        }
    }

    /** The other members of this client's room. */
    private List<TRTCCloud> members() {
        synchronized (ROOMS) {
            List<TRTCCloud> members = new ArrayList<>(inRoom && ROOMS.containsKey(roomId) ? ROOMS.get(roomId) : new ArrayList<TRTCCloud>());
            members.remove(this);
            return members;
        }
    }

    /** What viewer hears of a member in its room: the member, and its audio if that runs already. */
    private static void seen(TRTCCloud viewer, String member, boolean audio) {
        if (viewer.listener == null) {
            return;
        }
        viewer.listener.onRemoteUserEnterRoom(member);
        if (audio) {
            viewer.listener.onUserAudioAvailable(member, true);
            viewer.listener.onFirstAudioFrame(member);
        }
    }

    public void startLocalAudio() {
        if (localAudio) {
            return;
        }
        localAudio = true;
        final List<TRTCCloud> others = members();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && localAudio) {
                    listener.onSendFirstLocalAudioFrame();
                }
                for (TRTCCloud other : others) {
                    if (other.listener != null && localAudio) {
                        other.listener.onUserAudioAvailable(userId, true);
                        other.listener.onFirstAudioFrame(userId);
                    }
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
