/*
 * Concrete binding for the share goods layout, whose root FrameLayout includes a loading layout
 * with its own binding. The constructor maps nine slots: slot 0 is the root, slot 1 the included
 * binding, and slots 2 to 8 the id'd views passed to the base class. Invalidation, pending checks,
 * the lifecycle owner and each bind pass are all forwarded to the included binding, so parent and
 * child are refreshed together. This layout binds no data of its own.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityShareGoodsBindingImpl extends ActivityShareGoodsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine is the slot count; setIncludes says the view in slot 0 contains one include named
        // loading_layout, whose binding goes to slot 1 and whose layout is
        // R.layout.loading_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
            , new String[] {"loading_layout"}
            , new int[] {1}
            , new int[] {com.draravia.ydd.R.layout.loading_layout});
        sViewsWithIds = new SparseIntArray();
        // The ids come from two different R classes; slots 2 to 8 follow the include's slot.
        sViewsWithIds.put(com.mengyuan.android.R.id.recyclerView, 2);
        sViewsWithIds.put(com.draravia.ydd.R.id.tv_text_copy, 3);
        sViewsWithIds.put(com.draravia.ydd.R.id.tv_text_content, 4);
        sViewsWithIds.put(com.draravia.ydd.R.id.tv_comment_copy, 5);
        sViewsWithIds.put(com.draravia.ydd.R.id.tv_comment_content, 6);
        sViewsWithIds.put(com.draravia.ydd.R.id.tv_generate, 7);
        sViewsWithIds.put(com.draravia.ydd.R.id.tv_download, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * Binding of the included loading layout, cast from slot 1.
     */
    @Nullable
    public final com.draravia.commlib.databinding.LoadingLayoutBinding mboundView1;

    public ActivityShareGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine matches the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityShareGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map by position to the base parameters: 2 is the RecyclerView, 6 commentContent, 5
        // commentCopy, 8 downloadButton, 7 generateButton, 4 textContent and 3 textCopy.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[5]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[8]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[3]
            );
        this.mboundView1 = (com.draravia.commlib.databinding.LoadingLayoutBinding) bindings[1];
        // Registers the child with this binding so the child is handled as part of it.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full refresh also rebinds the loading layout.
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
        // Pending work in the included binding counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding observes the same lifecycle.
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
        // There are no views of its own to update, so a pass clears the bit and then runs the
        // included binding's pending work.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
