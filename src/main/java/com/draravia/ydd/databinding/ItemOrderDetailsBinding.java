/*
 * Gives typed access to the item_order_details layout's image, text views and divider. It also
 * holds one bindable variable, a goods-info entry of the order-details bean. Inflate overloads
 * reach inflateInternal with that layout id, and bind wraps an existing view. Overloads without a
 * component forward DataBindingUtil's default component. setGoodsInfo is left to the subclass,
 * which stores the value, marks it dirty and recomputes the views from it.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddOrderDetailsBean;

public abstract class ItemOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView goodsNameText;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView skuText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final View divider;

  /**
   * Written by the subclass's setGoodsInfo and read when bindings execute. Null is allowed; the
   * bound values then fall back to null strings and zero prices.
   */
  @Bindable
  public YddOrderDetailsBean.ResBean.GoodsInfoBean mGoodsInfo;

  public ItemOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView discountPrice, TextView couponText, TextView goodsNameText, ImageView goodsImage,
      TextView skuText, TextView priceText, TextView quantityText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountPrice = discountPrice;
    this.couponText = couponText;
    this.goodsNameText = goodsNameText;
    this.goodsImage = goodsImage;
    this.skuText = skuText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.divider = divider;
  }

  /**
   * The implementation must mark the data dirty and request a rebind, or the views keep showing
   * the previous item.
   */
  public abstract void setGoodsInfo(@Nullable YddOrderDetailsBean.ResBean.GoodsInfoBean goodsInfo);

  @Nullable
  public YddOrderDetailsBean.ResBean.GoodsInfoBean getGoodsInfo() {
    // Returns the last value passed to setGoodsInfo, which may be null.
    return mGoodsInfo;
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderDetailsBinding>inflateInternal(inflater, R.layout.item_order_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root's layout parameters from the XML are not applied.
    return ViewDataBinding.<ItemOrderDetailsBinding>inflateInternal(inflater, R.layout.item_order_details, null, false, component);
  }

  public static ItemOrderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed by this layout's id.
    return (ItemOrderDetailsBinding)bind(component, view, R.layout.item_order_details);
  }
}
