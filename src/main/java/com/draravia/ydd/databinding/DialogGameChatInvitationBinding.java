/*
 * Abstract binding for the game-chat invitation dialog layout, exposing twelve views and three
 * bindable variables: a click handler, a display name and a game type. The subclass setters store
 * each variable and schedule a rebind, and the static inflate and bindView overloads create or
 * attach the binding for the dialog_game_chat_invitation layout, using the default component when
 * none is passed.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.dialog3.GameChatInvitationDialog;

public abstract class DialogGameChatInvitationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatarsOther;
    @NonNull
    public final android.widget.ImageView avatarsSelf;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView gameIcon;
    @NonNull
    public final android.widget.ImageView inviteButton;
    @NonNull
    public final android.widget.TextView nameOtherTv;
    @NonNull
    public final android.widget.TextView nameSelfTv;
    @NonNull
    public final android.widget.ImageView sexOtherImg;
    @NonNull
    public final android.widget.ImageView sexSelfImg;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView vsIcon;
    @NonNull
    public final android.widget.TextView hintText;
    /**
     * Read at click time by the subclass's onItemViewClick rather than during binding; while it is
     * null the dialog's clicks do nothing.
     */
    @Bindable
    public GameChatInvitationDialog.InvitationClickHandler invitation;
    /**
     * Shown in hintText by the subclass; null clears it.
     */
    @Bindable
    public String displayName;
    /**
     * Nullable; the subclass unboxes null to 0, so any value other than 1, including null, selects
     * the non-gobang title and icon.
     */
    @Bindable
    public Integer gameType;

    /**
     * Argument order must match the subclass's super call, which maps each view to its bindings
     * slot; all views are fixed once assigned.
     */
    public DialogGameChatInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView avatarsOther
            , android.widget.ImageView avatarsSelf
            , android.widget.TextView titleText
            , android.widget.ImageView gameIcon
            , android.widget.ImageView inviteButton
            , android.widget.TextView nameOtherTv
            , android.widget.TextView nameSelfTv
            , android.widget.ImageView sexOtherImg
            , android.widget.ImageView sexSelfImg
            , android.widget.TextView textView4
            , android.widget.TextView vsIcon
            , android.widget.TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarsOther = avatarsOther;
        this.avatarsSelf = avatarsSelf;
        this.titleText = titleText;
        this.gameIcon = gameIcon;
        this.inviteButton = inviteButton;
        this.nameOtherTv = nameOtherTv;
        this.nameSelfTv = nameSelfTv;
        this.sexOtherImg = sexOtherImg;
        this.sexSelfImg = sexSelfImg;
        this.textView4 = textView4;
        this.vsIcon = vsIcon;
        this.hintText = hintText;
    }


    /**
     * The shown implementation stores the handler and marks a dirty bit that no view update
     * depends on.
     */
    public abstract void setInvitation(@Nullable GameChatInvitationDialog.InvitationClickHandler Invitation);

    @Nullable
    public GameChatInvitationDialog.InvitationClickHandler getInvitation() {
        return invitation;
    }

    /**
     * Implementations update hintText on the next binding pass.
     */
    public abstract void setDisplayName(@Nullable String DisplayName);

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Implementations switch the title and game icon on the next binding pass.
     */
    public abstract void setGameType(@Nullable Integer GameType);

    @Nullable
    public Integer getGameType() {
        return gameType;
    }


    @NonNull
    public static DialogGameChatInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameChatInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<DialogGameChatInvitationBinding>inflateInternal(inflater, com.draravia.ydd.R.layout.dialog_game_chat_invitation, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGameChatInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameChatInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent.
        return ViewDataBinding.<DialogGameChatInvitationBinding>inflateInternal(inflater, com.draravia.ydd.R.layout.dialog_game_chat_invitation, null, false, component);
    }

    public static DialogGameChatInvitationBinding bindView(@NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameChatInvitationBinding bindView(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is this layout's root.
        return (DialogGameChatInvitationBinding) ViewDataBinding.<DialogGameChatInvitationBinding>bind(component, view, com.draravia.ydd.R.layout.dialog_game_chat_invitation);
    }


}
