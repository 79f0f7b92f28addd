/*
 * Binds a user-detail bean and an ObservableBoolean to the views of a dialog layout. Each setter
 * stores its value, sets its own dirty bit and asks for a rebind, while later changes inside the
 * boolean arrive through onFieldChange via the observer slot registered in setBoundState.
 * executeBindings takes and clears the bits under the object's lock, then rewrites only the views
 * whose inputs changed: the bean drives the image, distance, age and nickname views, and the
 * boolean picks cancelButton's label.
 */
package com.draravia.ydd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draravia.ydd.R;

import app.floating.BindingAdapters;

public class DialogBindPartnerBindingImpl extends DialogBindPartnerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();
    /**
     * Bit 0x1 marks boundState, 0x2 marks otherDetail and 0x4 a full refresh; the initial -1 has
     * every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // views
    @NonNull
    public final TextView distanceText;

    static {
        viewIndexMap.put(R.id.view_line, 6);
        viewIndexMap.put(R.id.btn_chat, 7);
    }


    public DialogBindPartnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexMap));
    }

    public DialogBindPartnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, id 0, which setBoundState uses; the slot indexes cast
        // here must match the layout and viewIndexMap.
        super(bindingComponent, root, 1
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
        );
        this.cancelButton.setTag(null);
        this.closeImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceText = (android.widget.TextView) bindings[4];
        this.distanceText.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 0x4 falls in both masks 0x5 and 0x6 used by
            // executeBindings, so the next pass updates every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setOtherDetail((com.draravia.fruit.bean.OtherDetailBean.ResBean) variable);
        } else if (10 == variableId) {
            setBoundState((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOtherDetail(@Nullable com.draravia.fruit.bean.OtherDetailBean.ResBean OtherDetail) {
        this.mOtherDetail = OtherDetail;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setBoundState(@Nullable ObservableBoolean boundState) {
        // Moves observer slot 0 to the new boolean before storing it, so set() calls on that
        // boolean mark bit 0x1; passing null just drops the observation.
        updateRegistration(0, boundState);
        this.mBoundState = boundState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFollowStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onFollowStateChanged(ObservableBoolean BoundState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits in one locked step means a setter running during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.draravia.fruit.bean.OtherDetailBean.ResBean otherDetail = this.mOtherDetail;
        ObservableBoolean boundState = this.mBoundState;
        String followText = null;
        String nickname = null;
        String avatar = null;
        String ageText = null;
        String distanceLabel = null;

        // A null bean leaves age 0 and distance null, so ageText becomes 0 plus the fixed suffix
        // and distanceLabel the fixed prefix followed by the word null; for age 25, ageText is 25
        // plus the suffix.
        if ((dirtyFlags & 0x6L) != 0) {
            int age = 0;
            String distance = null;
            if (otherDetail != null) {
                nickname = otherDetail.getNickname();
                age = otherDetail.getAge();
                avatar = otherDetail.getAvatar();
                distance = otherDetail.getDistance();
            }
            ageText = age + "\u5c81";
            distanceLabel = "\u8ddd\u79bb" + distance;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            boolean followed = false;
            // A null boundState counts as false, which selects the second of the two fixed labels.
            if (boundState != null) {
                followed = boundState.get();
            }
            dirtyFlags |= followed ? 0x10L : 0x8L;
            followText = followed ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.cancelButton, followText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The bean's avatar goes to closeImage, its age text to titleText and its nickname to
            // contentText.
            BindingAdapters.bindImageUrl(this.closeImage, avatar, 0, false);
            TextViewBindingAdapter.setText(this.distanceText, distanceLabel);
            TextViewBindingAdapter.setText(this.titleText, ageText);
            TextViewBindingAdapter.setText(this.contentText, nickname);
        }
    }

}
