/*
 * Fills the fruit-store bottom bar binding. mapBindings walks the root into a three-slot array:
 * slot 0 is the root bar view, and sViewsWithIds places the share and buy buttons at slots 1 and
 * 2. The layout has no variables, so mDirtyFlags only records invalidation. invalidateAll sets it
 * to 1 and executeBindings clears it.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public class IncludeFruitStoreBottomBarBindingImpl extends IncludeFruitStoreBottomBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_bar_share, 1);
        // The slot numbers decide the constructor's casts: slot 1 becomes shareButton and slot 2
        // becomes buyButton.
        sViewsWithIds.put(R.id.tv_bar_buy, 2);
    }

    public IncludeFruitStoreBottomBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeFruitStoreBottomBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 precedes slot 1 because the parent constructor takes the buy button before the
        // share button.
        super(bindingComponent, root, 0
            , (com.draravia.fruit.widget.FruitStoreDetailBottomBarView) bindings[0]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[1]
            );
        // The root slot is the bar itself, so its tag is cleared here rather than through a
        // separate rootLayout field.
        this.bottomBar.setTag(null);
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
