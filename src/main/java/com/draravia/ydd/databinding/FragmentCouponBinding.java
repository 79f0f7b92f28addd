/*
 * Declares the coupon fragment layout's view handles, a RecyclerView for the coupon list and a
 * SmartRefreshLayout, with no bindable variables. The static inflate and bind overloads create the
 * binding for R.layout.fragment_coupon, substituting DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentCouponBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The subclass supplies the views from its mapped bindings array; _localFieldCount is the number
   * of observable slots it will use.
   */
  public FragmentCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView couponList, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponList = couponList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentCouponBinding>inflateInternal(inflater, R.layout.fragment_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponBinding>inflateInternal(inflater, R.layout.fragment_coupon, null, false, component);
  }

  public static FragmentCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating a new one; the cast
    // assumes the view came from fragment_coupon.
    return (FragmentCouponBinding)ViewDataBinding.bind(component, view, R.layout.fragment_coupon);
  }
}
