/*
 * Wires the coupon fragment layout to its views and to an included loading_layout binding, with no
 * variables or observed fields. Views without binding expressions are found by ID through
 * viewIdMap. The included layout becomes a contained binding, and invalidation, pending-state
 * checks, the lifecycle owner and execution are all forwarded to it from this one.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.databinding.LoadingLayoutBinding;
import com.draravia.ydd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentCouponBindingImpl extends FragmentCouponBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // Four binding slots: 0 is the root, which includes loading_layout as slot 1, and slots 2
        // and 3 come from viewIdMap.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, 
            new String[] {"loading_layout"},
            new int[] {1},
            new int[] {R.layout.loading_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.refreshLayout, 2);
        // The RecyclerView's ID comes from a library R class, while refreshLayout's comes from
        // this app's R.
        viewIdMap.put(com.mengyuan.android.R.id.recyclerView, 3);
    }
    @Nullable
    public final LoadingLayoutBinding loadingLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public FragmentCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    public FragmentCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed; slot 3 becomes couponList and slot 2
        // refreshLayout.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            );
        this.loadingLayout = (LoadingLayoutBinding) bindings[1];
        // Registers the included binding as a child so its pending bindings run together with this
        // one.
        setContainedBinding(this.loadingLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Invalidation cascades so the loading layout also rebinds from scratch.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout alone is enough to report pending bindings.
        if (loadingLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData bound in the included layout observes the same lifecycle.
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // This layout binds nothing itself, so clearing the flag and running the included
        // binding's pending work is the whole pass.
        ViewDataBinding.executeBindingsOn(loadingLayout);
    }
}
