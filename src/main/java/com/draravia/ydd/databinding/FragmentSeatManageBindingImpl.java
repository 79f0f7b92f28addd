/*
 * Fills the seat-manage binding from an inflated root. mapBindings walks the tree into a two-slot
 * array: slot 0 holds the root ConstraintLayout and slot 1 the RecyclerView. No data variables
 * exist, so mDirtyFlags only tracks invalidation. invalidateAll sets it to 1 and requests a
 * rebind, executeBindings clears it, and hasPendingBindings tests it for nonzero.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public class FragmentSeatManageBindingImpl extends FragmentSeatManageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_seat_list, 1);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentSeatManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array for the root plus the one id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentSeatManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been mapped. setRootTag then stores this binding on
        // the root, so a later bind on that view returns this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have set every bit of mDirtyFlags by this point; this call narrows it
        // to the single invalidation bit.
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
