/*
 * Puts a draggable badge built from a GlobalFloatingBean onto the content view of the current top
 * activity and takes it off again. show waits 1.2 seconds, then either inflates, attaches and
 * binds a new view for that activity or rebinds and unhides the one already stored. hide removes
 * the top activity's view from its parent and forgets it. The activityViews map is the state both
 * paths share, and both do their work on the main thread through YddApp posts. A tap on the badge
 * opens ThirdPlatformWebViewActivity with the bean's path, and its close control calls hide.
 */
package app.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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

import app.ui.stack.ActivityStackManager;
import app.util.ImageLoader;
import com.draravia.commlib.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps at most one floating badge per activity instance, attached to the content view of whichever
 * activity is on top when a task runs.
 */
public class FloatingWindowManager {

    /**
     * Created lazily by getInstance; volatile so the double-checked null test sees a fully built
     * object.
     */
    public static volatile FloatingWindowManager instance;

    public static final FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by activity instance; findViewForActivity matches on that same instance, so each
     * live instance of an activity class has its own entry.
     */
    public Map<Activity, View> activityViews = new HashMap<>();

    public FloatingWindowManager() {
    }

    /**
     * The top activity is read only when the delayed task runs, 1.2 seconds later, so the badge
     * lands on whatever activity is on top then, not when show was called; a null top activity
     * drops the request.
     */
    public void show(final GlobalFloatingBean bean) {
        YddApp.postDelayedOnMainThread(() -> {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity == null) {
                return;
            }
            // An activity that already has a badge gets it rebound with the new bean instead of
            // getting a second view.
            View floatView = findViewForActivity(topActivity);
            if (floatView == null) {
                floatView = createView(topActivity, bean);
                // createView returns null when inflating or attaching throws, and then nothing is
                // stored, so the next show tries again.
                if (floatView != null) {
                    activityViews.put(topActivity, floatView);
                }
            } else {
                bindView(floatView, topActivity, bean);
                floatView.setVisibility(View.VISIBLE);
            }
        }, 1200L);
    }

    /**
     * Works on whichever activity is on top when the posted task runs, so a badge left on an
     * activity further down the stack stays attached and stays in the map.
     */
    public void hide() {
        YddApp.postOnMainThread(() -> {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null && activityViews.size() > 0) {
                View floatView = findViewForActivity(activity);
                if (floatView != null) {
                    // A finishing activity is left alone, so its view is not detached, but the map
                    // entry is still dropped below and the activity reference is released either
                    // way.
                    if (floatView.getParent() != null && !activity.isFinishing()) {
                        floatView.setVisibility(View.GONE);
                        ((ViewGroup) floatView.getParent()).removeView(floatView);
                    }
                    activityViews.remove(activity);
                }
            }
        });
    }

    /**
     * Returns the entry stored for this exact activity instance, or null when none matches.
     */
    public View findViewForActivity(Activity activity) {
        View floatView = null;
        Set<Activity> activities = activityViews.keySet();
        for (Activity item : activities) {
            // Compares by reference, so only the same activity object matches; another instance of
            // the same activity class does not.
            if (item == activity) {
                floatView = activityViews.get(item);
                break;
            }
        }
        return floatView;
    }

    @SuppressLint({"RtlHardcoded", "ClickableViewAccessibility"})
    private View createView(Activity activity, GlobalFloatingBean bean) {
        try {
            // Inflated with a null parent, so the root gets the FrameLayout params built next
            // rather than any from the layout file.
            View floatView = View.inflate(activity, R.layout.global_floatingwindow_layout, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pins the badge to the right edge, vertically centred, then pushed down by dp_120 and
            // kept dp_10 in from the right.
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            lp.setMargins(0,
                    activity.getResources().getDimensionPixelSize(R.dimen.dp_120),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp_10),
                    0);
            // addContentView adds the view on top of the activity's existing content, so it floats
            // over the page.
            activity.addContentView(floatView, lp);
            //设置view可以移动
            floatView.setOnTouchListener(new View.OnTouchListener() {
                // Per-badge gesture state: the down point and the last move point, both in
                // view-local coordinates from getX and getY.
                public int downX;
                public int downY;
                public int lastX;
                public int lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("onTouch", event.getX() + "=" + event.getY());

                    int eventX = (int) event.getX();
                    int eventY = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //记录下爱你初始化触摸时的位置
                        downX = eventX;
                        downY = eventY;
                        // Records the touch start without consuming the down event.
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        //实时保存 XY 的值，根据停止，判断是否是点击事件还是移动事件
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        // 计算移动的距离
                        int offsetX = eventX - downX;
                        int offsetY = eventY - downY;
                        Log.e("ACTION_MOVE=", offsetX + "=" + offsetY);
                        v.layout(
                                v.getLeft() + offsetX,
                                v.getTop() + offsetY,
                                v.getRight() + offsetX,
                                v.getBottom() + offsetY);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        eventX = (int) event.getX();
                        eventY = (int) event.getY();
                        int offsetX = eventX - downX;
                        int offsetY = eventY - downY;

                        Log.e("onTouch=", downX + "=" + eventX + "|" + downY + "=" + eventY);
                        Log.e("onTouch=", downX + "=" + lastX + "|" + downY + "=" + lastY);
                        Log.e("onTouch=", downX + "=" + eventX + "|" + downY + "=" + eventY);

                        Log.e("xxxxxx=======", downX + "==" + eventX);
                        Log.e("xxxxxx====3===", downY + "==" + eventY);

                        //解决点击事件 -- 点击时偏移值和上一次偏移值都很小
                        if (((lastX > 0 && lastY > 0) && Math.abs(lastX - downX) < 4 && Math.abs(lastY - downY) < 4) ||
                                ((lastX == 0 && lastY == 0) && Math.abs(offsetX) < 4 && Math.abs(offsetY) < 4)) {
                            // Treated as a tap and not consumed when a recorded move point, or
                            // with no move recorded the up point, lies under 4 pixels from the
                            // down point on both axes.
                            return false;
                        }

                        //都不满足预置条件则正常吸附
                        lastX = 0;
                        // Resetting the move point means the next gesture's tap test starts with
                        // no move recorded.
                        lastY = 0;
                        int x;
                        // The variable named left holds the right edge after the final offset, and
                        // middle is the right edge the view would have if centred. Example: screen
                        // 1080 and view 200 wide give middle 640, so a right edge of 700 snaps
                        // right and 600 snaps left.
                        int left = v.getRight() + offsetX;
                        int screenWidth = SystemUtils.getScreenWidth(activity);
                        int middle = screenWidth / 2 + v.getWidth() / 2;

                        int dp10 = activity.getResources().getDimensionPixelSize(R.dimen.dp_10);
                        int right = screenWidth - v.getWidth() - dp10;

                        // Snapping right spans screenWidth − width − dp10 to screenWidth − dp10;
                        // snapping left spans dp10 to width + dp10; in both cases the top moves by
                        // the final vertical offset.
                        if (left > middle) {
                            x = right;
                            v.layout(x, v.getTop() + offsetY, screenWidth - dp10, v.getBottom() + offsetY);
                        } else {
                            x = 0 + dp10;
                            v.layout(x, v.getTop() + offsetY, v.getWidth() + dp10, v.getBottom() + offsetY);
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // bindView catches its own exceptions, so failures there do not make createView return
            // null.
            bindView(floatView, activity, bean);
            return floatView;
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }

    }

    /**
     * Called on every show, so the click listeners are replaced each time, not stacked. Type 2
     * gets one colour set and every other type gets the second set.
     */
    private void bindView(View floatView, Activity activity, GlobalFloatingBean info) {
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
            // Close goes through the manager's hide, which acts on the current top activity rather
            // than on the activity captured here.
            closeView.setOnClickListener(view -> hide());

            // The intent carries the bean's path under the extras.url key; the bean is captured
            // here, so a later rebind swaps in a listener holding the newer bean.
            parentlayout.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("extras.url", info.path);
                Intent welfare = new Intent(activity, ThirdPlatformWebViewActivity.class);
                welfare.putExtras(bundle);
                activity.startActivity(welfare);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forgets the stored views; badges already attached stay in their activities' content
     * views.
     */
    public void clear() {
        activityViews.clear();
    }

}
