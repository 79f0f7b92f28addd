package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddOrderDetailsBean;

/**
 * Binding for the order details screen. It holds the views of activity_ydd_order_details and the
 * order shown in them. Concrete subclasses supply setOrderDetails and the view updates.
 */
public abstract class ActivityYddOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView deliveryIphoneText;

  @NonNull
  public final TextView deliveryTypeText;

  @NonNull
  public final RadiusTextView logisticsButton;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView orderTimeText;

  @NonNull
  public final TextView payChannelText;

  @NonNull
  public final RadiusTextView primaryButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView receiverText;

  @NonNull
  public final RadiusLinearLayout redLinearLayout;

  @NonNull
  public final RadiusTextView secondaryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RadiusTextView actionButton;

  @NonNull
  public final RadiusLinearLayout tipsLayout;

  @NonNull
  public final TextView totalCountText;

  @NonNull
  public final View line;

  /**
   * The order currently shown. It may be null, in which case the subclass shows its empty
   * defaults. Change it through setOrderDetails so that a rebind is scheduled.
   */
  @Bindable
  public YddOrderDetailsBean.ResBean mOrderDetails;

  /**
   * Views are taken by position in this parameter list, which differs from the field order. Many
   * arguments share the TextView or RadiusTextView type, so a swapped pair still compiles but
   * fills the wrong field.
   */
  public ActivityYddOrderDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, View line, TextView copyText,
      CountdownView countdownView, TextView addressText, TextView deliveryIphoneText,
      TextView receiverText, TextView deliveryTypeText, TextView moneyText, TextView orderIdText,
      TextView payChannelText, TextView createTimeText, TextView totalCountText,
      TextView orderTimeText, RadiusLinearLayout tipsLayout, TextView statusText,
      RadiusTextView primaryButton, RadiusTextView secondaryButton,
      RadiusTextView logisticsButton, RadiusTextView actionButton,
      RadiusLinearLayout redLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.copyText = copyText;
    this.countdownView = countdownView;
    this.createTimeText = createTimeText;
    this.deliveryIphoneText = deliveryIphoneText;
    this.deliveryTypeText = deliveryTypeText;
    this.logisticsButton = logisticsButton;
    this.moneyText = moneyText;
    this.orderIdText = orderIdText;
    this.orderTimeText = orderTimeText;
    this.payChannelText = payChannelText;
    this.primaryButton = primaryButton;
    this.recyclerView = recyclerView;
    this.receiverText = receiverText;
    this.redLinearLayout = redLinearLayout;
    this.secondaryButton = secondaryButton;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.tipsLayout = tipsLayout;
    this.totalCountText = totalCountText;
    this.line = line;
  }

  /**
   * bindings
   */
  public @Nullable
  YddOrderDetailsBean.ResBean getOrderDetails() {
    return mOrderDetails;
  }

  /**
   * Implementations store the order, mark it dirty and request a rebind. The views change on the
   * next binding pass, not inside this call.
   */
  public abstract void setOrderDetails(@Nullable YddOrderDetailsBean.ResBean orderDetails);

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
  public static ActivityYddOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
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
  public static ActivityYddOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only because activity_ydd_order_details maps to this binding type. Passing
    // any other layout id here would throw ClassCastException.
    return (ActivityYddOrderDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ydd_order_details, viewGroup, attachToRoot, bindingComponent);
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
  public static ActivityYddOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityYddOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching. Parent layout params are not applied, and the
    // caller must add the root view itself.
    return (ActivityYddOrderDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ydd_order_details, null, false, bindingComponent);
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
  public static ActivityYddOrderDetailsBinding bind(@NonNull View view) {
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
  public static ActivityYddOrderDetailsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of an inflated activity_ydd_order_details layout. The
    // cast relies on that layout id.
    return (ActivityYddOrderDetailsBinding)bind(bindingComponent, view, R.layout.activity_ydd_order_details);
  }
}
