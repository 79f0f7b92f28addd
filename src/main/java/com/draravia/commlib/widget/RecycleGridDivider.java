/*
 * Grid item decoration that puts space pixels between columns and rows. It gives each item half
 * the gap on its inner sides and a full gap above every row except the first. The paint is
 * prepared in the constructor, while onDraw only delegates to the default.
 */
package com.draravia.commlib.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    //间距大小
    public int space;
    public Paint mPaint;
    public int color = 0;

    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int space) {
        this(space, 0);
    }

    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);//设置默认颜色
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        // Integer halving drops odd pixels: the default space of 1 gives halfSpace 0, so columns
        // get no gap.
        int halfSpace = space / 2;

        int position = parent.getChildAdapterPosition(view);
        if (position < spanCount) {   // top edge
            int column = position % spanCount;
            if (column == 0) {    // first column
                outRect.set(0, 0, halfSpace, 0);
            } else if (column == spanCount - 1) {  // last column
                outRect.set(halfSpace, 0, 0, 0);
            } else {
                outRect.set(halfSpace, 0, halfSpace, 0);
            }
        } else {
            // Example with spanCount 3 and space 10: position 4 is column 1, a middle column below
            // the first row, so its offsets are left 5, top 10, right 5, bottom 0.
            int column = position % spanCount;
            if (column == 0) {    // first column
                outRect.set(0, space, halfSpace, 0);
            } else if (column == spanCount - 1) {  // last column
                outRect.set(halfSpace, space, 0, 0);
            } else {
                outRect.set(halfSpace, space, halfSpace, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
