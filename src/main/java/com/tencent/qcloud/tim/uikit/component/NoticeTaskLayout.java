/*
 * A chat prompt for a timed interaction task: an icon and one description line that a countdown
 * keeps rewriting. startCount replaces any running timer with a TimeCountDown that holds the task
 * length in seconds, the award text and a group flag. Each tick shows the required minutes, the
 * award and the elapsed time. At the end the timer shows a not-completed message chosen by the
 * group flag and calls the listener.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.INoticeTaskLayout;
import app.util.DateUtils;

/**
 * 消息界面互动任务提示布局
 */
public class NoticeTaskLayout extends LinearLayout implements INoticeTaskLayout {

    public ImageView mNoticeTaskIcon;
    public TextView mNoticeTaskDesc;
    public TimeCountDown mTimeCountDown;
    public ICountFinishListener mICountFinishListener;

    public void stopCount() {
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
        }
    }

    public void setOnCountFinishListener(ICountFinishListener listener) {
        mICountFinishListener = listener;
    }

    public TextView getDescView() {
        return mNoticeTaskDesc;
    }

    public interface ICountFinishListener {
        void onCountFinish();
    }

    /**
     * Cancels the previous timer before starting a new one, so two timers never write to the same
     * text view.
     */
    public void startCount(long countTimeInFuture, int need_len, String award, boolean isQun) {
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
        }
        mTimeCountDown = new TimeCountDown(countTimeInFuture, 1000, need_len, award ,isQun);
        mTimeCountDown.start();
    }

    public class TimeCountDown extends CountDownTimer {
        public int need_len;
        public String award;
        public boolean isQun;
        /**
         * Holds the task parameters per timer instance, so a restarted countdown never mixes old
         * and new values.
         */
        public TimeCountDown(long millisInFuture, long countDownInterval, int need_len, String award , boolean isQun) {
            super(millisInFuture, countDownInterval);
            this.need_len = need_len;
            this.award = award;
            this.isQun = isQun;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            // Without the description view there is nothing to update, so the timer is cancelled
            // and the listener is not called.
            if (mNoticeTaskDesc == null){
                stopCount();
                return;
            }
            if (isQun){
                mNoticeTaskDesc.setText("您的拉新互动未完成，请继续积极互动");
            } else {
                mNoticeTaskDesc.setText("您与对方互动未完成，请继续互动可获得银币奖励哦，");
            }
            if (mICountFinishListener != null) {
                mICountFinishListener.onCountFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mNoticeTaskDesc == null){
                stopCount();
                return;
            }
            String progressText;
            if (isQun){
                // need_len is in seconds. For example, need_len 300 shows "5" minutes; with 240000
                // ms left, 300000 - 240000 gives 60000 ms elapsed for DateUtils.formatMillis.
                // Elapsed time starts at zero only if countTimeInFuture was need_len * 1000.
                progressText = "聊天" + (need_len / 60) +"分钟，可得"+award+" 已完成 "+
                        DateUtils.formatMillis(need_len * 1000 - millisUntilFinished);
                mNoticeTaskDesc.setText(progressText);
            } else {
                progressText = "聊天" + (need_len / 60) +"分钟，可获"+award+" 已完成 "+
                        DateUtils.formatMillis(need_len * 1000 - millisUntilFinished);
                mNoticeTaskDesc.setText(progressText);
            }
        }
    }

    public NoticeTaskLayout(Context context) {
        super(context);
        init();
    }

    public NoticeTaskLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeTaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Binds the icon and description views right after inflating and starts hidden until a
        // caller shows it.
        inflate(getContext(), R.layout.chat_notice_task_layout, this);
        setVisibility(GONE);
        mNoticeTaskIcon = findViewById(R.id.notice_task_icon);
        mNoticeTaskDesc = findViewById(R.id.notice_task_desc);
    }
}
