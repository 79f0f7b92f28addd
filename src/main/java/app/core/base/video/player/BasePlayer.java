package app.core.base.video.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * 播放器内核的统一接口：具体内核（如 IjkPlayer）实现这些操作，并通过 {@link #listener} 报告播放事件
 */
public abstract class BasePlayer {

    /** 内核向上层报告的播放事件 */
    public interface PlayerEventListener {
        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }

    public PlayerEventListener listener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /** 创建内核，其他方法都要在它之后调用 */
    public abstract void init();

    /** 内核选项，init 和 reset 之后调用 */
    public abstract void applyOptions();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferPercent();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setLooping(boolean isLooping);

    public abstract void setHardwareDecode(boolean isHardwareDecode);

    public abstract void setSpeed(float speed);

    /** 当前网速（字节/秒），内核不支持时为 0 */
    public abstract long getTcpSpeed();
}
