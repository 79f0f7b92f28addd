package app.player;

import com.draravia.commlib.videoplayer.player.VideoView;

/**
 * 记下当前在播放的 VideoView（不允许并行播放的那些）：新的一个开始播放时释放旧的，离开页面时 release() 释放当前这个
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    public VideoView currentVideoView;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentVideoView(VideoView videoView) {
        if (currentVideoView != null && currentVideoView != videoView) {
            VideoView old = currentVideoView;
            currentVideoView = null;
            old.release();
        }
        currentVideoView = videoView;
    }

    public void removeVideoView(VideoView videoView) {
        if (currentVideoView == videoView) {
            currentVideoView = null;
        }
    }

    public void release() {
        if (currentVideoView != null) {
            VideoView old = currentVideoView;
            currentVideoView = null;
            old.release();
        }
    }
}
