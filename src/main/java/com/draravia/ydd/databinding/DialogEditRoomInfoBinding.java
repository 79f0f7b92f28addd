/*
 * Abstract binding for the room-info edit dialog layout, holding five views and a bindable
 * MutableLiveData<String> that a subclass's setRoomInfo fills. The static inflate and bindView
 * overloads all end in ViewDataBinding.inflateInternal or bind with the same layout id, using the
 * default component when none is given.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogEditRoomInfoBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton saveButton;
    @NonNull
    public final android.widget.EditText infoEdit;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView noticeText;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Null until setRoomInfo stores it; assigning the field directly would skip the observer
     * registration and dirty bit that setRoomInfo adds.
     */
    @Bindable
    public androidx.lifecycle.MutableLiveData<java.lang.String> roomInfo;

    /**
     * The views arrive in the subclass's slot order and stay fixed for the binding's life;
     * _localFieldCount sizes the observer slots.
     */
    public DialogEditRoomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton saveButton
            , android.widget.EditText infoEdit
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout
            , android.widget.TextView noticeText
            , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.infoEdit = infoEdit;
        this.contentLayout = contentLayout;
        this.noticeText = noticeText;
        this.titleText = titleText;
    }


    /**
     * The implementation must register the LiveData and request a rebind so the edit field tracks
     * its value.
     */
    public abstract void setRoomInfo(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> RoomInfo);

    @Nullable
    public androidx.lifecycle.MutableLiveData<java.lang.String> getRoomInfo() {
        return roomInfo;
    }


    @NonNull
    public static DialogEditRoomInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogEditRoomInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<DialogEditRoomInfoBinding>inflateInternal(inflater, com.draravia.ydd.R.layout.dialog_edit_room_info, root, attachToRoot, component);
    }

    @NonNull
    public static DialogEditRoomInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogEditRoomInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view is detached and gets no parent layout parameters.
        return ViewDataBinding.<DialogEditRoomInfoBinding>inflateInternal(inflater, com.draravia.ydd.R.layout.dialog_edit_room_info, null, false, component);
    }

    public static DialogEditRoomInfoBinding bindView(@NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogEditRoomInfoBinding bindView(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of this layout.
        return (DialogEditRoomInfoBinding) ViewDataBinding.<DialogEditRoomInfoBinding>bind(component, view, com.draravia.ydd.R.layout.dialog_edit_room_info);
    }


}
