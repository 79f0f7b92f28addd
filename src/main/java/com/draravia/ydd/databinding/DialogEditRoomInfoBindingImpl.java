/*
 * Two-way binds a MutableLiveData<String> to infoEdit. setRoomInfo registers the LiveData in
 * observer slot 0 and marks bit 0x1, and a value change marks the same bit through onFieldChange;
 * executeBindings then copies the value into the field. In the other direction the text watcher
 * installed on a full pass calls textChangeListener, which writes the typed text back into the
 * same LiveData.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.mengyuan.android.R;

public class DialogEditRoomInfoBindingImpl extends DialogEditRoomInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // pushes text typed into infoEdit back into roomInfo
    public InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each text change; when roomInfo is null the typed text is not stored
            // anywhere.
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoEdit);
            androidx.lifecycle.MutableLiveData<java.lang.String> roomInfoGetValue = roomInfo;
            boolean roomInfoJavaLangObjectNull = (roomInfoGetValue) != (null);

            if (roomInfoJavaLangObjectNull) {
                roomInfoGetValue.setValue(((java.lang.String) (textString)));
            }
        }
    };

    static {
        // Slots 2 to 5 are located by these ids; slots 0 and 1 are located by tag.
        viewIndexMap.put(R.id.tv_title, 2);
        viewIndexMap.put(R.id.iv_close, 3);
        viewIndexMap.put(com.draravia.ydd.R.id.tv_notice, 4);
        viewIndexMap.put(R.id.btn_save, 5);
    }


    public DialogEditRoomInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));
    }

    public DialogEditRoomInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, id 0, is reserved for the LiveData.
        super(bindingComponent, root, 1
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (android.widget.EditText) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.infoEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls in both the 0x3 text mask and the 0x2 watcher mask, so a full pass sets
            // the text and reinstalls the watcher.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is handled; any other id returns false and changes nothing.
        if (6 == variableId) {
            setRoomInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoomInfo(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> RoomInfo) {
        // Observes the new LiveData in slot 0 and drops the old one; the observer receives values
        // only while a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, RoomInfo);
        this.roomInfo = RoomInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRoomInfoChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onRoomInfoChanged(androidx.lifecycle.MutableLiveData<java.lang.String> RoomInfo, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData's value changed; returning true lets the binding
            // schedule a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> roomInfo = this.roomInfo;
        java.lang.String roomInfoGetValue = null;

        // A null LiveData or a null value leaves roomInfoGetValue null, which clears the field.
        if ((dirtyFlags & 0x3L) != 0) {


            if (roomInfo != null) {
                // read roomInfo.getValue()
                roomInfoGetValue = roomInfo.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText leaves the field alone when its text already equals the value, so the round
            // trip of typing, setValue and rebind does not rewrite what the user just entered.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoEdit, roomInfoGetValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener object never changes, so the watcher is set only on a full pass and not
            // on each value change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, textChangeListener);
        }
    }

}
