/*
 * Abstract ConstraintLayout that inflates the recording screen into itself from every constructor
 * and exposes its title bar, video surface, bottom control bar and snapshot view through public
 * fields and getters. Subclasses can use these children as soon as construction returns.
 */
package com.draravia.fruit.ugc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draravia.fruit.ugc.basic.title.MenTitleBarLayout;
import com.draravia.ydd.R;
import com.tencent.qcloud.ugckit.module.record.ImageSnapShotView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.log2.FileLogger;
import lib.media.record.ui.RecordUi;

public abstract class AbsCustomVideoRecordUi extends ConstraintLayout implements RecordUi {

    public MenTitleBarLayout titleBar;
    public TXCloudVideoView videoView;
    public CustomRecordBottomLayout recordBottomLayout;
    public ImageSnapShotView snapshotView;

    public AbsCustomVideoRecordUi(Context context) {
        super(context);
        initViews();
    }

    public AbsCustomVideoRecordUi(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbsCustomVideoRecordUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Each constructor runs this after super, so the lookups below only find views whose ids exist
     * in the inflated layout; inflating with this as root attaches the children directly to this
     * view.
     */
    private void initViews() {
        inflate(getContext(), R.layout.mine_video_con_layout, this);
        titleBar = findViewById(R.id.men_title_bar);
        View onlyView = findViewById(R.id.video_view);
        // Only a TXCloudVideoView is stored; a CustomMenVideoRecord is just logged, leaving
        // videoView null, so getRecordVideoView then returns null.
        if (onlyView instanceof TXCloudVideoView) {
            videoView = (TXCloudVideoView) onlyView;
        } else if (onlyView instanceof CustomMenVideoRecord) {
            FileLogger.log("11111111111111111111", onlyView.toString());
        }
        recordBottomLayout = findViewById(R.id.record_bottom_layout);
        snapshotView = findViewById(R.id.image_snapshot_view);
    }


    public CustomRecordBottomLayout getRecordBottomLayout() {
        return recordBottomLayout;
    }

    public TXCloudVideoView getRecordVideoView() {
        return videoView;
    }

    public ImageSnapShotView getSnapshotView() {
        return snapshotView;
    }

    public MenTitleBarLayout getTitleBar() {
        return titleBar;
    }

}
