/*
 * Binds shopping cart rows: thumbnail, title, price, a struck-through total, stock warnings and a
 * GoodsCountView for the quantity. Stock and goods status pick which warning label and description
 * show. Each quantity change from the count view is stored on the row's item, re-checks the
 * description, and is passed with the row position to the listener set through
 * setOnCountChangeListener. setSourceId should be called before rows bind, because each bind
 * copies sourceId into the count view.
 */
package com.draravia.ydd.adapter.goods;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.goods.CartAddListBean;
import com.draravia.ydd.widget.GoodsCountView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;

public class GoodsCartAdapter extends BaseQuickAdapter<CartAddListBean.ResBean.SkuListBean, BaseViewHolder> {


    public OnCountChangeListener onCountChangeListener;
    public Context context;

    public GoodsCartAdapter(Context context) {
        super(R.layout.item_shopping_cart);
        this.context = context;

    }

    /**
     * Copied as a string into each count view at bind time; rows already bound keep the old value
     * until they are rebound.
     */
    public long sourceId;

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void convert(BaseViewHolder helper, CartAddListBean.ResBean.SkuListBean item) {
        ImageView itemCartIv = helper.getView(R.id.itemCartIv);
        Glide.with(context).load(item.getCart().getGoodsThumbnailUrl()).into(itemCartIv);
        // 次日达隐藏
        helper.setVisible(R.id.itemCartIvTagTomorrow, false);
        helper.setText(R.id.itemCartName, item.getCart().getGoodsTitle());
        // Both amounts go through CommonUtils.formatFenAsYuan with 2 as its second argument, and
        // the total is prefixed with a label string.
        helper.setText(R.id.itemCartMoney, CommonUtils.formatFenAsYuan(item.getRealPay(), 2));
        String showCountMoney = context.getString(R.string.shopping_cart_goods_normal_price) + CommonUtils.formatFenAsYuan(item.getRealTotal(), 2);
        TextView itemCartMoneyNormal = helper.getView(R.id.itemCartMoneyNormal);
        // setFlags replaces every flag on the paint, leaving only strike-through and
        // anti-aliasing.
        itemCartMoneyNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        itemCartMoneyNormal.setText(showCountMoney);
        //判断库存状态
        if (item.getStockStatus() == STOCK_STATUS_LOW || item.getStockStatus() == STOCK_STATUS_SHORT || item.getGoodsStatus() != GOODS_STATUS_ON_SALE) {
            helper.setVisible(R.id.itemCartGoodsOut, true);
        } else {
            helper.setVisible(R.id.itemCartGoodsOut, false);
        }
        // The out label text is set by later steps overriding earlier ones: status 3 gives the
        // sold-out string and status 4 gives the count-low string. A goods status other than 1
        // replaces either one with the goods-out string.
        if (item.getStockStatus() == STOCK_STATUS_LOW) {
            helper.setGone(R.id.itemCartGoodsDesc, true);
            helper.setText(R.id.itemCartGoodsDesc, context.getString(R.string.shopping_cart_store_goods_count_low));
            helper.setText(R.id.itemCartGoodsOut, context.getString(R.string.shopping_cart_store_goods_sold_out));
        }
        if (item.getStockStatus() == STOCK_STATUS_SHORT) {
            helper.setText(R.id.itemCartGoodsOut, context.getString(R.string.shopping_cart_store_goods_count_low));
        }
        //库存不足且购买数量不超过购物车数量时，库存描述隐藏
        if (item.getStockStatus() == STOCK_STATUS_SHORT && (item.getSku_amount() <= item.getCart().getSkuAmount())) {
            // Example: status 4 with cart amount 3 and current amount 2 gives 2 <= 3, so the
            // description is blanked. At amount 4 the item's stock status description shows.
            helper.setText(R.id.itemCartGoodsDesc, "");
        } else {
            helper.setText(R.id.itemCartGoodsDesc, item.getStockStatusDesc());
        }
        if (item.getGoodsStatus() != GOODS_STATUS_ON_SALE) {
            helper.setText(R.id.itemCartGoodsOut, context.getString(R.string.shopping_cart_store_goods_out));
        }
        GoodsCountView countView = helper.getView(R.id.itemCartCountView);
        countView.setMinCount(0);
        countView.setCount((int) item.getCart().getSkuAmount());
        countView.setCartId(item.getCart().getId());
        countView.setGoodsInfo(item.getGoodsThumbnailUrl(), item.getGoodsTitle(), String.valueOf(item.getGoodsSpuId()), String.valueOf(item.getSkuId()), String.valueOf(sourceId));
        countView.setStock((int) item.getStock());//库存
        // The cart amount is not changed here, so later checks compare against the amount the row
        // was bound with. helper.getAdapterPosition() is read at change time, not at bind time.
        countView.setOnCountChangeListener(number -> {
            item.setSku_amount(number);
            //库存不足且购买数量不超过购物车数量时，库存描述隐藏
            if (item.getStockStatus() == STOCK_STATUS_SHORT && (item.getSku_amount() <= item.getCart().getSkuAmount())) {
                helper.setText(R.id.itemCartGoodsDesc, "");
            } else {
                helper.setText(R.id.itemCartGoodsDesc, item.getStockStatusDesc());
            }
            if (null != onCountChangeListener) {
                onCountChangeListener.onCountChanged(helper.getAdapterPosition(), number);
            }
        });
    }


    /**
     * 库存不足
     */
    public static final int STOCK_STATUS_SHORT = 4;
    /**
     * 库存紧张
     */
    public static final int STOCK_STATUS_LOW = 3;
    /**
     * 商品状态：已上架
     */
    public static final int GOODS_STATUS_ON_SALE = 1;


    public interface OnCountChangeListener {
        void onCountChanged(int position, int number);
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

}
