package com.draravia.commlib.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.draravia.commlib.videoplayer.controller.TikTokController;

import app.core.base.video.player.BasePlayer;
import app.core.base.video.player.BasePlayerFactory;
import app.player.PlayerFactory;
import app.player.VideoPlayerManager;

import java.util.HashMap;

/**
 * 视频播放控件：持有一个播放器内核（由 {@link BasePlayerFactory} 创建），把画面渲染到 TextureView 上，
 * 并把播放状态报告给控制器。
 */
public class VideoView extends FrameLayout implements BasePlayer.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /** 内核的 info 事件：首帧渲染、缓冲开始、缓冲结束 */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    public BasePlayerFactory playerFactory;
    public BasePlayer mediaPlayer;
    public TikTokController controller;
    public RenderView renderView;
    public Surface surface;

    public String url;
    public boolean looping;
    /** 为 false 时同一时刻只有一个 VideoView 在播放，开始播放会释放之前那个 */
    public boolean enableParallelPlay;
    public int screenScale = SCREEN_SCALE_DEFAULT;
    public int currentPlayState = STATE_IDLE;
    public long currentPosition;
    public int videoWidth;
    public int videoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerFactory = PlayerFactory.create(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setEnableParallelPlay(boolean enableParallelPlay) {
        this.enableParallelPlay = enableParallelPlay;
    }

    /** 控制器盖在画面上面，并跟着播放状态切换封面和暂停按钮 */
    public void setVideoController(TikTokController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(currentPlayState);
        }
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    public BasePlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && currentPlayState != STATE_ERROR && currentPlayState != STATE_IDLE
                && currentPlayState != STATE_PREPARING && currentPlayState != STATE_PLAYBACK_COMPLETED
                && mediaPlayer.isPlaying();
    }

    /**
     * 开始播放：空闲时新建内核、渲染层并异步准备 url，准备好后才真正开始；已准备好或暂停时直接继续
     */
    public void start() {
        if (currentPlayState == STATE_IDLE || currentPlayState == STATE_ERROR) {
            if (url == null || url.isEmpty()) {
                setPlayState(STATE_ERROR);
                return;
            }
            if (!enableParallelPlay) {
                VideoPlayerManager.getInstance().setCurrentVideoView(this);
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            initPlayer();
            addRenderView();
            startPrepare();
        } else if (currentPlayState == STATE_PREPARED || currentPlayState == STATE_PAUSED
                || currentPlayState == STATE_PLAYBACK_COMPLETED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** 只继续已暂停（或已准备好）的播放，不会从空闲状态开始 */
    public void resume() {
        if (mediaPlayer != null && (currentPlayState == STATE_PAUSED || currentPlayState == STATE_PREPARED)
                && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** 重新播放当前 url；resetPosition 为 false 时从上次的位置接着播 */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            currentPosition = 0;
        }
        if (mediaPlayer == null) {
            start();
            return;
        }
        addRenderView();
        startPrepare();
    }

    /** 释放内核和渲染层，回到空闲状态 */
    public void release() {
        if (currentPlayState == STATE_IDLE && mediaPlayer == null) {
            return;
        }
        VideoPlayerManager.getInstance().removeVideoView(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        currentPosition = 0;
        setPlayState(STATE_IDLE);
    }

    public void initPlayer() {
        mediaPlayer = playerFactory.createPlayer();
        mediaPlayer.setPlayerEventListener(this);
        mediaPlayer.init();
        mediaPlayer.setLooping(looping);
    }

    public void startPrepare() {
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url, new HashMap<String, String>());
        mediaPlayer.prepare();
        setPlayState(STATE_PREPARING);
    }

    /** 渲染层放在最底下，控制器在它上面 */
    public void addRenderView() {
        if (renderView != null) {
            removeView(renderView);
        }
        renderView = new RenderView(getContext());
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayState(int playState) {
        currentPlayState = playState;
        if (controller != null) {
            controller.setPlayState(playState);
        }
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        currentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        } else if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onPrepared() {
        // the kernel releases on its own thread: a prepare it had already reported may come after release()
        if (mediaPlayer == null) {
            return;
        }
        setPlayState(STATE_PREPARED);
        if (currentPosition > 0) {
            mediaPlayer.seekTo(currentPosition);
        }
        mediaPlayer.start();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * 画面：按 screenScale 和视频尺寸测量（默认完整显示，CENTER_CROP 铺满裁剪，MATCH_PARENT 拉伸），
     * SurfaceTexture 可用时交给内核
     */
    public class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

        public RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                    && screenScale != SCREEN_SCALE_MATCH_PARENT) {
                boolean wider = videoWidth * height > width * videoHeight;
                boolean crop = screenScale == SCREEN_SCALE_CENTER_CROP;
                if (wider != crop) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
