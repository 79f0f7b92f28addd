/*
 * Fills one evaluation tag from an OrderEvaluationBean: the tag shows the bean's name, and its
 * selected flag picks both the text color and the background color. setEvaluation stores the bean,
 * sets dirty bit 0 and asks for a rebind. executeBindings takes and clears the flags under the
 * lock, and if bit 0 or the full-rebind bit 1 is set, it reads the bean and writes all three
 * values. The root LinearLayout in slot 0 has no bound value; the tag view sits in slot 1.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.OrderEvaluationBean;

import app.floating.BindingAdapters;

public class OrderTagItemBindingImpl extends OrderTagItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout mboundView0;

    public OrderTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots, the root layout at 0 and the tag view at 1, both found by binding
        // tag since sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public OrderTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadiusTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagView.setTag(null);
        setRootTag(root);
        // This forces a first full pass, so the tag gets its unselected colors even if no bean is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting any pending bit 0 loses nothing, since bit 1 causes the same full
                // write.
                mDirtyFlags = 0x2L;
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
        // Only id 14, the id setEvaluation reports to notifyPropertyChanged, is handled; other ids
        // return false.
        if (14 == variableId) {
            setEvaluation((OrderEvaluationBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvaluation(@Nullable OrderEvaluationBean evaluation) {
        // The bean is stored before the dirty bit is set, so the scheduled pass sees it; later
        // changes inside the bean are not observed and need another setEvaluation call.
        this.mEvaluation = evaluation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // The tag view is updated in a later executeBindings, not during this call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and resetting in one locked step means a setEvaluation during
            // this pass leaves a fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String evaluationName = null;
        OrderEvaluationBean evaluation = mEvaluation;
        int textColor = 0;
        int backgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                boolean evaluationIsSelect = false;

                // A null bean leaves the name null and the flag false, so the tag shows no text in
                // the unselected colors.
                if (evaluation != null) {
                    evaluationName = evaluation.getName();
                    evaluationIsSelect = evaluation.isSelect();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(evaluationIsSelect) {
                            dirtyFlags |= 0x8L | 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L | 0x10L;
                    }
                }
                // Selected gives text ve3a819 on background vfef9e6; unselected gives gray3 on
                // vf4f4f4, each resolved through the tag view's context.
                textColor = ViewDataBinding.getColorFromResource(tagView, evaluationIsSelect ? R.color.ve3a819 : R.color.gray3);
                if(evaluationIsSelect) {
                    backgroundColor = ViewDataBinding.getColorFromResource(tagView, R.color.vfef9e6);
                }
                else {
                    backgroundColor = ViewDataBinding.getColorFromResource(tagView, R.color.vf4f4f4);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, evaluationName);
            this.tagView.setTextColor(textColor);
            // Only the background color varies with selection; the other argument is always the
            // fixed 0.
            BindingAdapters.bindRadiusColors(this.tagView , 0, backgroundColor);
        }
    }
    // bit 0: variable changed, bit 1: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
