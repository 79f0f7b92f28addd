package com.draravia.fruit.anylayer.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.draravia.fruit.anylayer.AnimatorHelper;
import com.draravia.fruit.anylayer.dialog.DialogLayer;

/**
 * 依附在目标视图旁边的弹窗：内容按 {@link Align} 摆在目标的上下左右，点击外面关闭。
 */
public class PopupLayer extends DialogLayer {

    public static final class Align {
        private Align() {
        }

        /** 弹窗摆在目标的上下（VERTICAL）还是左右（HORIZONTAL），决定默认动画从哪一边展开 */
        public enum Direction {
            HORIZONTAL, VERTICAL
        }

        public enum Horizontal {
            CENTER, TO_LEFT, TO_RIGHT, ALIGN_LEFT, ALIGN_RIGHT
        }

        public enum Vertical {
            CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM
        }
    }

    private View target;
    private Align.Direction direction = Align.Direction.VERTICAL;
    private Align.Horizontal horizontal = Align.Horizontal.CENTER;
    private Align.Vertical vertical = Align.Vertical.BELOW;
    private boolean inside = true;
    private int offsetX = 0;
    private int offsetY = 0;

    public PopupLayer(@NonNull Context context) {
        super(context);
    }

    public PopupLayer(@NonNull View target) {
        super(target.getContext());
        this.target = target;
    }

    public PopupLayer targetView(@NonNull View target) {
        this.target = target;
        return this;
    }

    /**
     * @param inside true 时把弹窗限制在屏幕内
     */
    public PopupLayer align(@NonNull Align.Direction direction, @NonNull Align.Horizontal horizontal,
                            @NonNull Align.Vertical vertical, boolean inside) {
        this.direction = direction;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.inside = inside;
        return this;
    }

    /** 在对齐位置上再偏移的像素 */
    public PopupLayer offset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    @Override
    public PopupLayer contentView(int layoutId) {
        super.contentView(layoutId);
        return this;
    }

    @Override
    protected int contentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        if (target == null) {
            return;
        }
        int[] t = new int[2];
        target.getLocationOnScreen(t);
        int[] c = new int[2];
        ((View) container.getParent()).getLocationOnScreen(c);
        int tx = t[0] - c[0];
        int ty = t[1] - c[1];
        int tw = target.getWidth();
        int th = target.getHeight();
        int w = contentWrapper.getMeasuredWidth();
        int h = contentWrapper.getMeasuredHeight();
        int x;
        switch (horizontal) {
            case TO_LEFT:
                x = tx - w;
                break;
            case TO_RIGHT:
                x = tx + tw;
                break;
            case ALIGN_LEFT:
                x = tx;
                break;
            case ALIGN_RIGHT:
                x = tx + tw - w;
                break;
            default:
                x = tx + (tw - w) / 2;
                break;
        }
        int y;
        switch (vertical) {
            case ABOVE:
                y = ty - h;
                break;
            case BELOW:
                y = ty + th;
                break;
            case ALIGN_TOP:
                y = ty;
                break;
            case ALIGN_BOTTOM:
                y = ty + th - h;
                break;
            default:
                y = ty + (th - h) / 2;
                break;
        }
        x += offsetX;
        y += offsetY;
        if (inside) {
            x = Math.max(0, Math.min(x, container.getMeasuredWidth() - w));
            y = Math.max(0, Math.min(y, container.getMeasuredHeight() - h));
        }
        contentWrapper.setX(x);
        contentWrapper.setY(y);
    }

    /** 默认从靠近目标的一边展开 */
    @Override
    protected Animator defaultInAnimator(View view) {
        return AnimatorHelper.createZoomAlphaInAnim(view, pivotX(), pivotY());
    }

    @Override
    protected Animator defaultOutAnimator(View view) {
        return AnimatorHelper.createZoomAlphaOutAnim(view, pivotX(), pivotY());
    }

    private float pivotX() {
        if (direction == Align.Direction.HORIZONTAL) {
            return horizontal == Align.Horizontal.TO_LEFT ? 1f : horizontal == Align.Horizontal.TO_RIGHT ? 0f : 0.5f;
        }
        return horizontal == Align.Horizontal.ALIGN_RIGHT ? 1f : horizontal == Align.Horizontal.ALIGN_LEFT ? 0f : 0.5f;
    }

    private float pivotY() {
        if (direction == Align.Direction.VERTICAL) {
            return vertical == Align.Vertical.ABOVE ? 1f : vertical == Align.Vertical.BELOW ? 0f : 0.5f;
        }
        return vertical == Align.Vertical.ALIGN_BOTTOM ? 1f : vertical == Align.Vertical.ALIGN_TOP ? 0f : 0.5f;
    }
}
