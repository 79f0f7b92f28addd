package app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimUtils {


    /**
     * 动画改变控件的高度
     *
     * @param view           需要改变高度的控件
     * @param startAnimValue 开始高度
     * @param endAnimValue   结束高度
     * @param isOpenToChange 是否是展开的过程
     */
    public static void animateViewHeight(final View view,
                                         int startAnimValue,
                                         int endAnimValue,
                                         boolean isOpenToChange,
                                         long duration) {
        // The same LayoutParams object is changed on every frame and set back onto the view. The
        // view must already have LayoutParams when this is called.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startAnimValue, endAnimValue);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Collapsing switches the view to GONE only after the height has reached the end
                // value.
                if (!isOpenToChange) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Expanding makes the view VISIBLE at the start, so growth from 0 is seen.
                if (isOpenToChange)
                    view.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    /**
     * 根据参数展开或收起控件，并以动画改变高度
     */
    public static void animateViewToggle(Activity activity, View view,
                                         boolean isOpenToChange,
                                         long duration) {
        if (isOpenToChange) {
            // The raw display size in pixels is passed as measure specs. A plain pixel count such
            // as 1080 decodes as UNSPECIFIED mode, so the view reports its natural height.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            view.measure(point.x, point.y);
            animateViewHeight(view,
                    0, view.getMeasuredHeight(),
                    isOpenToChange, duration);
        } else {
            // 收起
            animateViewHeight(view,
                    view.getLayoutParams().height,
                    0, isOpenToChange, duration);
        }
    }
}
