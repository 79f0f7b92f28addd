/*
 * Holds a row layout with one MaterialButton and two bindable values, a selection flag and a
 * seconds count, and offers static factories that create it. Each inflate and bind overload
 * funnels into a single ViewDataBinding call with R.layout.item_voice_room_pk, and uses the
 * default binding component when none is given. The setters are abstract here: a concrete subclass
 * stores the value, marks it dirty and schedules a rebind, while the getters only return the
 * stored field.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.draravia.ydd.R;

public abstract class ItemLantaRenPkBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton pkButton;

  /**
   * Stays null until setSelected is called; the getter returns the boxed value as is, without
   * unboxing.
   */
  @Bindable
  public Boolean mSelected;

  @Bindable
  public Integer mSeconds;

  public ItemLantaRenPkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton pkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pkButton = pkButton;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setSeconds(@Nullable Integer seconds);

  @Nullable
  public Integer getSeconds() {
    return mSeconds;
  }

  @NonNull
  public static ItemLantaRenPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLantaRenPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ItemLantaRenPkBinding>inflateInternal(inflater, R.layout.item_voice_room_pk, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLantaRenPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLantaRenPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLantaRenPkBinding>inflateInternal(inflater, R.layout.item_voice_room_pk, null, false, component);
  }

  public static ItemLantaRenPkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLantaRenPkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an item_voice_room_pk layout, since the button is
    // looked up inside it.
    return (ItemLantaRenPkBinding)bind(component, view, R.layout.item_voice_room_pk);
  }
}
