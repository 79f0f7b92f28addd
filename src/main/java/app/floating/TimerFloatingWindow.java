/*
 * Shows one draggable, edge-snapping badge in a single activity and keeps where it was left. show
 * inflates the view once on the main thread, bindView fills it, and attach re-adds it to the
 * activity's content view at margins read from SpUtils, clamped vertically. TimerTouchListener
 * treats a touch as a tap, which opens ThirdPlatformWebViewActivity, or as a drag, which follows
 * the finger and then animates to the nearest side edge. The animation listeners share marginLeft,
 * marginTop, moved and animating with the window and save the final margins to SpUtils. Closing
 * removes the view, reports the close to the server and stops the VoiceLiveRoom helper.
 */
package app.floating;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.draravia.fruit.bean.GlobalFloatingBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.live.player.VoiceLiveRoom;
import com.draravia.commlib.utils.SystemUtils;
import app.net2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class TimerFloatingWindow {

    public String tag = TimerFloatingWindow.class.getSimpleName();
    public Activity activity;
    public View floatView = null;
    /**
     * Replaced on each attach and shared with the touch listener and the animator listeners, which
     * move the badge by changing its margins.
     */
    public FrameLayout.LayoutParams layoutParams;
    /**
     * True while the snap animation runs; the touch listener swallows every event during that
     * time.
     */
    public boolean animating;

    /**
     * Base margins of the badge: loaded in attach, updated when a drag ends and again when the
     * snap animation ends. Drag and animation offsets are added to them.
     */
    public int marginTop;
    public int marginLeft;
    /**
     * Set once a drag passes the dp_2 threshold, and cleared on the next down and at the end of
     * the snap animation.
     */
    public boolean moved = false;
    /**
     * Created lazily by getTimerHelper.
     */
    public VoiceLiveRoom timerHelper = null;

    public TimerFloatingWindow(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("RtlHardcoded")
    public void show(final GlobalFloatingBean info) {
        try {
            // The try only covers the posting; bindView has its own catch for errors inside the
            // task.
            YddApp.postOnMainThread(() -> {
                // Inflated only once per window; hide sets floatView back to null, so the next
                // show inflates a fresh view.
                if (floatView == null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    floatView = inflater.inflate(R.layout.global_floatingwindow_layout, null);
                }
                // Each show rebinds and re-attaches the same view, picking up the latest bean and
                // the saved position.
                bindView(floatView, info);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"RtlHardcoded", "ClickableViewAccessibility"})
    private void bindView(View floatView, GlobalFloatingBean info) {
        try {
            RadiusLinearLayout parentlayout = floatView.findViewById(R.id.global_floatingwindow_layout);
            LinearLayout contentLayout = floatView.findViewById(R.id.global_floatingwindow_content);
            RadiusLinearLayout isIconLayout = floatView.findViewById(R.id.global_floatingwindow_avater);
            if (info.type == 2) {
                parentlayout.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_332dcefc));
                contentLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.global_floatingwindow_bg));
                isIconLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_b7fdfb));
            } else {
                parentlayout.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_33ffae2f));
                contentLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.global_floatingwindow_two_bg));
                isIconLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8d895));
            }

            ImageView iconimg = floatView.findViewById(R.id.global_floatingwindow_avater_iv);
            ImageLoader.load(iconimg, info.icon, R.drawable.head_portrait, R.drawable.head_portrait, -1);

            TextView iconName = floatView.findViewById(R.id.global_floatingwindow_avater_nickname);
            iconName.setText(info.getName());

            View closeView = floatView.findViewById(R.id.global_floatingwindow_avater_close);
            closeView.setOnClickListener(view -> {
                hide();
                reportLive(info);
                // stopAll is keyed by the activity's full class name.
                getTimerHelper(activity).stopAll(activity.getClass().getName());
            });

            attach(floatView, activity, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getDimenPixels(Activity activity, int dimenId) {
        return activity.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * synchronized guards only the posting; the check and removal run later on the main thread.
     * Nothing happens while the activity is finishing or the view is detached, and floatView then
     * stays non-null.
     */
    public synchronized void hide() {
        YddApp.postOnMainThread(() -> {
            if (floatView != null && floatView.getParent() != null && !activity.isFinishing()) {
                ((ViewGroup) floatView.getParent()).removeView(floatView);
                floatView = null;
            }
        });
    }

    private void attach(final View v, final Activity activity, final GlobalFloatingBean info) {
        ViewGroup parent = (ViewGroup) v.getParent();
        // Detaches the view first, since addContentView cannot add a view that still has a parent.
        if (parent != null && parent.getChildCount() > 0) {
            ((ViewGroup) v.getParent()).removeView(v);
        }

        // Fixed badge size of dp_140 by dp_52, used for the layout params, the default position
        // and the snap targets.
        int width = getDimenPixels(activity, R.dimen.dp_140);
        int height = getDimenPixels(activity, R.dimen.dp_52);

        Log.e(tag, "width=" + width + "|height=" + height);

        int maxX = SystemUtils.getScreenWidth(activity);
        int maxY = SystemUtils.getScreenHeight(activity);

        layoutParams = new FrameLayout.LayoutParams(width, height);
        // The default position is the bottom-right corner, dp_10 from the right and dp_80 from the
        // bottom. Example: a 1080×2340 screen, a 420×156 badge, dp_10 = 30 and dp_80 = 240 give
        // defaultX 630 and defaultY 1944.
        int defaultX = maxX - getDimenPixels(activity, R.dimen.dp_10) - width;
        int defaultY = maxY - getDimenPixels(activity, R.dimen.dp_80) - height;
        // Saved margins win over the defaults; the cast expects an Integer stored under each key.
        marginLeft = (int) (Integer) SpUtils.get(activity, "timer_left_margin", Integer.valueOf(defaultX));
        marginTop = (int) (Integer) SpUtils.get(activity, "timer_top_margin", Integer.valueOf(defaultY));

        Log.e(tag, "x=" + marginLeft + "|y=" + marginTop);

        // Only the top is clamped, to between dp_60 and the default bottom position; a saved left
        // margin is used as stored.
        if (marginTop < getDimenPixels(activity, R.dimen.dp_60)) {
            marginTop = getDimenPixels(activity, R.dimen.dp_60);
        } else if (marginTop > maxY - getDimenPixels(activity, R.dimen.dp_80) - height) {
            marginTop = maxY - getDimenPixels(activity, R.dimen.dp_80) - height;
        }
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        activity.addContentView(v, layoutParams);
        //设置view可以移动
        v.setOnTouchListener(new TimerFloatingWindow.TimerTouchListener(this, activity, maxY, maxX, width, height, info));
    }

    /**
     * An inner class, so it can reach layoutParams and getDimenPixels of the enclosing window;
     * floatingWindow is that same enclosing instance, passed in explicitly.
     */
    public class TimerTouchListener implements View.OnTouchListener {
        public final TimerFloatingWindow floatingWindow;
        public final Activity activity;
        public final int maxY;
        public final int maxX;
        public final int width;
        public final int height;
        public final GlobalFloatingBean info;

        /**
         * Screen coordinates of the down point from getRawX and getRawY, so they are not shifted
         * when the view moves.
         */
        public float rawDownX = 0;
        public float rawDownY = 0;


        public TimerTouchListener(final TimerFloatingWindow floatingWindow, final Activity activity, final int maxY, final int maxX, final int width, final int height, final GlobalFloatingBean info) {
            this.floatingWindow = floatingWindow;
            this.activity = activity;
            this.maxY = maxY;
            this.maxX = maxX;
            this.width = width;
            this.height = height;
            this.info = info;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            Log.d(floatingWindow.tag, "action: " + action);
            // Events are consumed without effect while the snap animation runs, so a new drag
            // cannot start mid-animation.
            if (floatingWindow.animating) {
                return true;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    floatingWindow.moved = false;
                    rawDownX = event.getRawX();
                    rawDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The badge does not move until the finger has gone dp_2 on either axis.
                    // Crossing that distance gives haptic feedback and sets moved, and later moves
                    // place the badge at base margin plus the raw delta from the down point.
                    if (floatingWindow.moved) {
                        layoutParams.setMargins(floatingWindow.marginLeft + (int) (event.getRawX() - rawDownX), floatingWindow.marginTop + (int) (event.getRawY() - rawDownY), 0, 0);
                        ((ViewGroup) v.getParent()).updateViewLayout(v, layoutParams);
                    } else if (Math.abs(event.getRawX() - rawDownX) >= getDimenPixels(activity, R.dimen.dp_2) || Math.abs(event.getRawY() - rawDownY) >= getDimenPixels(activity, R.dimen.dp_2)) {
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        floatingWindow.moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (floatingWindow.moved) {
                        //记录最后抬手的位置，判断是移到左边还是右边
                        floatingWindow.marginTop = layoutParams.topMargin;
                        floatingWindow.marginLeft = layoutParams.leftMargin;

                        //处理超过屏幕顶部情况，恢复到TopMargin 为 0
                        if (floatingWindow.marginTop < 0) {
                            floatingWindow.marginTop = 0;
                        }
                        //处理超过屏幕底部情况，恢复到底部位置
                        if (floatingWindow.marginTop > maxY) {
                            floatingWindow.marginTop = maxY;
                        }
                        //当拖动超过中线
                        int newX = 0;
                        int newY = 0;
                        // Snaps to the side the left margin falls on relative to the screen
                        // centre. Example: maxX 1080, width 420, dp_10 30; a left margin of 600
                        // exceeds 540, so newX is 630, while 400 gives newX 30.
                        if (floatingWindow.marginLeft > maxX / 2) {
                            newX = maxX - getDimenPixels(activity, R.dimen.dp_10) - width;
                        } else {
                            newX = getDimenPixels(activity, R.dimen.dp_10);
                        }
                        //获取最靠近Y轴 0 或者最大的Y
                        if (floatingWindow.marginTop < getDimenPixels(activity, R.dimen.dp_60)) {
                            newY = getDimenPixels(activity, R.dimen.dp_60);
                        } else {
                            newY = Math.min(floatingWindow.marginTop, maxY - getDimenPixels(activity, R.dimen.dp_80) - height);
                        }
                        Log.d(floatingWindow.tag, "newY=" + newY + "|Y=" + floatingWindow.marginTop);
                        // The animator runs offsets, not positions, ending at the distance from
                        // base to target, so the update listener adds them to marginLeft and
                        // marginTop.
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("x", newX - floatingWindow.marginLeft);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("y", newY - floatingWindow.marginTop);
                        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
                        animator.setDuration(200);
                        animator.addUpdateListener(new TimerFloatingWindow.TimerTouchListener.MarginAnimatorUpdateListener(this, v));
                        animator.addListener(new TimerFloatingWindow.TimerTouchListener.AnimatorEndListener(this));
                        animator.start();
                    } else {
                        // Without a drag, a release under 5 pixels from the down point on either
                        // axis counts as a tap and opens the web page with the bean's path.
                        if (!(Math.abs(event.getRawX() - rawDownX) < 5 || Math.abs(event.getRawY() - rawDownY) < 5)) {
                        } else {
                            //属于click事件
                            final Bundle bundle = new Bundle();
                            bundle.putString("extras.url", info.path);
                            final Intent welfare = new Intent(activity, ThirdPlatformWebViewActivity.class);
                            welfare.putExtras(bundle);
                            activity.startActivity(welfare);
                        }
                    }
                    rawDownX = 0;
                    rawDownY = 0;
                    break;
                default:
                    break;
            }
            // Every event is consumed, so the view's own click handling never sees it, and taps
            // are detected here instead.
            return true;
        }

        /**
         * Applies each animation frame as base margin plus animated offset; frames are ignored
         * once the view has been detached, for example after hide.
         */
        public class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            public final View v;

            public final TimerFloatingWindow.TimerTouchListener timerTouchListener;

            public MarginAnimatorUpdateListener(final TimerFloatingWindow.TimerTouchListener timerTouchListener, final View v) {
                this.timerTouchListener = timerTouchListener;
                this.v = v;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue("x");
                int y = (Integer) animation.getAnimatedValue("y");
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent == null) {
                    return;
                }
                layoutParams.setMargins(floatingWindow.marginLeft + x, floatingWindow.marginTop + y, 0, 0);
                parent.updateViewLayout(v, layoutParams);
            }
        }

        public class AnimatorEndListener implements Animator.AnimatorListener {
            public final TimerFloatingWindow.TimerTouchListener timerTouchListener;

            public AnimatorEndListener(final TimerFloatingWindow.TimerTouchListener timerTouchListener) {
                this.timerTouchListener = timerTouchListener;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Set when the animation starts, blocking touches for its 200 ms.
                floatingWindow.animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Adopts the final margins as the new base and saves them, so the next attach
                // restores the snapped position.
                floatingWindow.animating = false;
                floatingWindow.marginLeft = layoutParams.leftMargin;
                floatingWindow.marginTop = layoutParams.topMargin;
                SpUtils.put(timerTouchListener.activity, "timer_left_margin", floatingWindow.marginLeft);
                SpUtils.put(timerTouchListener.activity, "timer_top_margin", floatingWindow.marginTop);
                floatingWindow.moved = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }

    /**
     * Caches the VoiceLiveRoom from getInstance for this window's activity on first use.
     */
    private VoiceLiveRoom getTimerHelper(final Activity activity) {
        if (this.timerHelper == null) {
            timerHelper = VoiceLiveRoom.getInstance(activity);
        }
        return timerHelper;
    }

    private void reportLive(final GlobalFloatingBean info) {
        long live_id = info.live_id;
        // Nothing is sent for a non-positive live_id.
        if (live_id <= 0) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        // Type 1 closes a group badge keyed by qun_id, and any other type closes a live badge
        // keyed by live_id; responses and failures are ignored.
        if(info.type == 1){
            objectMap.put("qun_id", live_id);
            RequestHelper.enqueueCall(HttpUtils.getApiService().closeGroupFloating(HttpUtils.requestJsonMap(objectMap)), new RequestCallback() {
                @Override
                public void httpSuccess(String result, int code) {

                }

                @Override
                public void httpFail(String error, int code) {

                }
            });
        }else{
            objectMap.put("live_id", live_id);
            RequestHelper.enqueueCall(HttpUtils.getApiService().closeLiveFloating(HttpUtils.requestJsonMap(objectMap)), new RequestCallback() {
                @Override
                public void httpSuccess(String result, int code) {

                }

                @Override
                public void httpFail(String error, int code) {

                }
            });
        }
    }
}
