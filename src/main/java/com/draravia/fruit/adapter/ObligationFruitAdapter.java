/*
 * Fills one item_oblication_fruit row per SKU bean with the goods name, spec label, formatted real
 * price, quantity and image.
 */
package com.draravia.fruit.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.goods.GoodsDiscount;

import app.util.ImageLoader;
import app.util.CommonUtils;

import java.text.NumberFormat;

public class ObligationFruitAdapter extends BaseQuickAdapter<GoodsDiscount.ResBean.SkuListBean, BaseViewHolder> {
    public ObligationFruitAdapter() {
        super(R.layout.item_oblication_fruit);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GoodsDiscount.ResBean.SkuListBean skuListBean) {
        baseViewHolder.setText(R.id.itemObligationTvGoodsName, skuListBean.getGoodsName());
        // The StringBuffer is passed as a CharSequence, so the spec shows as the label followed by
        // the SKU name.
        baseViewHolder.setText(R.id.itemObligationTvGoodsGui, new StringBuffer("规格:").append(skuListBean.getSkuName()));
        // The real price goes through CommonUtils' formatting with 2 as its second argument, and
        // that result then goes through highlightYuanPrefix.
        baseViewHolder.setText(R.id.itemObligationTvGoodsPrice, CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(skuListBean.getRealPrice(), 2)));
        // NumberFormat uses the default locale, so 1234 may show as 1,234 before the x prefix is
        // added.
        String amountText = NumberFormat.getInstance().format(skuListBean.getSku_amount());
        baseViewHolder.setText(R.id.itemObligationTvGoodsCount, new StringBuffer("x").append(amountText));
        ImageLoader.load((ImageView) baseViewHolder.getView(R.id.itemObligationIvGoods), skuListBean.getGoodsImageUrl(), R.drawable.goods_bg, 5);
    }
}
