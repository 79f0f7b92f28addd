/*
 * Hosts the video preview, a CaptureView button and two duration tabs. It turns clicks and
 * CaptureView record callbacks into the negative CODE_ values sent to a single noticeCallback.
 * Choosing a tab sets the button's maximum and minimum durations, so the choice has to be made
 * before a recording starts. The bottom bar is hidden when recording starts and shown again only
 * after a short recording or through showBottomLayout; a normal end leaves it hidden.
 */
package com.draravia.fruit.live.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.model.ResultCallback;
import app.live.player.RecordCallback;

import com.draravia.ydd.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CustomVideoRecordPanel extends ConstraintLayout {

    public CaptureView captureView;
    public TXCloudVideoView videoView;
    public TextView recordTime1Text;
    public TextView recordTime2Text;
    public TextView tabColumn1Text;
    public TextView tabColumn2Text;
    public ConstraintLayout bottomLayout;
    /**
     * Receives every CODE_ value. While it is null, clicks and record callbacks are dropped, and
     * recordStart and recordShort also skip their visibility change.
     */
    public ResultCallback<Integer> noticeCallback;
    public Context context;
    public static final int CODE_START_VIDEO = -1;   // 开始录制
    public static final int CODE_UGC_UP = -2;       // 视频上传
    public static final int CODE_RECORD_START = -3; // 开始录制
    public static final int CODE_RECORD_END = -4;   // 正常结束录制
    public static final int CODE_RECORD_SHORT = -5; // 过快结束录制

    public CustomVideoRecordPanel(Context context) {
        this(context, null);
    }

    public CustomVideoRecordPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoRecordPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews because setTabState reads colours through it.
        this.context = context;
        initViews();
    }

    public void initViews() {
        ViewGroup.inflate(getContext(), R.layout.custom_video_con_layout, this);
        videoView = findViewById(R.id.video_view);
        captureView = findViewById(R.id.capture_view);
        recordTime1Text = findViewById(R.id.tv_record_time1);
        recordTime2Text = findViewById(R.id.tv_record_time2);
        tabColumn1Text = findViewById(R.id.tv_tab_column1);
        tabColumn2Text = findViewById(R.id.tv_tab_column2);
        bottomLayout = findViewById(R.id.con_bottom);
        // Starts on the first tab, so a new panel records at most 15 s with a 5 s minimum.
        setTabState(1);
        bindClickListeners();
    }

    //controller////////////////////////////////////////////////////////////////////////////
    private void bindClickListeners() {
        findViewById(R.id.con_record_time1).setOnClickListener((v) -> setTabState(1));
        findViewById(R.id.con_record_time2).setOnClickListener((v) -> setTabState(2));
        findViewById(R.id.con_start_video).setOnClickListener((v) -> {
            if(noticeCallback!=null){
                noticeCallback.onResult(CODE_START_VIDEO);
            }
        });
        findViewById(R.id.con_ugc_up).setOnClickListener((v) -> {
            if(noticeCallback!=null){
                noticeCallback.onResult(CODE_UGC_UP);
            }
        });
        // Only recordStart, recordEnd and recordShort are forwarded; the other callbacks do
        // nothing.
        captureView.setCaptureListener(new RecordCallback() {

            @Override
            public void takePictures() {

            }

            @Override
            public void recordStart() {
                if(noticeCallback!=null){
                    bottomLayout.setVisibility(GONE);
                    noticeCallback.onResult(CODE_RECORD_START);
                }
            }

            @Override
            public void recordEnd(long duration) {
                //提示结束
                if(noticeCallback!=null){
                    // The recorded duration is not passed on; the listener receives only
                    // CODE_RECORD_END.
                    noticeCallback.onResult(CODE_RECORD_END);
                }
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordShort(long time) {
                if(noticeCallback!=null){
                    // The button is idle again after a short recording, so the bar is restored
                    // here. After recordEnd the bar stays hidden until showBottomLayout is called.
                    bottomLayout.setVisibility(VISIBLE);
                    noticeCallback.onResult(CODE_RECORD_SHORT);
                }
            }

            @Override
            public void recordError() {
            }
        });
    }

    /**
     * Position 1 selects 15 s with a 5 s minimum, and any other value selects 60 s with a 15 s
     * minimum. The selected label is bolded by a span over its whole text and coloured white, and
     * only its indicator stays visible.
     */
    private void setTabState(int position) {
        if (position == 1) {
            SpannableString spannableString = new SpannableString("拍15秒");
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_COMPOSING);
            recordTime1Text.setText(spannableString);
            recordTime2Text.setText("拍60秒");
            recordTime1Text.setTextColor(context.getResources().getColor(R.color.white));
            recordTime2Text.setTextColor(context.getResources().getColor(R.color.color_666666));
            tabColumn1Text.setVisibility(VISIBLE);
            tabColumn2Text.setVisibility(GONE);
            captureView.setDuration(15 * 1000);
            captureView.setMinDuration(5 * 1000);
        } else {
            SpannableString spannableString = new SpannableString("拍60秒");
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_COMPOSING);
            recordTime2Text.setText(spannableString);
            recordTime1Text.setText("拍15秒");
            recordTime2Text.setTextColor(context.getResources().getColor(R.color.white));
            recordTime1Text.setTextColor(context.getResources().getColor(R.color.color_8C8C8C));
            tabColumn2Text.setVisibility(VISIBLE);
            tabColumn1Text.setVisibility(GONE);
            captureView.setDuration(60 * 1000);
            captureView.setMinDuration(15 * 1000);
        }
    }

    /**
     * Restores the bar hidden at record start; it is needed after a normal end, which doesn't show
     * the bar.
     */
    public void showBottomLayout() {
        bottomLayout.setVisibility(VISIBLE);
    }

    public CaptureView getCaptureView() {
        return captureView;
    }

    public TXCloudVideoView getRecordVideoView() {
        return videoView;
    }

    public void setNoticeCallBack(ResultCallback<Integer> noticeCallback) {
        this.noticeCallback = noticeCallback;
    }
}
