/*
 * Adapts IjkMediaPlayer to the BasePlayer interface. init creates the native player and wires its
 * callbacks. The play controls delegate to that player and turn an IllegalStateException into
 * listener.onError. The listener fields forward player events to the inherited listener. Looping
 * and hardware decoding are kept in fields so reset can apply them again. Methods that touch
 * mediaPlayer need init to have run first.
 */
package app.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.core.base.video.player.AppConfig;
import app.core.base.video.player.BasePlayer;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * IjkPlayer实现
 */
public class IjkPlayer extends BasePlayer {

    public IjkMediaPlayer mediaPlayer;
    public Context context;

    // 是否硬解
    public boolean hardwareDecode;

    /**
     * Last buffering percentage reported by the player; bufferingListener updates it and
     * getBufferPercent returns it unchanged.
     */
    public int bufferPercent;

    public boolean looping;

    /**
     * Keeps only the application context, so the player does not hold on to a caller's Activity.
     */
    public IjkPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * The log level is debug when AppConfig's debug flag is set and silent otherwise. Every event
     * listener is attached here. The native-invoke listener answers true to each request without
     * acting on it.
     */
    @Override
    public void init() {
        mediaPlayer = new IjkMediaPlayer();
        if (AppConfig.getInstance().debug){
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        }else {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        }
        applyOptions();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int what, Bundle bundle) {
                return true;
            }
        });
    }

    /**
     * Left empty, so neither init nor reset applies extra options through this hook.
     */
    @Override
    public void applyOptions() {
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void prepare() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    /**
     * Releases on a new thread through a local copy of the reference, so a later assignment to
     * mediaPlayer does not change which player gets released. Errors are only printed.
     */
    @Override
    public void release() {
        final IjkMediaPlayer player = mediaPlayer;
        new Thread() {
            @Override
            public void run() {
                try {
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * After the reset, the video size listener, looping flag, options and hardware-decode setting
     * are applied again from the stored fields, so they carry over to the next source.
     */
    @Override
    public void reset() {
        mediaPlayer.reset();
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setLooping(looping);
        applyOptions();
        setHardwareDecode(hardwareDecode);
    }

    @Override
    public void seekTo(long time) {
        try {
            mediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            Uri uri = Uri.parse(path);
            // android.resource URIs are served from memory through AssetMediaDataSource. Every
            // other scheme goes to the player together with the given headers. Any failure,
            // including parse or open errors, is reported through listener.onError.
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                AssetMediaDataSource ds = AssetMediaDataSource.open(context,uri);
                mediaPlayer.setDataSource(ds);
            } else {
                mediaPlayer.setDataSource(context, uri, headers);
            }
        } catch (Exception e) {
            listener.onError();
        }
    }

    /**
     * Stored as well as applied, so reset can restore it.
     */
    @Override
    public void setLooping(boolean isLooping) {
        looping = isLooping;
        mediaPlayer.setLooping(isLooping);
    }

    /**
     * Wraps the descriptor in an AssetMediaDataSource so the player reads the file from memory.
     */
    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        try {
            mediaPlayer.setDataSource(new AssetMediaDataSource(fd));
        } catch (Exception e) {
            listener.onError();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void stop() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public long getTcpSpeed() {
        return mediaPlayer.getTcpSpeed();
    }

    /**
     * One flag drives three player options: MediaCodec decoding, auto-rotation and
     * resolution-change handling. Each is set to 1 when the flag is on and 0 when it is off. The
     * flag is stored so reset can apply it again.
     */
    @Override
    public void setHardwareDecode(boolean isHardwareDecode) {
        hardwareDecode = isHardwareDecode;
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", isHardwareDecode ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", isHardwareDecode ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", isHardwareDecode ? 1 : 0);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    /**
     * Returning true marks the error as handled.
     */
    public IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            listener.onError();
            return true;
        }
    };

    public IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            listener.onCompletion();
        }
    };

    /**
     * Returns true for every info event after forwarding what and extra.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            listener.onInfo(what, extra);
            return true;
        }
    };

    public IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    public IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            listener.onPrepared();
        }
    };

    /**
     * Reads the size from the player rather than from the callback arguments and skips a zero
     * width or height, so the listener sees only real dimensions.
     */
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                listener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };
}
