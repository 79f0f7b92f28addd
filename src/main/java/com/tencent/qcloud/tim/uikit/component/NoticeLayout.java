/*
 * A chat notice bar that shows an order's cost, game and service details plus one action button,
 * and can run a seconds countdown. Callers first pick the role with setIsConsumer, then call
 * setBtnType with an order status code; that choice decides the button's text, background, text
 * color and which extra views appear. Visibility is filtered by two flags: isShowView (set by
 * setShowView) blocks all changes, and mAwaysShow (set by alwaysShow) forces the view visible.
 * startCount and stopCount drive an inner CountDownTimer that writes whole seconds into the
 * countdown text and calls the finish listener at the end.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.INoticeLayout;

import com.bumptech.glide.Glide;

/**
 * 消息界面通知布局
 */
public class NoticeLayout extends RelativeLayout implements INoticeLayout {
    /**
     * Order status codes that setBtnType switches on. The values are not contiguous:
     * ORDER_WAIT_START_AGAIN (21) is handled only in the non-consumer branch.
     */
    public static final int ORDER_NONE = 2;//下单
    public static final int ORDER_HAS_PAY = 3;//待接单/接单
    public static final int ORDER_HAS_CHARGE = 4;//待服务/开始服务
    public static final int ORDER_CHARGE_FAIL = 5;//扣费失败(陪侍)
    public static final int ORDER_REFUSED = 6;//大神拒绝/已拒绝（陪侍）
    public static final int ORDER_WAIT_TO_START = 7;//等待开始
    public static final int ORDER_START = 8;//进行中/等待老板确认完成
    public static final int ORDER_FINISH = 9;//评价/查看余额
    public static final int ORDER_CANCEL = 10;//取消
    public static final int ORDER_HAS_REFUND = 11;//退款
    public static final int ORDER_WAIT_FINISH = 12;//等待完成
    public static final int ORDER_WAIT_START_AGAIN = 21;//等待再次开始
    /**
     * Called from TimeCountDown.onFinish after the countdown text is set to "0"; when null, the
     * countdown simply ends.
     */
    public ICountFinishListener mICountFinishListener;

    public TextView getContent() {
        return mNoticeTvCost;
    }

    /**
     * Returns the same view that setGameDesc writes into, so text set through either path replaces
     * the other.
     */
    public TextView getContentExtra() {
        return mNoticeTvServiceCount;
    }

    public void setCost(String cost) {
        mNoticeTvCost.setText(cost);
    }

    /**
     * Glide.with(view) ties the load to that view's lifecycle. Nothing is loaded when the
     * application context is null.
     */
    public void setImageUrl(String url) {
        if (getContent().getContext().getApplicationContext()==null) return;
        Glide.with(getContent()).load(url).into(mNoticeIvIcon);
    }

    public void setIcon(@DrawableRes int resId){

    }

    /**
     * Makes the view visible as a side effect; nothing in this class hides it again.
     */
    public void setServiceNum(String value) {
        mNoticeTvServiceNum.setVisibility(View.VISIBLE);
        mNoticeTvServiceNum.setText(value);
    }

    public void setGameDesc(String gameDesc) {
        mNoticeTvServiceCount.setText(gameDesc);
    }

    public void setGameName(String gameName) {
        mGameTypeTv.setText(gameName);
    }

    public int getOrderType() {
        return mOrderType;
    }

    public boolean isConsumer() {
        return mIsConsumer;
    }

    public void setIsConsumer(boolean isConsumer) {
        mIsConsumer = isConsumer;
    }

    public void setOnNoticeClickListener(OnClickListener onNoticeClickListener) {
        setOnClickListener(onNoticeClickListener);
    }

    /**
     * Ignored while isShowView is false. Passing true shows the view at once. Passing false only
     * clears the flag, so the view keeps its current visibility until the next setVisibility call.
     */
    public void alwaysShow(boolean awaysShow) {
        if (!isShowView){
            return;
        }
        mAwaysShow = awaysShow;
        if(awaysShow){
            super.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores orderType for getOrderType, then styles mNoticeTvStart according to the role set by
     * setIsConsumer. serviceCount is read only in the consumer branch for the charge-fail, cancel
     * and refund states. An order code with no matching case leaves the button as the previous
     * call left it.
     */
    public void setBtnType(int orderType, int serviceCount) {
        mOrderType = orderType;
        // Both extra views are hidden first, so each one shows only for the state that turns it on
        // again.
        mIvWaitIcon.setVisibility(GONE);
        mLlSecond.setVisibility(GONE);
        if (isConsumer()) {
            switch (orderType) {
                case ORDER_NONE:
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                    mNoticeTvStart.setText("立即下单");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                // This is the only consumer state that shows the waiting icon.
                case ORDER_HAS_PAY:
                    mIvWaitIcon.setVisibility(VISIBLE);
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                    mNoticeTvStart.setText("等待接单");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                    break;
                case ORDER_HAS_CHARGE:
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_red_stroke_btn_bg);
                    mNoticeTvStart.setText("取消订单");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    break;
                case ORDER_CHARGE_FAIL:
                    // With serviceCount 0 or 1, the consumer gets the red "立即下单" button instead of
                    // a grey status label. With serviceCount 2, the grey "扣款失败" label is shown.
                    // The cancel and refund cases below use the same threshold.
                    if (serviceCount <= 1) {
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("立即下单");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("扣款失败");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                    }
                    break;
                case ORDER_REFUSED:
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                    mNoticeTvStart.setText("大神拒绝接单");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                    break;
                case ORDER_WAIT_TO_START:
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                    mNoticeTvStart.setText("等待开始");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                    break;
                case ORDER_START:
                // Fall-through: the in-progress and wait-to-finish states share the same confirm
                // button.
                case ORDER_WAIT_FINISH:
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                    mNoticeTvStart.setText("确认完成");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                case ORDER_FINISH:
                    mNoticeTvStart.setBackgroundResource(R.drawable.order_red_stroke_btn_bg);
                    mNoticeTvStart.setText("评价");
                    mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    break;
                case ORDER_CANCEL:
                    if (serviceCount <= 1) {
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("立即下单");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("订单已取消");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                    }
                    break;
                case ORDER_HAS_REFUND:
                    if (serviceCount <= 1) {
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("立即下单");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("订单已退款");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                    }
                    break;
            }
        } else {//陪侍大神
            // Checked before the switch because this is the only state that shows the seconds row
            // (mLlSecond). A consumer passing 21 matches no case above, so the consumer's button
            // stays unchanged.
            if (orderType == ORDER_WAIT_START_AGAIN) {
                mLlSecond.setVisibility(VISIBLE);
                mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn2_bg);
                mNoticeTvStart.setText("立即服务");
                mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
            } else {
                switch (orderType) {
                    case ORDER_NONE:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("立即下单");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        break;
                    case ORDER_HAS_PAY:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("立即接单");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        break;
                    case ORDER_HAS_CHARGE:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("开始服务");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        break;
                    case ORDER_CHARGE_FAIL:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("扣款失败");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                        break;
                    case ORDER_REFUSED:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("已拒绝");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                        break;
                    case ORDER_WAIT_TO_START:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("立即服务");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        break;
                    case ORDER_START:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("等待老板\n确认完成");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                        break;
                    case ORDER_FINISH:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_red_solid_btn_bg);
                        mNoticeTvStart.setText("查看余额");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        break;
                    case ORDER_CANCEL:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("订单已取消");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                        break;
                    case ORDER_HAS_REFUND:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("订单已退款");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                        break;
                    case ORDER_WAIT_FINISH:
                        mNoticeTvStart.setBackgroundResource(R.drawable.order_dark_solid_btn_bg);
                        mNoticeTvStart.setText("订单等待完成");
                        mNoticeTvStart.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
                        break;
                }
            }
        }
    }

    /**
     * Every visibility change, including the one in init, passes through here. While isShowView is
     * false all requests are dropped, even GONE. While mAwaysShow is true any request becomes
     * VISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        if (!isShowView){
            return;
        }
        if(mAwaysShow){
            super.setVisibility(View.VISIBLE);
        }else{
            super.setVisibility(visibility);
        }
    }

    /**
     * Bound by findViewById in init. Each one is null if the inflated layout lacks its id.
     */
    public ImageView mNoticeIvIcon;
    public TextView mNoticeTvCost;
    public TextView mNoticeTvServiceCount;
    public TextView mNoticeTvServiceNum;
    public TextView mNoticeTvStart;
    public ImageView mIvWaitIcon;
    public LinearLayout mLlSecond;//秒数
    public TextView mNoticeTvSecond;//秒数
    /**
     * The last code passed to setBtnType; it stays 0 until the first call.
     */
    public int mOrderType;
    public TextView mGameTypeTv;//游戏名称

    public boolean mAwaysShow;
    public boolean mIsConsumer;// 如果本设备为消费者
    public TimeCountDown mTimeCountDown;
    /**
     * Starts true, so init's GONE takes effect. After setShowView(false), the current visibility
     * is frozen for both setVisibility and alwaysShow.
     */
    public boolean isShowView=true;

    /**
     * Cancelling does not call onFinish, so the listener is not notified and the seconds text
     * keeps its last value.
     */
    public void stopCount() {
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
        }
    }

    public void setOnCountFinishListener(ICountFinishListener listener) {
        mICountFinishListener = listener;
    }

    public interface ICountFinishListener {
        void onCountFinish();
    }

    /**
     * Any running timer is cancelled first, so only one countdown ever writes to mNoticeTvSecond
     * and at most one finish callback fires.
     */
    public void startCount(long countTimeInFuture) {
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
        }
        // Ticks every 1000 ms; countTimeInFuture is the total duration in milliseconds.
        mTimeCountDown = new TimeCountDown(countTimeInFuture, 1000);
        mTimeCountDown.start();
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    /**
     * A non-static inner class, so it reads this layout's mNoticeTvSecond and listener fields
     * directly.
     */
    public class TimeCountDown extends CountDownTimer {
        public TimeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Set explicitly because onTick's last displayed value can still be above zero when
            // the timer ends.
            mNoticeTvSecond.setText("0");
            if (mICountFinishListener != null) {
                mICountFinishListener.onCountFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59500 ms left shows "59", and 999 ms left shows "0".
            mNoticeTvSecond.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    /**
     * Every constructor ends in init, so the child views are bound and the bar starts hidden
     * whichever constructor the framework uses.
     */
    public NoticeLayout(Context context) {
        super(context);
        init();
    }

    public NoticeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children directly under this
        // RelativeLayout. That must happen before the findViewById calls below.
        inflate(getContext(), R.layout.chat_notice_layout, this);
        //初始化默认不显示
        setVisibility(GONE);
        mNoticeIvIcon = findViewById(R.id.noticeIvIcon);
        mNoticeTvCost = findViewById(R.id.noticeTvCost);
        mNoticeTvServiceCount = findViewById(R.id.noticeTvServiceCount);
        mNoticeTvServiceNum = findViewById(R.id.noticeTvServiceNum);
        mNoticeTvStart = findViewById(R.id.noticeTvStart);
        mIvWaitIcon = findViewById(R.id.ivWaitIcon);
        mLlSecond = findViewById(R.id.llSecond);
        mNoticeTvSecond = findViewById(R.id.noticeTvSecond);
        mGameTypeTv = findViewById(R.id.game_type_tv);
    }
}
