/*
 * Declares the view handles and bindable variables for the wait-mike dialog layout, plus the
 * static entry points that create a binding for it. The apply button, the waiting-list
 * RecyclerView and the hint text are fixed at construction. The listener, ahead count and view
 * model live in the m-prefixed fields and are assigned by setters that a subclass implements, so
 * it can also schedule a rebind. Each inflate and bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the matching overload, and every path resolves
 * R.layout.dialog_voice_room_wait_mike.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.dialog.LantaRenWaitMikeDialog;
import com.draravia.fruit.viewmodel.LantaRenViewModel;
import com.draravia.ydd.R;

public abstract class DialogLantaRenWaitMikeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final RecyclerView waitListView;

  @NonNull
  public final TextView hintText;

  @Bindable
  public LantaRenWaitMikeDialog.ActionHandler mListener;

  @Bindable
  public ObservableInt mAheadCount;

  @Bindable
  public LantaRenViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register;
   * the three views come from the subclass's mapped bindings array.
   */
  public DialogLantaRenWaitMikeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton applyButton, RecyclerView waitListView,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.waitListView = waitListView;
    this.hintText = hintText;
  }

  /**
   * Implementations store the value in mListener and request a rebind; the getter below only reads
   * the field back.
   */
  public abstract void setListener(@Nullable LantaRenWaitMikeDialog.ActionHandler listener);

  @Nullable
  public LantaRenWaitMikeDialog.ActionHandler getListener() {
    return mListener;
  }

  /**
   * Implementations also register the ObservableInt so that later set() calls on it trigger a
   * rebind.
   */
  public abstract void setAheadCount(@Nullable ObservableInt aheadCount);

  @Nullable
  public ObservableInt getAheadCount() {
    return mAheadCount;
  }

  public abstract void setViewModel(@Nullable LantaRenViewModel viewModel);

  @Nullable
  public LantaRenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogLantaRenWaitMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLantaRenWaitMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent, attaching only when attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<DialogLantaRenWaitMikeBinding>inflateInternal(inflater, R.layout.dialog_voice_room_wait_mike, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLantaRenWaitMikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLantaRenWaitMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<DialogLantaRenWaitMikeBinding>inflateInternal(inflater, R.layout.dialog_voice_room_wait_mike, null, false, component);
  }

  public static DialogLantaRenWaitMikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLantaRenWaitMikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout; the cast assumes the view
    // came from that layout.
    return (DialogLantaRenWaitMikeBinding)ViewDataBinding.bind(component, view, R.layout.dialog_voice_room_wait_mike);
  }
}
