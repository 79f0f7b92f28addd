/*
 * Gives typed access to the include_fruit_store_bottom_bar layout. Its root is a
 * FruitStoreDetailBottomBarView that contains a share RadiusTextView and a buy RadiusTextView.
 * Inflate overloads reach inflateInternal with that layout id, and bind wraps an existing view
 * from that layout. Overloads without a component forward DataBindingUtil's default component. A
 * subclass maps the three views and passes them to the constructor in bar, buy, share order.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;
import com.draravia.ydd.R;

public abstract class IncludeFruitStoreBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final FruitStoreDetailBottomBarView bottomBar;

  @NonNull
  public final RadiusTextView buyButton;

  @NonNull
  public final RadiusTextView shareButton;

  public IncludeFruitStoreBottomBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FruitStoreDetailBottomBarView bottomBar, RadiusTextView buyButton,
      RadiusTextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.buyButton = buyButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public static IncludeFruitStoreBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component to the deprecated overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static IncludeFruitStoreBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeFruitStoreBottomBarBinding>inflateInternal(inflater, R.layout.include_fruit_store_bottom_bar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeFruitStoreBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static IncludeFruitStoreBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root's layout parameters from the XML are not applied.
    return ViewDataBinding.<IncludeFruitStoreBottomBarBinding>inflateInternal(inflater, R.layout.include_fruit_store_bottom_bar, null, false, component);
  }

  public static IncludeFruitStoreBottomBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static IncludeFruitStoreBottomBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup being keyed by this layout's id; the fields then point at
    // views inside the given view.
    return (IncludeFruitStoreBottomBarBinding)bind(component, view, R.layout.include_fruit_store_bottom_bar);
  }
}
