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

import app.dialog.income.CompleteCoinDialog;
import com.draravia.ydd.R;

/**
 * Binding for dialog_info_complete_getcoin: the description text, plus the bindable actions whose methods the close
 * image and the button call.
 */
public abstract class DialogInfoCompleteGetcoinBinding extends ViewDataBinding {
  @NonNull
  public final TextView completeGetcoinDesc;

  @Bindable
  protected CompleteCoinDialog.CompleteCoinActions mActions;

  protected DialogInfoCompleteGetcoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView completeGetcoinDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeGetcoinDesc = completeGetcoinDesc;
  }

  public abstract void setActions(@Nullable CompleteCoinDialog.CompleteCoinActions actions);

  @Nullable
  public CompleteCoinDialog.CompleteCoinActions getActions() {
    return mActions;
  }

  @NonNull
  public static DialogInfoCompleteGetcoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInfoCompleteGetcoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInfoCompleteGetcoinBinding>inflateInternal(inflater, R.layout.dialog_info_complete_getcoin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInfoCompleteGetcoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInfoCompleteGetcoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInfoCompleteGetcoinBinding>inflateInternal(inflater, R.layout.dialog_info_complete_getcoin, null, false, component);
  }

  public static DialogInfoCompleteGetcoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInfoCompleteGetcoinBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogInfoCompleteGetcoinBinding)ViewDataBinding.bind(component, view, R.layout.dialog_info_complete_getcoin);
  }
}
