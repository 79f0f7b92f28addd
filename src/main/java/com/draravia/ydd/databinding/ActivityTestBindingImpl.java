/*
 * Concrete binding that ties an EditText, a TextView and an included loading layout two ways to a
 * TestViewModel. Model changes arrive through setViewModel and onFieldChange, which set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and pushes
 * only the affected values into the views. User edits flow back through the two
 * InverseBindingListener fields, which copy each view's text into the matching ObservableField.
 * The included loading binding is kept in step by forwarding invalidation, pending checks,
 * execution and the lifecycle owner to it.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements ViewClickCallback so this instance can be handed to the app.ui.click.ClickListener
 * built in the constructor.
 */
public class ActivityTestBindingImpl extends ActivityTestBinding implements app.ui.click.ClickListener.ViewClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 5 slots; the view at index 2 includes loading_layout, and its
        // binding lands at index 4, which the constructor casts to LoadingLayoutBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2,
            new String[] {"loading_layout"},
            new int[] {4},
            new int[] {com.draravia.ydd.R.layout.loading_layout});
        // Null means no extra views are collected by id alone, so only tagged views and the
        // include fill the array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final com.draravia.commlib.databinding.LoadingLayoutBinding loading;
    @NonNull
    public final android.widget.EditText mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Two-way path for the EditText: it takes the current text and writes it into
     * viewModel.inputText. It does nothing when the model or that field is null, so edits made
     * before a model is set are not stored anywhere.
     */
    public androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputText.get()
            //         is viewModel.inputText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.inputText != null
            boolean viewModelInputTextJavaLangObjectNull = false;
            // viewModel.inputText
            androidx.databinding.ObservableField<java.lang.String> viewModelInputText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.draravia.ydd.test.TestViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelInputText = viewModel.getInputText();

                viewModelInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelInputTextJavaLangObjectNull) {




                    viewModelInputText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the listener above for contentText, writing into viewModel.displayText under the
     * same null rules.
     */
    public androidx.databinding.InverseBindingListener showTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.displayText.get()
            //         is viewModel.displayText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contentText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.displayText != null
            boolean viewModelDisplayTextJavaLangObjectNull = false;
            // viewModel.displayText
            androidx.databinding.ObservableField<java.lang.String> viewModelDisplayText = null;
            // viewModel
            com.draravia.ydd.test.TestViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelDisplayText = viewModel.getDisplayText();

                viewModelDisplayTextJavaLangObjectNull = (viewModelDisplayText) != (null);
                if (viewModelDisplayTextJavaLangObjectNull) {




                    viewModelDisplayText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8L
     * before any binding pass runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 5-slot array from tagged views and the
        // include described by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields that can be registered, matching local field
        // ids 0 and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed to locate views during mapBindings; clearing them leaves
        // setTag free for other code.
        this.mboundView0.setTag(null);
        this.loading = (com.draravia.commlib.databinding.LoadingLayoutBinding) bindings[4];
        // Registers the included binding as a child so it is rebound along with this one.
        setContainedBinding(this.loading);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        // Stores this binding on the root view so data binding lookups on that view can find it
        // again.
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.click.ClickListener(this, 1);
        // Forces the first executeBindings pass to set every value and attach the watchers and
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, yet 0x8 lies inside every mask tested in executeBindings
                // (0xd, 0xe, 0xc and 0x8). A full invalidation therefore still rereads every value
                // and reattaches the listeners.
                mDirtyFlags = 0x8L;
        }
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending; the included binding is checked after the
            // lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the id this binding uses for viewModel, the same id later passed to
        // notifyPropertyChanged. Any other id returns false, so the caller can tell the variable
        // was not accepted.
        if (20 == variableId) {
            setViewModel((com.draravia.ydd.test.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draravia.ydd.test.TestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 hits masks 0xd, 0xe and 0xc, so the next pass rereads inputText, displayText
            // and inputCallback from the new model. It misses 0x8, so the watchers and click
            // listener attached earlier stay in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, 0 for inputText and 1 for
        // displayText; any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplayText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means any property of the field changed
    private boolean onChangeViewModelInputText(androidx.databinding.ObservableField<java.lang.String> ViewModelInputText, int fieldId) {
        // Only a whole-field notification marks the binding dirty and returns true to request a
        // rebind. Bit 0x1 falls only inside 0xd, so just the EditText text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayText(androidx.databinding.ObservableField<java.lang.String> ViewModelDisplayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls only inside 0xe, so only contentText is reset from
                    // displayText.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change arriving while views are being
            // updated sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.inputCallback
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelInputCallback = null;
        // viewModel.displayText.get()
        java.lang.String viewModelDisplayTextGet = null;
        com.draravia.ydd.test.TestViewModel viewModel = mViewModel;
        // viewModel.inputText.get()
        java.lang.String viewModelInputTextGet1 = null;
        // viewModel.inputText
        androidx.databinding.ObservableField<java.lang.String> viewModelInputText = null;
        // viewModel.displayText
        androidx.databinding.ObservableField<java.lang.String> viewModelDisplayText = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputText
                        viewModelInputText = viewModel.getInputText();
                    }
                    // Runs even with a null model: registering null in slot 0 drops the listener
                    // on any previous inputText field, so an old model no longer marks this
                    // binding dirty.
                    updateRegistration(0, viewModelInputText);

                    if (viewModelInputText != null) {
                        // read viewModel.inputText.get()
                        viewModelInputTextGet1 = viewModelInputText.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayText
                        viewModelDisplayText = viewModel.getDisplayText();
                    }
                    // Same re-registration for slot 1, so only the current model's displayText can
                    // mark bit 0x2.
                    updateRegistration(1, viewModelDisplayText);

                    if (viewModelDisplayText != null) {
                        // read viewModel.displayText.get()
                        viewModelDisplayTextGet = viewModelDisplayText.get();
                    }
            }
            // inputCallback is not observable, so it is reread only when the model changes or on
            // full invalidation.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputCallback
                        viewModelInputCallback = viewModel.getInputCallback();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, after onChangeViewModelInputText sets 0x1, 0x1 & 0xd is nonzero while
            // 0x1 & 0xc and 0x1 & 0xe are zero. So only the EditText text is reset, and the
            // callback and contentText are left alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelInputTextGet1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null model this passes a null callback.
            app.binding.TextBindings.addAfterTextChanged(this.mboundView3, viewModelInputCallback);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation because the same listener objects stay valid
            // across model changes; each one reads mViewModel at the moment of the edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            this.contentText.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, showTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelDisplayTextGet);
        }
        // Runs the included layout's pending bindings after this layout's own views are updated.
        executeBindingsOn(loading);
    }

    // callback impls
    @Override
    public final void onItemViewClick(int callbackArg_0, android.view.View callbackArg_1) {

        // The model is read once into a local, so the null check and the loadData call use the
        // same instance. Clicks before a model is set are ignored, and the position and view
        // arguments are not used.
        com.draravia.ydd.test.TestViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {






            viewModel.loadData();
        }
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included layout uses the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        loading.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.inputText
        flag 1 (0x2L): viewModel.displayText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
