package com.draravia.fruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.draravia.ydd.R;

/**
 * 商品详情底部栏：分享、购买两个按钮（布局中的 tv_bar_share、tv_bar_buy），点击交给 DetailBottomListener
 */
public class FruitStoreDetailBottomBarView extends FrameLayout {

    public interface DetailBottomListener {
        void onBuyClick();

        void onShareClick();
    }

    private DetailBottomListener listener;

    public FruitStoreDetailBottomBarView(Context context) {
        this(context, null);
    }

    public FruitStoreDetailBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A bar declared without the two buttons has nothing to wire.
        View buy = findViewById(R.id.tv_bar_buy);
        if (buy != null) {
            buy.setOnClickListener(v -> {
                if (listener != null) listener.onBuyClick();
            });
        }
        View share = findViewById(R.id.tv_bar_share);
        if (share != null) {
            share.setOnClickListener(v -> {
                if (listener != null) listener.onShareClick();
            });
        }
    }

    /**
     * 商品标题（详情页传入商品 id），作为底部栏的描述
     */
    public void setTitle(String title) {
        setContentDescription(title);
    }

    public void setOnDetailBottomListener(DetailBottomListener listener) {
        this.listener = listener;
    }
}
