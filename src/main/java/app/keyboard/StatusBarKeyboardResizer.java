/*
 * Resizes an activity's content view when the keyboard hides part of the window, keeping the
 * status bar area inside the content. A global layout listener on the first child of
 * android.R.id.content compares the window's visible height with the root view's height on each
 * layout pass. When more than a quarter is hidden, the content becomes the visible height plus the
 * status bar height; otherwise it returns to MATCH_PARENT. attach only creates an instance, and
 * the listener keeps it reachable.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class StatusBarKeyboardResizer {

    /**
     * 键盘的展示会改变页面的高度，当键盘比例高度大于预设，则改变页面的高度，保证沉浸式背景不消失
     */

    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public int statusBarHeight;

    public StatusBarKeyboardResizer(Activity activity){
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Looks up the platform's status_bar_height dimension by name; its pixel value is added to
        // the shrunk height below.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged(StatusBarKeyboardResizer.this);
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Starts at 0, so the first layout pass always adjusts, and unchanged heights later skip the
     * requestLayout that would cause another pass.
     */
    public int lastVisibleHeight;

    public static void onLayoutChanged(StatusBarKeyboardResizer resizer){
        resizer.adjustContentHeight();
    }

    private void adjustContentHeight(){
        int visibleHeight = getVisibleHeight();
        if(visibleHeight!=lastVisibleHeight){
            //此处的1/4为软件盘的默认高度，会有变化
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - visibleHeight;
            if(keyboardHeight > screenHeight / 4){
                //可见区域的高度加上状态栏高度  保证刘海屏幕有状态栏高度
                contentParams.height = screenHeight - keyboardHeight + statusBarHeight;
            }else{
                contentParams.height = -1;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    private int getVisibleHeight(){
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom-r.top;
    }

    /**
     * 改变页面层级容器的大小 - 可处理整页面的适应
     * @param activity
     */
    public static void attach(Activity activity){
        new StatusBarKeyboardResizer(activity);
    }
}
