/*
 * Binds one goods-info entry onto the order-details row. With no ids listed, mapBindings collects
 * all nine views by their binding tags, and the constructor hands eight of them to the parent.
 * setGoodsInfo stores the entry and sets bit 0x1, while invalidateAll sets bit 0x2. Either bit
 * makes executeBindings read the entry, format its prices, decide the visibilities and push the
 * results into the views. setVariable with id 13 takes the same path as setGoodsInfo.
 */
package com.draravia.ydd.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddOrderDetailsBean;

import app.util.CommonUtils;
import app.floating.BindingAdapters;

public class ItemOrderDetailsBindingImpl extends ItemOrderDetailsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers the root plus eight bound views. Slot 0 is the root; slots 1 to 8
        // are, in order, the image, name, price, sku, quantity, divider, coupon and discount
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.discountPrice.setTag(null);
        this.couponText.setTag(null);
        this.goodsNameText.setTag(null);
        this.goodsImage.setTag(null);
        this.skuText.setTag(null);
        this.priceText.setTag(null);
        this.quantityText.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass recomputes every view even before an entry is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. That is harmless because
                // executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setGoodsInfo((com.draravia.ydd.bean.YddOrderDetailsBean.ResBean.GoodsInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoodsInfo(@Nullable com.draravia.ydd.bean.YddOrderDetailsBean.ResBean.GoodsInfoBean GoodsInfo) {
        this.mGoodsInfo = GoodsInfo;
        synchronized(this) {
            // Example: a fresh setGoodsInfo on a clean binding leaves 0x1, and 0x1 & 0x3 is
            // nonzero, so the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setGoodsInfo arriving during
            // this pass sets a bit that this pass will not clear.
            mDirtyFlags = 0;
        }
        YddOrderDetailsBean.ResBean.GoodsInfoBean goodsInfo = mGoodsInfo;
        java.lang.String goodsInfoCouponName = null;
        java.lang.String goodsInfoGoodsImage = null;
        java.lang.String goodsSkuText = null;
        java.lang.String rawPriceText = null;
        int salePriceVisibility = 0;
        int couponVisibility = 0;
        java.lang.String goodsInfoGoodsName = null;
        java.lang.String goodsInfoGoodsNum1 = null;
        java.lang.String salePriceText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            long goodsInfoSalePrice = 0;
            java.lang.String goodsInfoGoodsSkuDesc = null;
            int goodsInfoRawPrice = 0;

                // With a null entry every local keeps its default of null strings and zero prices,
                // which hides the sale price, the coupon and the divider.
                if (goodsInfo != null) {
                    // read goodsInfo.couponName
                    goodsInfoCouponName = goodsInfo.getCouponName();
                    // read goodsInfo.goodsImage
                    goodsInfoGoodsImage = goodsInfo.getGoodsImage();
                    // read goodsInfo.salePrice
                    goodsInfoSalePrice = goodsInfo.getSalePrice();
                    // read goodsInfo.goodsSkuDesc
                    goodsInfoGoodsSkuDesc = goodsInfo.getGoodsSkuDesc();
                    goodsInfoRawPrice = goodsInfo.getRawPrice();
                    // read goodsInfo.goodsName
                    goodsInfoGoodsName = goodsInfo.getGoodsName();
                    // read goodsInfo.goodsNum1
                    goodsInfoGoodsNum1 = goodsInfo.getGoodsNum1();
                }
            // read TextUtils.isEmpty(goodsInfo.couponName)
            boolean couponEmpty = TextUtils.isEmpty(goodsInfoCouponName);
            // The long sale price is widened to double before formatting with the argument 2.
            salePriceText = CommonUtils.formatFenAsYuan((double) goodsInfoSalePrice, 2);
            // Example: a sale price of 0 hides discountPrice, while 1250 leaves it visible.
            boolean salePriceZero = goodsInfoSalePrice == 0;
            // String concatenation turns a null description into the label followed by the text
            // null.
            goodsSkuText = "规格: " + goodsInfoGoodsSkuDesc;
            rawPriceText = CommonUtils.formatFenAsYuan((double) goodsInfoRawPrice, 2);

            // These bits are set only on the local copy, after mDirtyFlags was cleared, so they do
            // not carry into later passes.
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (salePriceZero) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
                // An empty or null coupon name gives GONE; any non-empty name gives VISIBLE.
                couponVisibility = couponEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                salePriceVisibility = salePriceZero ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Every view write is skipped when neither bit is set, so a pass with clean flags leaves
        // the row unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            this.discountPrice.setVisibility(salePriceVisibility);
            // The discount view gets the literal -¥ ahead of the formatted sale price.
            BindingAdapters.bindStrikeText(this.discountPrice, "-¥ ", salePriceText, null, false);
            this.couponText.setVisibility(couponVisibility);
            BindingAdapters.bindStrikeText(this.couponText, null, goodsInfoCouponName, null, false);
            TextViewBindingAdapter.setText(this.goodsNameText, goodsInfoGoodsName);
            BindingAdapters.bindImageUrl(this.goodsImage, goodsInfoGoodsImage, 7, false);
            TextViewBindingAdapter.setText(this.skuText, goodsSkuText);
            // The prefix is read from the money string resource at bind time.
            BindingAdapters.bindStrikeText(this.priceText, this.priceText.getResources().getString(R.string.money), rawPriceText, null, false);
            BindingAdapters.bindStrikeText(this.quantityText, "x", goodsInfoGoodsNum1, null, false);
            // The divider shares the coupon's visibility, so it shows only when a coupon name is
            // present.
            this.divider.setVisibility(couponVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
