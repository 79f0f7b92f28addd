// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (a native player, not served
// here).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
