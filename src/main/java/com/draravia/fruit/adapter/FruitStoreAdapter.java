/*
 * Binds one store goods entry per row: thumbnail, title, tag line, current price, member price and
 * sales count.
 */
package com.draravia.fruit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.widget.TagTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import app.util.CommonUtils;
import app.util.ImageLoader;

public class FruitStoreAdapter extends BaseQuickAdapter<YddGoodsInfoBean, BaseViewHolder> {

    public FruitStoreAdapter() {
        super(R.layout.item_fruit_store);
    }

    @Override
    public void convert(BaseViewHolder helper, YddGoodsInfoBean item) {
        ImageView imgGoods = helper.getView(R.id.iv_item_goods_img);
        TextView tagTextView = helper.getView(R.id.tv_item_text);
        TagTextView tvTags = helper.getView(R.id.tv_item_tags);
        TextView tvItemPrice = helper.getView(R.id.tv_item_price);
        TextView tvVipPrice = helper.getView(R.id.tv_item_vip_price);
        TextView tvSales = helper.getView(R.id.tv_item_sale);
        // The tag view gets one text color and the same light color twice for its background
        // arguments.
        tvTags.setContentAndBgTag(item.getTags(), "", ContextCompat.getColor(tvTags.getContext(),
                R.color.color_b98e33), ContextCompat.getColor(tvTags.getContext(),
                R.color.color_fef4e5), ContextCompat.getColor(tvTags.getContext(),
                R.color.color_fef4e5), 1);

        tagTextView.setText(item.getGoods_title());
        // Both prices go through the same formatting chain with 2 as its second argument; only the
        // current price gets the "现价" label in front.
        tvItemPrice.setText("现价  " + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(item.getGoods_price(), 2)));
        tvVipPrice.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(item.getMember_goods_price(), 2)));
        // %d needs an integral sales value; a non-integer value would throw
        // IllegalFormatConversionException when the row binds.
        tvSales.setText(String.format("已售%d", item.getSales_volume()));
        ImageLoader.load(imgGoods, item.getGoods_thumbnail_url(), R.drawable.goods_item_bg, 0);
    }
}
