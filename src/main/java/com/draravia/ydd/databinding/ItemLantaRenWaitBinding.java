/*
 * Declares the view fields and the bindable SeatInfo for the item_voice_room_wait layout: one
 * avatar image, three MaterialButtons and three text views, each assigned once in the constructor.
 * Every static inflate and bind overload ends in one ViewDataBinding call with that layout id and
 * substitutes the default binding component when none is passed. setSeatInfo is abstract, so
 * storing the seat and updating the views is left to a concrete subclass. getSeatInfo returns the
 * stored reference, which may be null.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.lantaren.TRTCLantaRenDef;
import com.draravia.ydd.R;

public abstract class ItemLantaRenWaitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final MaterialButton inviteButton;

  @NonNull
  public final MaterialButton muteButton;

  @NonNull
  public final MaterialButton kickButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView seatText;

  /**
   * Stays null until setSeatInfo runs; nothing in this class reads it apart from the getter.
   */
  @Bindable
  public TRTCLantaRenDef.SeatInfo mSeatInfo;

  /**
   * The arguments are assigned in declaration order; three buttons and three text views share
   * types, so passing them in a different order would still compile but would wire the wrong
   * views.
   */
  public ItemLantaRenWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, MaterialButton inviteButton, MaterialButton muteButton,
      MaterialButton kickButton, TextView titleText, TextView statusText, TextView seatText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.inviteButton = inviteButton;
    this.muteButton = muteButton;
    this.kickButton = kickButton;
    this.titleText = titleText;
    this.statusText = statusText;
    this.seatText = seatText;
  }

  public abstract void setSeatInfo(@Nullable TRTCLantaRenDef.SeatInfo seatInfo);

  @Nullable
  public TRTCLantaRenDef.SeatInfo getSeatInfo() {
    return mSeatInfo;
  }

  @NonNull
  public static ItemLantaRenWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLantaRenWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // returned root view.
    return ViewDataBinding.<ItemLantaRenWaitBinding>inflateInternal(inflater, R.layout.item_voice_room_wait, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLantaRenWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLantaRenWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root element are not applied, so the
    // caller must supply layout parameters when adding the view.
    return ViewDataBinding.<ItemLantaRenWaitBinding>inflateInternal(inflater, R.layout.item_voice_room_wait, null, false, component);
  }

  public static ItemLantaRenWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLantaRenWaitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_voice_room_wait layout, since the seven views are
    // looked up inside it.
    return (ItemLantaRenWaitBinding)bind(component, view, R.layout.item_voice_room_wait);
  }
}
