/*
 * Concrete binding for address_loading_layout, which has no variables and no expressions. It only
 * places its views into slots and keeps the dirty-flag bookkeeping. The four children are found by
 * id into slots 1 to 4, the root LoadingLayout is slot 0, and a bind does nothing but clear the
 * flags.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;

public class AddressLoadingLayoutBindingImpl extends AddressLoadingLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 4 of the 5-slot array passed to mapBindings; the constructor
        // then casts each slot to the type the base expects.
        sViewsWithIds.put(R.id.loading_progress, 1);
        sViewsWithIds.put(R.id.loading_bk, 2);
        sViewsWithIds.put(R.id.loading_reload, 3);
        sViewsWithIds.put(R.id.loading_tips, 4);
    }

    public AddressLoadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AddressLoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LoadingLayout) bindings[0]
            , (SVGAImageView) bindings[1]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            );
        // Only the root has its tag cleared; the four children were located by id.
        this.loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it marks a full invalidate.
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
        // There are no variables, yet true is returned for any id and the value is never stored.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // Clearing the flags is the whole bind, so hasPendingBindings returns false after the
        // first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
