package com.draravia.fruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.draravia.ydd.R;

/**
 * 商品详情和评价页底部栏：分享和购买两个按钮（tv_bar_share、tv_bar_buy，写在布局里）
 */
public class FruitStoreDetailBottomBarView extends FrameLayout {
    public DetailBottomListener listener;
    /**
     * 当前商品 id
     */
    public String title;

    public FruitStoreDetailBottomBarView(Context context) {
        super(context);
    }

    public FruitStoreDetailBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FruitStoreDetailBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View share = findViewById(R.id.tv_bar_share);
        View buy = findViewById(R.id.tv_bar_buy);
        if (share != null) {
            share.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onShareClick();
                }
            });
        }
        if (buy != null) {
            buy.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBuyClick();
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnDetailBottomListener(DetailBottomListener listener) {
        this.listener = listener;
    }

    public interface DetailBottomListener {
        void onBuyClick();

        void onShareClick();
    }
}
