/*
 * Abstract entry point for a real-time audio/video call session, built on the TRTC SDK's listener
 * and view types. One shared instance is kept in a static field. getInstance creates it as a
 * CallEngineImpl on first use, and destroyInstance makes it leave the room before clearing it.
 * Callers then enter the room, start previews or remote views and toggle media on that instance.
 * Results come back through ResultCallback for enterRoom and through a registered
 * CallEventListener for later events.
 */
package app.call.engine;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudListener;

import app.core.feature.call.engine.impl.CallEngineImpl;

public abstract class CallEngine {
    public static final int MODE_NONE = 0;
    public static final int MODE_AUDIO = 1;
    public static final int MODE_VIDEO = 2;

    // 单例实例
    public static CallEngine instance;

    // 获取单例实例
    public static CallEngine getInstance(Context context) {
        // The lock is CallEngineImpl.class, so getInstance and destroyInstance share one monitor;
        // the context argument only matters on the call that creates the instance, and later
        // contexts are ignored.
        synchronized (CallEngineImpl.class) {
            if (instance == null) {
                instance = new CallEngineImpl(context);
            }
            return instance;
        }
    }

    // 销毁单例实例
    public static void destroyInstance() {
        synchronized (CallEngineImpl.class) {
            if (instance != null) {
                // exitRoom runs before the field is cleared so the old engine leaves its room; the
                // next getInstance then builds a fresh engine.
                instance.exitRoom();
                instance = null;
            }
        }
    }

    /**
     * 进入通话房间
     */
    public abstract void enterRoom(ResultCallback callback);

    /**
     * 开关麦克风
     */
    public abstract void muteLocalAudio(boolean mute);

    /**
     * 开关扬声器
     */
    public abstract void enableSpeaker(boolean enable);

    public abstract void stopLocalPreview();

    public abstract void stopRemoteView(String vhUserId);

    public abstract void switchCamera();

    public abstract void setMirror(boolean hasbeauty);

    /**
     * 设置事件监听
     */
    public abstract void setEventListener(CallEventListener listener);

    /**
     * 移除事件监听
     */
    public abstract void removeEventListener(CallEventListener listener);

    public abstract void startEngine();

    public abstract void setRenderParams(String userId, int callId, int type);

    public abstract void snapshotRemoteVideo(String vhUserId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener);

    public abstract void startRemoteView(String vhUserId, TXCloudVideoView vhVideo);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView cloudVideoViewMaster);

    public abstract void muteLocalVideo(boolean mute);

    public abstract void exitRoom();

    public abstract void setVideoEncParams(String userId, int callId, int type);

    // 结果回调接口
    public interface ResultCallback {
        void onSuccess();

        void onError(int code, String message);
    }
}
