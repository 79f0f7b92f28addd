/*
 * Holds typed references to the eight views of an adpter_address_management row and one @Bindable
 * address variable kept in mAddress. Subclasses implement setAddress; the shown one stores the
 * value and requests a rebind. getAddress only reads the field. Static inflate and bind factories
 * pass DataBindingUtil's default component when none is given and use
 * R.layout.adpter_address_management for every inflate and bind.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.setting.AddressManagementBean;

public abstract class AdpterAddressManagementBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final RadioButton defaultRadio;

  @NonNull
  public final RadiusTextView deleteRtv;

  @NonNull
  public final RadiusTextView edtRtv;

  /**
   * The field is public and mutable, but writing it directly sets no dirty bit; only setAddress
   * leads the row to be redrawn.
   */
  @Nullable
  @Bindable
  public AddressManagementBean.ResBean.ListBean mAddress;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View view;

  @NonNull
  public final TextView userNameText;

  /**
   * The parameter order differs from the field order (rootLayout comes first, view comes last), so
   * a subclass must pass the views in exactly this order.
   */
  public AdpterAddressManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, TextView addressText, RadioButton defaultRadio,
      RadiusTextView deleteRtv, RadiusTextView edtRtv, TextView userNameText, TextView phoneText,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.defaultRadio = defaultRadio;
    this.deleteRtv = deleteRtv;
    this.edtRtv = edtRtv;
    this.phoneText = phoneText;
    this.rootLayout = rootLayout;
    this.view = view;
    this.userNameText = userNameText;
  }

  /**
   * The shown implementation stores the value, sets dirty bit 0x1, notifies id 1 and requests a
   * rebind.
   */
  public abstract void setAddress(@Nullable AddressManagementBean.ResBean.ListBean address);

  @Nullable
  public AddressManagementBean.ResBean.ListBean getAddress() {
    return mAddress;
  }

  @NonNull
  public static AdpterAddressManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdpterAddressManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is fixed, so every overload inflates the same row layout. parent and
    // attachToParent are forwarded unchanged.
    return ViewDataBinding.<AdpterAddressManagementBinding>inflateInternal(inflater, R.layout.adpter_address_management, parent, attachToParent, component);
  }

  @NonNull
  public static AdpterAddressManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdpterAddressManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the root comes back detached.
    return ViewDataBinding.<AdpterAddressManagementBinding>inflateInternal(inflater, R.layout.adpter_address_management, null, false, component);
  }

  public static AdpterAddressManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdpterAddressManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adpter_address_management, the id given to the
    // base bind.
    return (AdpterAddressManagementBinding)bind(component, view, R.layout.adpter_address_management);
  }
}
