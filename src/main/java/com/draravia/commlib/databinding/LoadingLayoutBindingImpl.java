/*
 * Concrete binding for loading_layout that binds no variables or expressions. The constructor maps
 * five slots into the parent's fields and marks itself dirty, and executeBindings only clears that
 * mark.
 */
package com.draravia.commlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draravia.commlib.R;
import com.draravia.commlib.widget.LoadingLayout;

public class LoadingLayoutBindingImpl extends LoadingLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the LoadingLayout root, and these ids fill slots 1 to 4, hence the size of 5
        // given to mapBindings.
        sViewsWithIds.put(R.id.loading_progress, 1);
        sViewsWithIds.put(R.id.loading_bk, 2);
        sViewsWithIds.put(R.id.loading_tips, 3);
        sViewsWithIds.put(R.id.loading_reload, 4);
    }

    public LoadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public LoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is taken from the slot its id was given above. For example,
        // loadingBackground comes from slot 2 (loading_bk) and reloadButton from slot 4
        // (loading_reload).
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LoadingLayout) bindings[0]
            , (ImageView) bindings[1]
            , (Button) bindings[4]
            , (TextView) bindings[3]
            );
        // Clears the root's existing tag; setRootTag then records this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used, and executeBindings resets it to 0.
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
        // Any variable id is accepted and reported as set without being kept.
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
    /**
     * Starts all ones; the constructor's invalidateAll call replaces it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
