/*
 * Implements the goods label binding. setLabel stores the string, sets dirty bit 0 and requests a
 * rebind. executeBindings copies the current label into labelText whenever bit 0 or the
 * full-rebind bit 1 is set. The constructor maps two views, the root container in slot 0 and the
 * text in slot 1, clears their tags and forces a first full pass through invalidateAll.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemYddGoodsLabelBindingImpl extends ItemYddGoodsLabelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null, so every view is found by its binding tag alone.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ItemYddGoodsLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: the container at 0 and the text at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemYddGoodsLabelBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.labelContainer.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // This forces a first pass, so labelText is written even if setLabel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting any pending bit 0 loses nothing, since bit 1 also rewrites the label.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 11, the id setLabel reports to notifyPropertyChanged, is handled; other ids
        // return false.
        if (11 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(@Nullable String label) {
        // The label is stored before the dirty bit is set, so the pass that the bit triggers sees
        // the new value.
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // The view is updated in a later executeBindings, not during this call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the snapshot and resetting under the lock means a setLabel during this pass
            // leaves a fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The label is read after the snapshot, so a value stored after the flags were taken is
        // still shown now.
        String label = mLabel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter skips the set when the text already matches, and a null label is passed
            // through as is.
            TextViewBindingAdapter.setText(this.labelText, label);
        }
    }
    // bit 0: variable changed, bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
