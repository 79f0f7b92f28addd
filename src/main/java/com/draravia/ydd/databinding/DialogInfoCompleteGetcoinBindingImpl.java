package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.income.CompleteCoinDialog;
import app.ui.click.ClickListener;
import com.draravia.ydd.R;

public class DialogInfoCompleteGetcoinBindingImpl extends DialogInfoCompleteGetcoinBinding implements ClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.complete_getcoin_desc, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public DialogInfoCompleteGetcoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogInfoCompleteGetcoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (22 == variableId) {
            setActions((CompleteCoinDialog.CompleteCoinActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActions(@Nullable CompleteCoinDialog.CompleteCoinActions Actions) {
        // Read only when a click happens, so no view is rebound.
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onItemViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // actions
        CompleteCoinDialog.CompleteCoinActions actions = mActions;
        // actions != null
        boolean actionsJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {
                    actions.close();
                }
                break;
            }
            case 2: {
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {
                    actions.openMyPage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actions
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
