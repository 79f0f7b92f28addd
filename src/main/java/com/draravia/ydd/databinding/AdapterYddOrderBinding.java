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

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddOrderBean;

/**
 * Binding for one row of an order list (layout adapter_ydd_order). It exposes the row's views and
 * the list item bound to them.
 */
public abstract class AdapterYddOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadiusTextView firstButton;

  @NonNull
  public final RadiusTextView secondButton;

  @NonNull
  public final RadiusTextView thirdButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * The item for this row. A recycled row gets a new item through setItem rather than a direct
   * write to this field.
   */
  @Bindable
  public YddOrderBean.ResBean.ListBean mItem;

  /**
   * Views are taken by position in this parameter order, which differs from the field order. The
   * three RadiusTextView buttons and the several TextViews share types, so a misordered call still
   * compiles.
   */
  public AdapterYddOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText, TextView priceText, ImageView iconImage, TextView subtitleText,
      TextView timeText, TextView titleText, RadiusTextView firstButton,
      RadiusTextView secondButton, RadiusTextView thirdButton, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * bindings
   */
  public @Nullable
  YddOrderBean.ResBean.ListBean getItem() {
    return mItem;
  }

  /**
   * Implementations store the item and schedule a rebind. The views change on the next binding
   * pass, not inside this call.
   */
  public abstract void setItem(@Nullable YddOrderBean.ResBean.ListBean item);

  /**
   * Inflates the view and binds it to the data.
   * This method is used for view inflation support and uses the
   * {@link androidx.databinding.DataBindingUtil#getDefaultComponent()} to bind
   * the data to the view.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param viewGroup Optional view group to attach the newly created view.
   * @param attachToRoot Whether the view should be attached to the root.
   * @return The newly created view.
   */
  @NonNull
  public static AdapterYddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // For list rows, pass the RecyclerView as the parent with attachToRoot false, since
    // RecyclerView adds the row itself.
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view and binds it to the data.
   * This method is used for view inflation support. It is deprecated and not
   * recommended
   * for use other than for view inflation support.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param viewGroup Optional view group to attach the newly created view.
   * @param attachToRoot Whether the view should be attached to the root.
   * @param bindingComponent The bindingComponent to use with this View.
   * @return The newly created view.
   */
  @Deprecated
  @NonNull
  public static AdapterYddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only because adapter_ydd_order maps to this binding type.
    return (AdapterYddOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_ydd_order, viewGroup, attachToRoot, bindingComponent);
  }

  /**
   * Inflates the view and binds it to the data.
   * This method is used for view inflation support and uses the
   * {@link androidx.databinding.DataBindingUtil#getDefaultComponent()} to bind
   * the data to the view.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The newly created view.
   */
  @NonNull
  public static AdapterYddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view and binds it to the data.
   * This method is used for view inflation support and uses the
   * {@link androidx.databinding.DataBindingUtil#getDefaultComponent()} to bind
   * the data to the view. It is deprecated and not recommended for use other
   * than for view inflation support.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The bindingComponent to use with this View.
   * @return The newly created view.
   */
  @Deprecated
  @NonNull
  public static AdapterYddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so parent layout params are not applied and the root stays
    // detached.
    return (AdapterYddOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_ydd_order, null, false, bindingComponent);
  }

  /**
   * Binds the passed view and the data to the view.
   * This method is used for view inflation support and uses the
   * {@link androidx.databinding.DataBindingUtil#getDefaultComponent()} to bind
   * the data to the view.
   *
   * @param view The view to bind.
   * @return The newly created view.
   */
  public static AdapterYddOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the passed view and the data to the view.
   * This method is used for view inflation support. It is deprecated and not
   * recommended
   * for use other than for view inflation support.
   *
   * @param view The view to bind.
   * @param bindingComponent The bindingComponent to use with this View.
   * @return The newly created view.
   */
  @Deprecated
  public static AdapterYddOrderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view is expected to be the root of an inflated adapter_ydd_order layout. The cast relies
    // on that layout id.
    return (AdapterYddOrderBinding)bind(bindingComponent, view, R.layout.adapter_ydd_order);
  }
}
