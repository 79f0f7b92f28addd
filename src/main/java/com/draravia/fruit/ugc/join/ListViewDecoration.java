/*
 * Separates the rows of a vertical RecyclerView with a divider drawable. getItemOffsets reserves
 * the drawable's intrinsic height under every item, and onDrawOver paints the divider into that
 * gap after the children are drawn, spanning the parent's width minus its horizontal padding.
 */
package com.draravia.fruit.ugc.join;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;
import com.tencent.qcloud.ugckit.component.swipemenu.ResCompat;

public class ListViewDecoration extends RecyclerView.ItemDecoration {
    public Drawable dividerRecycler;

    public ListViewDecoration(Context c) {
        dividerRecycler = ResCompat.getDrawable(c, R.drawable.ugckit_swipe_menu_divider_recycler);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the bottom gap, the last one included, even though no divider is drawn
        // under the last one.
        outRect.set(0, 0, 0, dividerRecycler.getIntrinsicHeight());
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so the last attached child gets no divider; with one
        // or zero children nothing is drawn.
        for (int i = 0; i < childCount -1 ; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin starts the divider below the child's margin, inside the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerRecycler.getIntrinsicHeight();
            dividerRecycler.setBounds(left, top, right, bottom);
            dividerRecycler.draw(c);
        }
    }
}
