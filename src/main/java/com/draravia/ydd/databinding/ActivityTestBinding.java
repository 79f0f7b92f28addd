/*
 * Holds references to the test layout's RelativeLayout root and its TextView, plus a bindable
 * TestViewModel variable. Instances come from the inflate overloads on R.layout.activity_test, or
 * from bindView on a view that already exists, both through ViewDataBinding. The view model is
 * written through the abstract setViewModel and read back through getViewModel.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;
import com.draravia.ydd.test.TestViewModel;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Null until set; getViewModel returns this field directly.
   */
  @Bindable
  public TestViewModel mViewModel;

  /**
   * Argument order is rootLayout then contentText, the reverse of the field declarations.
   */
  public ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentText = contentText;
  }

  /**
   * Abstract setter; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable TestViewModel viewModel);

  @Nullable
  public TestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is returned unattached.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  /**
   * Binds a view of this layout that already exists, instead of inflating a new one.
   */
  public static ActivityTestBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
