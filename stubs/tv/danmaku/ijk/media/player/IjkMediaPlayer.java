// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (a native player, not served
// here): it plays no media, but fires the callbacks that the caller waits for: prepareAsync reports
// prepared (or an error without a data source) and start reports the first frame, on the main thread.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public final class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_SILENT = 8;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private Object dataSource;
    private boolean playing;
    private long position;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        dataSource = uri;
    }

    public void setDataSource(IMediaDataSource source) {
        dataSource = source;
    }

    public void prepareAsync() {
        handler.post(() -> {
            if (dataSource == null) {
                if (onError != null) {
                    onError.onError(this, 1, 0);
                }
            } else if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    public void start() {
        playing = true;
        handler.post(() -> {
            if (onInfo != null) {
                onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
        position = 0;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void setLooping(boolean looping) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVolume(float left, float right) {
    }

    public void setSpeed(float speed) {
    }

    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
