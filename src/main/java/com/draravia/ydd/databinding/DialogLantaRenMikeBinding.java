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

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.dialog.LantaRenMikeDialog;
import com.draravia.fruit.viewmodel.LantaRenViewModel;
import com.draravia.ydd.R;

/**
 * Binding for dialog_voice_room_mike: the leave button and the title, plus the bindable listener
 * and view-model variables.
 */
public abstract class DialogLantaRenMikeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton leaveButton;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected LantaRenMikeDialog.MikeActions mListener;

  @Bindable
  protected LantaRenViewModel mViewModel;

  protected DialogLantaRenMikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton leaveButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leaveButton = leaveButton;
    this.titleText = titleText;
  }

  public abstract void setListener(@Nullable LantaRenMikeDialog.MikeActions listener);

  @Nullable
  public LantaRenMikeDialog.MikeActions getListener() {
    return mListener;
  }

  public abstract void setViewModel(@Nullable LantaRenViewModel viewModel);

  @Nullable
  public LantaRenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogLantaRenMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLantaRenMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLantaRenMikeBinding>inflateInternal(inflater, R.layout.dialog_voice_room_mike, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLantaRenMikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLantaRenMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLantaRenMikeBinding>inflateInternal(inflater, R.layout.dialog_voice_room_mike, null, false, component);
  }

  public static DialogLantaRenMikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLantaRenMikeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLantaRenMikeBinding)ViewDataBinding.bind(component, view, R.layout.dialog_voice_room_mike);
  }
}
