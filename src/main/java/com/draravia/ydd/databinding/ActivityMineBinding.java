/*
 * Typed handle on the profile screen's layout. It holds the user name, phone and avatar views,
 * setting and message icons, a menu list, entry rows for orders, wallet, coupons, addresses,
 * favourites and history, and their count and wallet labels. A MineViewModel variable is also
 * available to expressions in the layout. Unlike the other bindings in this package, the view
 * model setter is abstract and left to a subclass. getViewModel returns the last value stored in
 * the field. The static inflate and bind overloads create or wrap R.layout.activity_mine, and the
 * forms without a component supply DataBindingUtil's default.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.draravia.fruit.viewmodel.MineViewModel;
import com.draravia.ydd.R;

public abstract class ActivityMineBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final ImageView settingImg;

  @NonNull
  public final ImageView messageImg;

  @NonNull
  public final RadiusLinearLayout menuLayout;

  @NonNull
  public final RecyclerView menuRv;

  @NonNull
  public final RadiusRelativeLayout orderLayout;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final RelativeLayout couponLayout;

  @NonNull
  public final RadiusRelativeLayout addressLayout;

  @NonNull
  public final RadiusRelativeLayout favoriteLayout;

  @NonNull
  public final RadiusRelativeLayout historyLayout;

  @NonNull
  public final TextView orderCountText;

  @NonNull
  public final TextView couponCountText;

  @NonNull
  public final TextView walletText;

  @Bindable
  public MineViewModel mViewModel;

  /**
   * Sixteen views arrive already located and are stored in fields that never change. The argument
   * order must match what the subclass passes. Several views share a type (TextViews, ImageViews,
   * RadiusRelativeLayouts) and could be swapped without a compile error.
   */
  public ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView phoneText, ImageView avatarImg, ImageView settingImg,
      ImageView messageImg, RadiusLinearLayout menuLayout, RecyclerView menuRv,
      RadiusRelativeLayout orderLayout, RelativeLayout walletLayout, RelativeLayout couponLayout,
      RadiusRelativeLayout addressLayout, RadiusRelativeLayout favoriteLayout,
      RadiusRelativeLayout historyLayout, TextView orderCountText, TextView couponCountText,
      TextView walletText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.avatarImg = avatarImg;
    this.settingImg = settingImg;
    this.messageImg = messageImg;
    this.menuLayout = menuLayout;
    this.menuRv = menuRv;
    this.orderLayout = orderLayout;
    this.walletLayout = walletLayout;
    this.couponLayout = couponLayout;
    this.addressLayout = addressLayout;
    this.favoriteLayout = favoriteLayout;
    this.historyLayout = historyLayout;
    this.orderCountText = orderCountText;
    this.couponCountText = couponCountText;
    this.walletText = walletText;
  }

  /**
   * Accepts null, which getViewModel then returns. How the value reaches the views depends on the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated activity_mine view, for example one set with setContentView, instead
   * of inflating a new one.
   */
  public static ActivityMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityMineBinding)bind(bindingComponent, view, R.layout.activity_mine);
  }
}
