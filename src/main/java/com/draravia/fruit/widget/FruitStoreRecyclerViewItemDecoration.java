package com.draravia.fruit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 商品列表每项四周的间距，参数单位 dp
 */
public class FruitStoreRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public FruitStoreRecyclerViewItemDecoration(Context context, float leftDp, float topDp, float rightDp, float bottomDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.left = (int) (leftDp * density);
        this.top = (int) (topDp * density);
        this.right = (int) (rightDp * density);
        this.bottom = (int) (bottomDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left / 2, top / 2, right / 2, bottom / 2);
    }
}
