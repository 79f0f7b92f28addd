/*
 * Concrete binding for the address-management layout. A static table maps view ids to slots in a
 * bindings array, and an included loading layout takes slot 1. The first constructor has
 * mapBindings walk the root and fill a four-slot array. The second casts each slot into the
 * parent's fields, registers the included LoadingLayoutBinding as a contained binding and marks
 * everything dirty. The layout declares no variables, so executeBindings only clears the flag and
 * runs the child. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the
 * child, which keeps it in step with this binding.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAddressManagementBindingImpl extends ActivityAddressManagementBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 4 matches the bindings array. Slot 0, the root, receives one include: the layout
        // tagged loading_layout, placed in slot 1 and inflated from R.layout.loading_layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"loading_layout"},
            new int[] {1},
            new int[] {com.draravia.ydd.R.layout.loading_layout});
        // The RecyclerView gets slot 2 and the add-address text gets slot 3; the second
        // constructor reads them back by exactly these indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.draravia.ydd.R.id.activity_address_management_rv, 2);
        sViewsWithIds.put(com.draravia.ydd.R.id.addressTvAdd, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final com.draravia.commlib.databinding.LoadingLayoutBinding mboundView1;

    public ActivityAddressManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers slots 0 through 3: the root, the include and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityAddressManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[3]
            );
        // setContainedBinding registers the included binding as a child, so its pending bindings
        // run through executeBindingsOn below.
        this.mboundView1 = (com.draravia.commlib.databinding.LoadingLayoutBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so it can be
        // found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses and stands for a full rebind.
                // Invalidating the child next keeps the included layout in step.
                mDirtyFlags = 0x1L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id without storing the value, since this layout declares no
        // variables.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        // With nothing of its own to bind, the work is clearing the flag and running the included
        // layout's pending bindings.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
