/*
 * Abstract binding for the R.layout.activity_voice_room layout. It holds one final reference per
 * exposed view plus two bindable variables, a LantaRenActivity.LantaRenActions click handler and a
 * LantaRenViewModel. The setters are abstract, and the getters only return mClickHandler and
 * mViewModel, so they reflect whatever a subclass setter stores there. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id, so callers get a concrete instance without naming its class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.viewmodel.LantaRenViewModel;
import com.draravia.ydd.R;

public abstract class ActivityLantaRenBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is assigned exactly once in the constructor from the argument of the same name
   * and is marked non-null, so callers use it without checks.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton micButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton leaveButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton giftButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton inviteButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton muteButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton settingsButton;

  @NonNull
  public final androidx.cardview.widget.CardView cardContainer;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final ImageView frameView;

  @NonNull
  public final ImageView emojiView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView seatList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView micList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView messageList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  /**
   * Stays null until a subclass setter stores a value, and getClickHandler returns it unchanged.
   */
  @Bindable
  protected LantaRenActivity.LantaRenActions mClickHandler;

  /**
   * Same rule as mClickHandler: null until setViewModel in a subclass stores a model, which
   * getViewModel then returns.
   */
  @Bindable
  protected LantaRenViewModel mViewModel;

  /**
   * The first three arguments go straight to ViewDataBinding, where _localFieldCount sizes the
   * table of observable fields a subclass may register. The rest are stored as given, so the
   * caller must pass views in this exact order; swapping two MaterialButton or ImageView arguments
   * still compiles but wires the wrong view to the field.
   */
  public ActivityLantaRenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton micButton, MaterialButton leaveButton,
      MaterialButton giftButton, MaterialButton inviteButton, MaterialButton muteButton,
      MaterialButton settingsButton, CardView cardContainer, ImageView avatarView, ImageView coverView,
      ImageView badgeView, ImageView frameView, ImageView emojiView, ImageView backgroundView,
      ConstraintLayout rootLayout, LottieAnimationView animationView, RecyclerView seatList,
      RecyclerView micList, RecyclerView messageList, TextView titleText, TextView nameText,
      TextView countText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micButton = micButton;
    this.leaveButton = leaveButton;
    this.giftButton = giftButton;
    this.inviteButton = inviteButton;
    this.muteButton = muteButton;
    this.settingsButton = settingsButton;
    this.cardContainer = cardContainer;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.badgeView = badgeView;
    this.frameView = frameView;
    this.emojiView = emojiView;
    this.backgroundView = backgroundView;
    this.rootLayout = rootLayout;
    this.animationView = animationView;
    this.seatList = seatList;
    this.micList = micList;
    this.messageList = messageList;
    this.titleText = titleText;
    this.nameText = nameText;
    this.countText = countText;
    this.timeText = timeText;
  }

  /**
   * Abstract, so whether storing the handler also schedules a rebind is decided by the concrete
   * binding.
   */
  public abstract void setClickHandler(@Nullable LantaRenActivity.LantaRenActions clickHandler);

  @Nullable
  public LantaRenActivity.LantaRenActions getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable LantaRenViewModel viewModel);

  @Nullable
  public LantaRenViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one was set, and
   * inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityLantaRenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachTo supplies layout params for the root; when attachToRoot is true the inflated root is
   * also added to it.
   */
  @NonNull
  public static ActivityLantaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachTo, boolean attachToRoot) {
    return inflate(inflater, attachTo, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLantaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachTo, boolean attachToRoot, @Nullable Object component) {
    // The cast to ActivityLantaRenBinding relies on R.layout.activity_voice_room being the layout
    // this class binds.
    return ViewDataBinding.<ActivityLantaRenBinding>inflateInternal(inflater, R.layout.activity_voice_room, attachTo, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLantaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLantaRenBinding>inflateInternal(inflater, R.layout.activity_voice_room, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating; the cast assumes the view came from
   * R.layout.activity_voice_room.
   */
  @Deprecated
  public static ActivityLantaRenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLantaRenBinding) ViewDataBinding.bind(component, view, R.layout.activity_voice_room);
  }

  /**
   * Shortcut that supplies the default component from DataBindingUtil.
   */
  public static ActivityLantaRenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
