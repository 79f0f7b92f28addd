/*
 * Concrete binding for the edit-address form, which has no included layouts and no variables. The
 * static table maps eight view ids to slots 1 through 8, leaving slot 0 for the root LinearLayout.
 * mapBindings fills a nine-slot array, and the second constructor casts the slots into the
 * parent's fields in the parent's argument order, not in slot order. After that only the dirty
 * flag changes: the constructor's invalidateAll sets it and executeBindings clears it.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.ydd.R;

public class ActivityEditAddressBindingImpl extends ActivityEditAddressBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indexes the second constructor reads. For example, slot 1
        // becomes nameEd, slot 5 becomes detailedAddressEd and slot 8 becomes saveButton. Changing
        // one side without the other mis-binds views.
        sViewsWithIds.put(R.id.activityEditAddressNameEd, 1);
        sViewsWithIds.put(R.id.activityEditAddressPhoneEd, 2);
        sViewsWithIds.put(R.id.activityEditAddressAddressTv, 3);
        sViewsWithIds.put(R.id.activityEditAddressAddressImg, 4);
        sViewsWithIds.put(R.id.activityEditAddressDetailedTv, 5);
        sViewsWithIds.put(R.id.set_default_tv, 6);
        sViewsWithIds.put(R.id.activityEditAddressCheckBox, 7);
        sViewsWithIds.put(R.id.activityEditAddressSavaTv, 8);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityEditAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityEditAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the indexes jump around. The image
        // comes from slot 4, the address text from slot 3 and the checkbox from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
