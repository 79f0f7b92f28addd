/*
 * Vertical index strip of an asterisk plus A to Z that draws each letter on a fixed 40-pixel row
 * centred in the view and reports the letter under the finger to a LetterTouchListener. onDraw
 * stores the view height that onTouchEvent uses to map y to a row. choose, written on touch, picks
 * the highlight colour at the next draw. A listener must be set before the first touch, since
 * touch handling calls it without a check.
 */
package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.draravia.commlib.R;

/**
 * 通讯录右边的字母列表
 */

public class SideBarView extends View {
    /**
     * 字母表
     */
    public String[] letters = new String[]{"*", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public Paint mPaint;
    /**
     * Index of the highlighted letter, or -1 when no finger is down.
     */
    public int choose = -1;
    public boolean mFlag;
    public int mWidth;
    public LetterTouchListener mTouchListener;
    /**
     * 字体大小SP
     */
    public int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
            getResources().getDisplayMetrics());
    /**
     * 高度
     */
    public int mHeight;
    /**
     * Last letter index computed from a touch; it may lie outside the array for touches outside
     * the view.
     */
    public int index;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        //设置字体大小
        mPaint.setTextSize(textSize);
        //设置画笔颜色
        mPaint.setColor(Color.parseColor("#2D90FF"));
        //设置抗锯齿
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mHeight = getHeight();
        // 算出每个字母区域高度
        int singleHeight = mHeight / letters.length;
        // 控件水平中心
        int centerX = getWidth() / 2;
        // 每个字母的行距
        int lx = 40;
        //整体垂直居中
        int startY = (getHeight() - letters.length * lx) / 2;
        // Example: a height of 1200 and 27 letters give startY (1200-1080)/2 = 60, so the baseline
        // of letter i is at 60+40i.
        for (int i = letters.length - 1; i > -1; i--) {
            // 设置字体参数
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);
            // Size, typeface and colour are set anew on every pass because reset at the end of the
            // loop clears the paint. The 24 here is in pixels and replaces the 14sp size set in
            // the constructor.
            mPaint.setTextSize(24);
            mPaint.setColor(Color.parseColor("#2D90FF"));

            //居中计算
            float paddingLeft = (getWidth() / 2) - (mPaint.measureText(letters[i]) / 2);
            //yPos 字体高度加上 字体间距
            float yPos = (i * lx) + startY;
            // 选中字母使用不同颜色
            if (choose == i) {
                mPaint.setColor(getResources().getColor(R.color.gray3));
            } else {
                mPaint.setColor(Color.parseColor("#2D90FF"));
            }

            canvas.drawText(letters[i], paddingLeft, yPos, mPaint);
            mPaint.reset();// 重置画笔
        }
        // Schedules another draw, so the strip keeps redrawing and a changed choose shows up
        // without onTouchEvent requesting it.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //根据触摸位置计算出对应的字母索引
        float v = event.getY();
        // Touch uses the same 40px rows and centered start as onDraw; letter i occupies the row
        // ending at its baseline startY+40i. Touches inside the view are kept to a valid letter.
        int lx = 40;
        int startY = (mHeight - letters.length * lx) / 2;
        // Example: with startY 60, a touch at y 85 gives ceil(25/40) = 1, letter A, whose baseline
        // is at 100.
        index = (int) Math.ceil((v - startY) / lx);
        if (v >= 0 && v < mHeight) {
            index = Math.max(0, Math.min(letters.length - 1, index));
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchListener.setLetterVisibility(View.VISIBLE);
                mTouchListener.setLetter(letters[index]);
                choose = index;
                mFlag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // This check is needed because the clamp above applies only inside the view. A
                // drag above or below the view can give an index out of range, which is then
                // ignored.
                if (index > -1 && index < letters.length) {
                    mTouchListener.setLetter(letters[index]);
                    choose = index;
                    mFlag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mTouchListener.setLetterVisibility(View.GONE);
                choose = -1;
                mFlag = false;
                break;
        }
        return true;
    }

    public interface LetterTouchListener {
        void setLetter(String letter);

        void setLetterVisibility(int visibility);
    }

    public void setLetterTouchListener(LetterTouchListener listener) {
        mTouchListener = listener;
    }
}
