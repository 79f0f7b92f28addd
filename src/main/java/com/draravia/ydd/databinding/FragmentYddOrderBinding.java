/*
 * Gives typed access to the fragment_ydd_order layout's RecyclerView and its SmartRefreshLayout.
 * Each inflate overload reaches inflateInternal with that layout id, and bind wraps a view already
 * inflated from that layout. Overloads without a component forward DataBindingUtil's default
 * component. A subclass supplies the two views to the constructor, list first and refresh layout
 * second.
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

public abstract class FragmentYddOrderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentYddOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView orderList, SmartRefreshLayout refreshLayout) {
    // _localFieldCount sizes the observable-field slots tracked by ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.orderList = orderList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentYddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentYddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root, but the result is still the
    // binding for this layout, not the parent.
    return ViewDataBinding.<FragmentYddOrderBinding>inflateInternal(inflater, R.layout.fragment_ydd_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentYddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentYddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's own layout parameters from the layout file are not applied
    // until the caller adds it somewhere.
    return ViewDataBinding.<FragmentYddOrderBinding>inflateInternal(inflater, R.layout.fragment_ydd_order, null, false, component);
  }

  public static FragmentYddOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentYddOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (FragmentYddOrderBinding)bind(component, view, R.layout.fragment_ydd_order);
  }
}
