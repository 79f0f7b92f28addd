/*
 * Abstract binding for loading_layout that holds five views: a background image, a progress image,
 * a tips text, a reload button, and the root, which is a LoadingLayout widget. Static inflate and
 * bind factories route through ViewDataBinding with R.layout.loading_layout, using
 * DataBindingUtil's default component when none is passed. ActivityBaseTabBindingImpl reaches an
 * instance of this class through its included slot.
 */
package com.draravia.commlib.databinding;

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

import com.draravia.commlib.R;
import com.draravia.commlib.widget.LoadingLayout;

public abstract class LoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingBackground;

  @NonNull
  public final LoadingLayout root;

  @NonNull
  public final ImageView loadingProgress;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final TextView loadingTips;

  /**
   * The root parameter is typed as LoadingLayout, so the root element of loading_layout must be
   * that widget for the subclass cast to succeed.
   */
  public LoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingBackground, LoadingLayout root, ImageView loadingProgress,
      Button reloadButton, TextView loadingTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingBackground = loadingBackground;
    this.root = root;
    this.loadingProgress = loadingProgress;
    this.reloadButton = reloadButton;
    this.loadingTips = loadingTips;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attaching to root follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingLayoutBinding>inflateInternal(inflater, R.layout.loading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving placement of the root to the caller.
    return ViewDataBinding.<LoadingLayoutBinding>inflateInternal(inflater, R.layout.loading_layout, null, false, component);
  }

  public static LoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from loading_layout.
    return (LoadingLayoutBinding)bind(component, view, R.layout.loading_layout);
  }
}
