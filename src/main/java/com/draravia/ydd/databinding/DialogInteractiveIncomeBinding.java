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

import app.dialog.income.InteractiveIncomeDialog;
import com.draravia.ydd.R;

/**
 * Binding for dialog_interactive_income: the description text, plus the bindable actions whose methods the close
 * image and the button call.
 */
public abstract class DialogInteractiveIncomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView completeInteractiveDesc;

  @Bindable
  protected InteractiveIncomeDialog.InteractiveIncomeActions mActions;

  protected DialogInteractiveIncomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView completeInteractiveDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeInteractiveDesc = completeInteractiveDesc;
  }

  public abstract void setActions(@Nullable InteractiveIncomeDialog.InteractiveIncomeActions actions);

  @Nullable
  public InteractiveIncomeDialog.InteractiveIncomeActions getActions() {
    return mActions;
  }

  @NonNull
  public static DialogInteractiveIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInteractiveIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInteractiveIncomeBinding>inflateInternal(inflater, R.layout.dialog_interactive_income, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInteractiveIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInteractiveIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInteractiveIncomeBinding>inflateInternal(inflater, R.layout.dialog_interactive_income, null, false, component);
  }

  public static DialogInteractiveIncomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInteractiveIncomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogInteractiveIncomeBinding)ViewDataBinding.bind(component, view, R.layout.dialog_interactive_income);
  }
}
