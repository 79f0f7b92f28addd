/*
 * Fills the order-list binding from an inflated root and nests the binding of an included loading
 * layout. mapBindings builds a four-slot array: slot 0 holds the root ConstraintLayout, slot 1 the
 * included layout's binding, and slots 2 and 3 the refresh layout and RecyclerView. The outer
 * dirty flag never carries data bits. Invalidation, pending checks, the lifecycle owner and
 * execution are therefore each forwarded to the nested binding alongside this binding's own flag.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public class FragmentYddOrderBindingImpl extends FragmentYddOrderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the root, slot 0, contains one include tagged loading_layout, whose
        // binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"loading_layout"},
            new int[] {1},
            new int[] {R.layout.loading_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_order_refreshLayout, 2);
        sViewsWithIds.put(R.id.fragment_order_recyclerView, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final com.draravia.commlib.databinding.LoadingLayoutBinding mboundView01;

    public FragmentYddOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentYddOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 comes first because the parent constructor takes the list before the refresh
        // layout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView01 = (com.draravia.commlib.databinding.LoadingLayoutBinding) bindings[1];
        // Registers the nested binding so its pending work runs together with this one.
        setContainedBinding(this.mboundView01);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must follow the assignment of mboundView01, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flag is zero.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle owner as this binding.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
