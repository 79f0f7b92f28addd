/*
 * Holds the reference to the single image view of the pickup code layout. The inflate overloads
 * inflate R.layout.activity_pickup_code, and bindView binds a view of that layout that already
 * exists. Both paths go through ViewDataBinding, and the constructor only stores the image view it
 * receives.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

/**
 * Abstract type that callers use; it declares no bindable variables.
 */
public abstract class ActivityPickupCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrcodeImage;

  /**
   * Keeps the image view passed in, after base setup.
   */
  public ActivityPickupCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrcodeImage = qrcodeImage;
  }

  /**
   * Passes DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityPickupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPickupCodeBinding>inflateInternal(inflater, R.layout.activity_pickup_code, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned view is unattached.
   */
  @NonNull
  public static ActivityPickupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPickupCodeBinding>inflateInternal(inflater, R.layout.activity_pickup_code, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static ActivityPickupCodeBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickupCodeBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPickupCodeBinding)bind(component, view, R.layout.activity_pickup_code);
  }
}
