// Stand-in for EasyPopup (com.zyyoona7.popup), not served by any registry here: a PopupWindow built from
// a layout, sized, focusable / outside-touchable as set, dimming the window behind it when asked, and
// shown below or beside an anchor view.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class EasyPopup {

    private final Context context;
    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDimEnable;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(@LayoutRes int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusable = enable;
        outsideTouchable = enable;
        return this;
    }

    /** Dims the activity's window while the popup shows. */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    /** Applies the settings above; call once, before showing. */
    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> dim(1f));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int viewId) {
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        dim(0.5f);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * yGravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
     * xGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = height > 0 ? height : contentView.getMeasuredHeight();
        int dx;
        switch (xGravity) {
            case 1: dx = -w; break;
            case 2: dx = anchor.getWidth(); break;
            case 3: dx = 0; break;
            case 4: dx = anchor.getWidth() - w; break;
            default: dx = (anchor.getWidth() - w) / 2; break;
        }
        int dy;
        switch (yGravity) {
            case 1: dy = -anchor.getHeight() - h; break;
            case 2: dy = 0; break;
            case 3: dy = -anchor.getHeight(); break;
            case 4: dy = -h; break;
            default: dy = -(anchor.getHeight() + h) / 2; break;
        }
        showAsDropDown(anchor, dx + x, dy + y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void dim(float alpha) {
        if (backgroundDimEnable && context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
