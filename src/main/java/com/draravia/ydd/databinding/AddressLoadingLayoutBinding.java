/*
 * Holds typed references to the five views of address_loading_layout, each set once by the
 * constructor, and offers static factories that create or attach the binding. The inflate
 * overloads without a component pass DataBindingUtil's default component to the overloads that
 * call inflateInternal with R.layout.address_loading_layout. bind wraps a view that has already
 * been inflated, using the same layout id.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;

public abstract class AddressLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingBk;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final SVGAImageView loadingProgress;

  @NonNull
  public final Button loadingReload;

  @NonNull
  public final TextView loadingTips;

  public AddressLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingBk, LoadingLayout loadingLayout, SVGAImageView loadingProgress,
      Button loadingReload, TextView loadingTips) {
    // _localFieldCount goes unchanged to the base; the shown subclass passes 0 because the layout
    // has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingBk = loadingBk;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingReload = loadingReload;
    this.loadingTips = loadingTips;
  }

  @NonNull
  public static AddressLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent and attachToParent are forwarded unchanged. With attachToParent false, the parent
    // only supplies layout params and the root is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddressLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AddressLoadingLayoutBinding>inflateInternal(inflater, R.layout.address_loading_layout, parent, attachToParent, component);
  }

  @NonNull
  public static AddressLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddressLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned root is detached and has no parent
    // layout params.
    return ViewDataBinding.<AddressLoadingLayoutBinding>inflateInternal(inflater, R.layout.address_loading_layout, null, false, component);
  }

  public static AddressLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddressLoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for this view, and the cast assumes
    // the view came from address_loading_layout.
    return (AddressLoadingLayoutBinding)bind(component, view, R.layout.address_loading_layout);
  }
}
