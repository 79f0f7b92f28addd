/*
 * Abstract data-binding class for the activity_base_layout layout that holds final references to
 * nine of its views, and offers static factories to create it. Those views are the outer root, a
 * background image, the toolbar with its left group, right group and title, and the content
 * container. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_base_layout. The overloads without a component pass DataBindingUtil's default
 * component. The bind overloads wrap a view that is already inflated. Which view fills which field
 * is decided by the concrete subclass that calls the constructor.
 */
package com.draravia.commlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.commlib.R;

public abstract class ActivityBaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rootBackground;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * The views arrive already located in the inflated tree. _localFieldCount is handed to
   * ViewDataBinding, which sizes its tracking of observed local fields from it.
   */
  public ActivityBaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView leftIcon, ImageView rootBackground,
      LinearLayout leftLayout, FrameLayout root, Toolbar toolbar, TextView leftText,
      TextView titleText, LinearLayout rightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.leftIcon = leftIcon;
    this.rootBackground = rootBackground;
    this.leftLayout = leftLayout;
    this.root = root;
    this.toolbar = toolbar;
    this.leftText = leftText;
    this.titleText = titleText;
    this.rightLayout = rightLayout;
  }

  @NonNull
  public static ActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the inflated root is added to root follows attachToRoot, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseLayoutBinding>inflateInternal(inflater, R.layout.activity_base_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseLayoutBinding>inflateInternal(inflater, R.layout.activity_base_layout, null, false, component);
  }

  public static ActivityBaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for activity_base_layout being an instance of this
    // class.
    return (ActivityBaseLayoutBinding)bind(component, view, R.layout.activity_base_layout);
  }
}
