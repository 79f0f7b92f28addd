/*
 * Holds a seat tile layout and one bindable SeatInfo, and exposes two cards, four images and two
 * text views as final fields that the constructor sets once. Every static inflate and bind
 * overload resolves to R.layout.item_voice_room_user and takes the default binding component when
 * none is supplied. setSeatInfo is abstract: a concrete subclass stores the seat, flags it dirty
 * and redraws the views from it. getSeatInfo only returns the stored reference.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.fruit.lantaren.TRTCLantaRenDef;
import com.draravia.ydd.R;

public abstract class ItemLantaRenUserBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView fruitIcon;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nicknameText;

  /**
   * Null until a seat is set, so callers of getSeatInfo must handle null.
   */
  @Bindable
  public TRTCLantaRenDef.SeatInfo mSeatInfo;

  /**
   * The parameter order must match the view array the subclass builds, because each argument is
   * cast from a fixed index there; several arguments share a type, so a swap would still compile.
   */
  public ItemLantaRenUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardLeft, CardView cardRight, ImageView avatarView, ImageView closeIcon,
      ImageView fruitIcon, ImageView openIcon, TextView priceText, TextView nicknameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.avatarView = avatarView;
    this.closeIcon = closeIcon;
    this.fruitIcon = fruitIcon;
    this.openIcon = openIcon;
    this.priceText = priceText;
    this.nicknameText = nicknameText;
  }

  public abstract void setSeatInfo(@Nullable TRTCLantaRenDef.SeatInfo seatInfo);

  @Nullable
  public TRTCLantaRenDef.SeatInfo getSeatInfo() {
    return mSeatInfo;
  }

  @NonNull
  public static ItemLantaRenUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLantaRenUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<ItemLantaRenUserBinding>inflateInternal(inflater, R.layout.item_voice_room_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLantaRenUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLantaRenUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root element are not applied, so the
    // caller supplies layout parameters when adding the view.
    return ViewDataBinding.<ItemLantaRenUserBinding>inflateInternal(inflater, R.layout.item_voice_room_user, null, false, component);
  }

  public static ItemLantaRenUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLantaRenUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_voice_room_user layout, since the eight views are
    // looked up inside it.
    return (ItemLantaRenUserBinding)bind(component, view, R.layout.item_voice_room_user);
  }
}
