package com.draravia.commlib.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draravia.commlib.videoplayer.player.VideoView;

/**
 * 短视频的控制器：盖在画面上，开始出画面前显示封面（thumb），暂停时显示播放按钮，点一下在暂停和继续之间切换
 */
public class TikTokController extends FrameLayout {

    public ImageView thumb;
    public ImageView playButton;
    public VideoView videoView;

    public TikTokController(Context context) {
        this(context, null);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setVisibility(GONE);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setMediaPlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else if (videoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            videoView.resume();
        }
    }

    /** 封面一直盖到首帧出来（PLAYING）；释放、出错后重新盖上 */
    public void setPlayState(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
                thumb.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
