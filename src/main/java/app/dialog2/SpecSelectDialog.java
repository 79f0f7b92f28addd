/*
 * Shows a bottom sheet where the user picks a goods spec and a quantity, then hands the choice to
 * whichever confirm listeners are set. onCreateView binds the views, turns the nested attribute
 * tree into one option list per level for SkuAdapter, and fills stock and prices from the
 * goods-level data. Picking an option looks up the spec in the goods' sku map, stores its id and
 * price, and refreshes stock, labels and the payable total. setUiBeforShow wires close, confirm
 * and quantity changes; confirm passes the choice on only after a spec has been picked, and
 * otherwise shows a toast.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.adapter.goods.SkuAdapter;
import com.draravia.ydd.bean.goods.GoodsSpecBean;
import com.draravia.ydd.bean.main.GoodsSpecInfoBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.widget.GoodsCountView;

import app.floating.UserSession;
import app.toast.CustomToast;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.EmptyChecker;

import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SpecSelectDialog extends BottomBaseDialog<SpecSelectDialog> {

    public OnConfirmListener confirmListener;
    public OnMemberConfirmListener memberConfirmListener;
    public TextView tvSpecName, tvActualPrice;
    public NestedScrollView scrollView;
    public YddGoodsInfoBean goodsInfo;

    /**
     * Passed through unchanged to both confirm listeners as type; nothing in this dialog branches
     * on it.
     */
    public static int MODE_SINGLE = 1;
    public static int MODE_MULTI = 2;

    public int type = MODE_SINGLE;
    /**
     * Defaults to 1. Once a spec is picked it holds that spec's stock amount truncated to int, and
     * confirm sends it as inventory, separate from the chosen quantity read from countView.
     */
    public int count = 1;

    public long goodsId;
    public String skuId;

    /**
     * Unit price of the last picked spec; 0 before any pick.
     */
    public long selectedPrice;
    public String thumbnailUrl;
    /**
     * Filled by buildSkuGroups with one option list per attribute level, parallel to skuNames,
     * which holds each level's key name.
     */
    public List<List<GoodsSpecInfoBean>> skuGroups = new ArrayList<>();
    public List<String> skuNames = new ArrayList<>();
    /**
     * Set on any selection callback from the adapter and never reset; confirm checks it before
     * calling the listeners.
     */
    public boolean skuSelected = false;
    public GoodsSpecBean selectedSku;

    public List<GoodsSpecInfoBean> specList = new ArrayList<>();

    public SpecSelectDialog(Context context, YddGoodsInfoBean goodsInfo, int type) {
        super(context);
        this.goodsInfo = goodsInfo;
        this.type = type;
    }

    public TextView tvCouponText;

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_spec_selection, null);
        ivClose = view.findViewById(com.mengyuan.android.R.id.iv_close);
        ivGoods = view.findViewById(R.id.iv_goods);
        tvCommonPrice = view.findViewById(R.id.tv_common_price);
        tvCouponPrice = view.findViewById(R.id.tv_coupon_price);
        tvStock = view.findViewById(R.id.tv_stock);
        tvSpec = view.findViewById(R.id.tv_spec);
        tvSpecName = view.findViewById(R.id.tv_spec_name);
        tvActualPrice = view.findViewById(R.id.tv_reason_actually);
        RecyclerView specRecycle = view.findViewById(com.mengyuan.android.R.id.recyclerView);
        tvCouponText = (TextView) view.findViewById(R.id.tv_coupon_text);
        countView = view.findViewById(R.id.view_reduce_add);
        sureButton = view.findViewById(R.id.btn_sure);
        specRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        ViewGroup.LayoutParams recyclerLayoutParams = specRecycle.getLayoutParams();
        // Fixes the option list's height at 15% of the screen height; for example, a 2000 px
        // screen gives 300 px.
        recyclerLayoutParams.height = (int) (SystemUtils.getScreenHeight() * 0.15);
        specRecycle.setLayoutParams(recyclerLayoutParams);
        // Without attribute data no adapter is set, so no pick can happen and confirm only shows
        // the toast.
        if (goodsInfo.getGoods_attr_key_val_list() != null && goodsInfo.getGoods_attr_key_val_list().size() > 0) {
            buildSkuGroups(goodsInfo.getGoods_attr_key_val_list());
            SkuAdapter skuAdapter = new SkuAdapter(skuNames);
            specRecycle.setAdapter(skuAdapter);
            skuAdapter.setNewData(skuGroups);
            // The adapter reports a code that keys goods_sku_map. A code with no entry leaves the
            // earlier spec fields as they were, but the payable total is still redrawn.
            skuAdapter.setOnSpecSelectedListener(code -> {
                skuSelected = true;
                selectedSku = goodsInfo.getGoods_sku_map().get(code);
                if (selectedSku != null) {
                    skuId = selectedSku.getGoods_sku_id() + "";
                    selectSpec(selectedSku);
                    selectedPrice = selectedSku.getGoods_price();
                    tvCouponText.setText("VIP");
                }
                updatePayPrice(countView.getCount());
            });
        }

        thumbnailUrl = goodsInfo.getGoods_thumbnail_url();
        tvSpecName.setText(goodsInfo.getGoods_title());
        // An empty thumbnail falls back to the first gallery image.
        if (EmptyChecker.isEmpty(thumbnailUrl) && goodsInfo.getGoods_gallery_urls() != null
                && goodsInfo.getGoods_gallery_urls().size() > 0) {
            thumbnailUrl = goodsInfo.getGoods_gallery_urls().get(0);
        }
        ImageLoader.load(ivGoods, thumbnailUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 5);
        YddGoodsInfoBean.GoodsSkuBean skuBean = goodsInfo.getGoods_sku();

        // Before any pick the header shows goods-level stock and prices, with the member price in
        // the coupon-price view.
        updateStock(skuBean.getAmount(), skuBean.getSku_unit(),
                goodsInfo.getMember_goods_price(), goodsInfo.getGoods_price());
        return view;
    }

    @Override
    public void setUiBeforShow() {

        ivClose.setOnClickListener(view -> {
            dismiss();
        });

        sureButton.setOnClickListener(view -> {
            // Both listeners may be set. The plain one runs first, then the member one, each with
            // the quantity from countView and the same skuId and unit price.
            if (skuSelected) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(goodsInfo.getGoods_id(), skuId, countView.getCount(), type, selectedPrice, count,
                            goodsInfo.getGoods_title(), thumbnailUrl);
                }

                if (memberConfirmListener != null) {
                    // The member price comes from the picked spec, or from the goods when
                    // selectedSku is null.
                    memberConfirmListener.onMemberConfirm(goodsInfo.getGoods_id(),
                            skuId, countView.getCount(),
                            type, selectedPrice,
                            selectedSku != null ? selectedSku.getMember_goods_price() : goodsInfo.getMember_goods_price(),
                            count, goodsInfo.getGoods_title(), thumbnailUrl);
                }
            } else {
                CustomToast.showToast(mContext, "请选择规格");
            }
        });
        // Every quantity change redraws the payable total. The callback's count parameter is the
        // quantity and shadows the field that holds stock.
        countView.setOnCountChangeListener(new GoodsCountView.OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                updatePayPrice(count);
            }
        });
    }

    /**
     * Payable total is unit price × quantity, using the member price for VIP users; for example, a
     * member price of 1250 and a count of 3 give 3750, formatted with two decimals. A count of 0
     * or less shows one unit at the regular price. With no spec picked, the goods-level regular
     * price is shown.
     */
    private void updatePayPrice(int count) {
        if (selectedSku != null) {
            if (count > 0) {
                if (UserSession.isVip()) {
                    long mumPrice = selectedSku.getMember_goods_price() * count;
                    tvActualPrice.setText("实付：" + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan((double) mumPrice, 2)));
                } else {
                    long price = selectedSku.getGoods_price() * count;
                    tvActualPrice.setText("实付：" + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan((double) price, 2)));
                }
            } else {
                tvActualPrice.setText("实付：" + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan((double) selectedSku.getGoods_price(), 2)));
            }
        } else {
            tvActualPrice.setText("实付：" + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan((double) goodsInfo.getGoods_price(), 2)));
        }
    }

    /**
     * Positive stock fills the goods_stock_label format with stock and unit; zero or negative
     * stock shows a fixed label with no number. couponPrice goes to the coupon-price view and
     * currentPrice to the labelled current-price view.
     */
    private void updateStock(double stock, String unit, long couponPrice, long currentPrice) {
        if (stock > 0) {
            tvStock.setText(String.format(mContext.getResources().getString(R.string.goods_stock_label), stock, unit));
        } else {
            tvStock.setText("库存数量");
        }
        tvCommonPrice.setText("现价" +
                "  " + CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan((double) currentPrice, 2)));
        tvCouponPrice.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan((double) couponPrice, 2)));
    }

    public GoodsCountView countView;

    /**
     * Refreshes the header for the picked spec, caps countView at its stock and resets the
     * quantity to 1. A stock below 1 truncates to 0.
     */
    private void selectSpec(GoodsSpecBean sku) {
        updateStock(sku.getAmount(), sku.getSku_unit(), sku.getMember_goods_price(), sku.getGoods_price());
        tvSpec.setText(sku.getSku_name());
        count = (int) sku.getAmount();
        countView.setStock(count);
        countView.setCount(1);
        Timber.i(" img %s", sku.getSku_img());
    }

    public ImageView ivClose, ivGoods;
    public TextView tvCommonPrice, tvCouponPrice, tvStock, tvSpec;
    public RadiusTextView sureButton;

    public interface OnConfirmListener {
        void onConfirm(String goodsId, String specId, int num,
                       int type, long unitPrice, int inventory, String title, String thumbnailUrl);
    }

    public interface OnMemberConfirmListener {
        void onMemberConfirm(String goodsId, String specId, int num, int type, long unitPrice,
                             long memberPrice, int inventory, String title, String thumbnailUrl);
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMemberConfirmListener(OnMemberConfirmListener memberConfirmListener) {
        this.memberConfirmListener = memberConfirmListener;
    }

    // One group per attribute level: the values of this level, then the children of its first value
    private void buildSkuGroups(List<GoodsSpecInfoBean> skuBeans) {
        if (skuBeans.size() > 0) {
            List<GoodsSpecInfoBean> specData = new ArrayList<>();
            GoodsSpecInfoBean groupData = skuBeans.get(0);
            skuNames.add(groupData.getKey_name());
            for (int i = 0; i < skuBeans.size(); i++) {
                specData.add(skuBeans.get(i));
            }
            skuGroups.add(specData);
            // Only the first value's children are walked, so levels come from the first branch.
            // For example, colors [red, blue], each holding sizes [S, M], yield groups [[red,
            // blue], [S, M]] and names [red's key, S's key]. The child list must be non-null, and
            // repeated calls append rather than replace.
            if (groupData.getGoods_attr_key_val_list().size() > 0) {
                buildSkuGroups(groupData.getGoods_attr_key_val_list());
            }
        }
    }
}
