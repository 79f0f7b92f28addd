/*
 * Holds typed references to the address-list screen's RecyclerView and add-address button. It
 * offers static factories that either inflate R.layout.activity_address_management or bind an
 * existing view of it. The overloads without a component argument fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those hand the layout id to
 * ViewDataBinding, which creates the concrete binding for that layout. Apart from the two final
 * view fields, the class keeps no state of its own.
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

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;

public abstract class ActivityAddressManagementBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadiusTextView addAddressTv;

  /**
   * Both views are located by the subclass and passed in. The constructor only stores them, so the
   * fields stay fixed for the binding's lifetime.
   */
  public ActivityAddressManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, RadiusTextView addAddressTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.addAddressTv = addAddressTv;
  }

  @NonNull
  public static ActivityAddressManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddressManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAddressManagementBinding>inflateInternal(inflater, R.layout.activity_address_management, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAddressManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddressManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root has no parent, so the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityAddressManagementBinding>inflateInternal(inflater, R.layout.activity_address_management, null, false, bindingComponent);
  }

  /**
   * Wraps a view that already exists, such as one set with setContentView, instead of inflating a
   * new one.
   */
  public static ActivityAddressManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressManagementBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityAddressManagementBinding)bind(bindingComponent, view, R.layout.activity_address_management);
  }
}
