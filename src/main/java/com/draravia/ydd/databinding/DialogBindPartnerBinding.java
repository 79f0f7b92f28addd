/*
 * Holds typed references to the six views of dialog_bind_partner and two @Bindable variables: an
 * ObservableBoolean bound state and an OtherDetailBean.ResBean detail record. Each variable has an
 * abstract setter for subclasses to implement and a getter that only returns the field. Static
 * inflate and bind factories pass DataBindingUtil's default component when none is given and
 * always use R.layout.dialog_bind_partner.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.ydd.R;

public abstract class DialogBindPartnerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bindButton;

  /**
   * The field is public and mutable; writing it directly bypasses setBoundState and whatever
   * rebind the subclass schedules there.
   */
  @Nullable
  @Bindable
  public ObservableBoolean mBoundState;

  /**
   * The field is read back by getOtherDetail and is replaced only through setOtherDetail or a
   * direct write.
   */
  @Nullable
  @Bindable
  public OtherDetailBean.ResBean mOtherDetail;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order is bind, cancel, close, content, title and then divider, which differs
   * from the field order. A subclass must pass the views in this order.
   */
  public DialogBindPartnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bindButton, MaterialButton cancelButton, ImageView closeImage,
      TextView contentText, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindButton = bindButton;
    this.cancelButton = cancelButton;
    this.closeImage = closeImage;
    this.contentText = contentText;
    this.divider = divider;
    this.titleText = titleText;
  }

  /**
   * Subclasses decide how storing a new ObservableBoolean affects the views.
   */
  public abstract void setBoundState(@Nullable ObservableBoolean boundState);

  @Nullable
  public ObservableBoolean getBoundState() {
    return mBoundState;
  }

  public abstract void setOtherDetail(@Nullable OtherDetailBean.ResBean otherDetail);

  @Nullable
  public OtherDetailBean.ResBean getOtherDetail() {
    return mOtherDetail;
  }

  @NonNull
  public static DialogBindPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBindPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent and attachToParent are forwarded unchanged, with the dialog layout id fixed.
    return ViewDataBinding.<DialogBindPartnerBinding>inflateInternal(inflater, R.layout.dialog_bind_partner, parent, attachToParent, component);
  }

  @NonNull
  public static DialogBindPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBindPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the dialog's root comes back detached.
    return ViewDataBinding.<DialogBindPartnerBinding>inflateInternal(inflater, R.layout.dialog_bind_partner, null, false, component);
  }

  public static DialogBindPartnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBindPartnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_bind_partner, the id passed to the base
    // bind.
    return (DialogBindPartnerBinding)bind(component, view, R.layout.dialog_bind_partner);
  }
}
