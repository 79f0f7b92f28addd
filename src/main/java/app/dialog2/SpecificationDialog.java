/*
 * Bottom dialog for choosing a quantity of a goods item and going on to the order screen.
 * onCreateView inflates the layout, wires the close and buy buttons and sets up a two-column grid
 * for the attribute list. setUiBeforShow fills in the image, prices, title and attributes from
 * goodsInfo and sets the count to 1. The buy click packs a single SkuBean into an Intent and
 * starts ObligationOrderActivity from the activity passed to the constructor.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.adapter.SelectSpecificationAdapter;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.widget.GoodsCountView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import app.util.ImageLoader;
import app.util.EmptyChecker;
import app.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *   选择规格弹窗
 */

public class SpecificationDialog extends BottomBaseDialog<SpecificationDialog> implements View.OnClickListener {

    public ImageView                     goodsImageView;
    public TextView                      titleTv, priceTv, vipPriceTv;
    public RecyclerView                  specRecyclerView;
    public GoodsCountView                countView;
    public SelectSpecificationAdapter    specAdapter;
    /**
     * Kept apart from the dialog context so the slide transition can be applied to it after the
     * new screen starts.
     */
    public Activity                      activity;
    public YddGoodsInfoBean              goodsInfo;

    public SpecificationDialog(Activity context, YddGoodsInfoBean goodsInfoBean) {
        super(context);
        this.activity = context;
        this.goodsInfo = goodsInfoBean;
    }

    @Override
    public View onCreateView() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_select_specification, null);
        inflate.findViewById(R.id.logistics_info_close).setOnClickListener(this);
        goodsImageView = inflate.findViewById(R.id.cancel_reason_commodity_iv);
        titleTv = inflate.findViewById(R.id.cancel_reason_commodity_title);
        priceTv = inflate.findViewById(R.id.cancel_reason_commodity_price);
        vipPriceTv = inflate.findViewById(R.id.cancel_reason_commodity_vip_price);
        specRecyclerView = inflate.findViewById(R.id.cancel_reason_recyclerView);
        countView = inflate.findViewById(R.id.cancel_reason_title_reduce_add);
        inflate.findViewById(R.id.cancel_reason_buy).setOnClickListener(this);
        specAdapter = new SelectSpecificationAdapter();
        specRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        specRecyclerView.setAdapter(specAdapter);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        String goodsThumbnailUrl = goodsInfo.getGoods_thumbnail_url();
        // Both prices go through formatFenAsYuan with 2 as the second argument and then
        // highlightYuanPrefix; only the current price gets the 现价 label.
        priceTv.setText("现价" + "  " + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(goodsInfo.getGoods_price(),2)));
        vipPriceTv.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(goodsInfo.getMember_goods_price(),2)));
        titleTv.setText(goodsInfo.getGoods_title());
        // When the thumbnail URL is empty, the first gallery URL is used instead. The null and
        // size checks keep get(0) from running on a missing or empty list, and if both are missing
        // the empty thumbnail value is passed on as it is.
        if(EmptyChecker.isEmpty(goodsThumbnailUrl) && goodsInfo.getGoods_gallery_urls()!=null && goodsInfo.getGoods_gallery_urls().size()>0){
            goodsThumbnailUrl = goodsInfo.getGoods_gallery_urls().get(0);
        }
        ImageLoader.load(goodsImageView, goodsThumbnailUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 5);
        // The quantity starts at 1.
        countView.setCount(1);
        specAdapter.setNewData(goodsInfo.getGoods_attr_key_val_list());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logistics_info_close:  //  关闭
                dismiss();
                break;
            case R.id.cancel_reason_buy:  //  购买
                SkuBean skuBean = new SkuBean();
                skuBean.setSpuId(goodsInfo.getGoods_id());
                // The SKU id is read from goodsInfo.getGoods_sku(), and the amount is the count
                // view's value at the moment of the click.
                skuBean.setSkuId(goodsInfo.getGoods_sku().getGoods_sku_id());
                skuBean.setSkuAmount(countView.getCount());

                Bundle bundle = new Bundle();
                List<SkuBean> list = new ArrayList<>();
                list.add(skuBean);
                // The cast is needed because putSerializable takes a Serializable while the
                // variable is declared as List; the ArrayList behind it is Serializable. It is
                // stored under the key extras.skuList.
                bundle.putSerializable("extras.skuList", (Serializable) list);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, ObligationOrderActivity.class);
                // Started from the dialog's context; overridePendingTransition on the activity
                // then applies the right-to-left slide.
                getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }
}
