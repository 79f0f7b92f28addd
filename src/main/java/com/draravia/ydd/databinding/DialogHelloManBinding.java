/*
 * Abstract binding for the hello dialog layout that only holds eight view references and has no
 * bindable variables. The static inflate and bindView overloads create or attach it for the
 * dialog_hello_man layout, using the default component when none is given.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Each field is final and set once by the constructor, so the views a caller reads never change
 * for this binding.
 */
public abstract class DialogHelloManBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView helloList;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final com.aries.ui.view.radius.RadiusTextView greetButton;
    @NonNull
    public final android.widget.EditText greetInput;
    @NonNull
    public final com.aries.ui.view.radius.RadiusFrameLayout greetContainer;
    @NonNull
    public final android.widget.CheckBox anonymousCheckBox;
    @NonNull
    public final com.aries.ui.view.radius.RadiusTextView sendButton;

    /**
     * The subclass passes views in this order from its bindings slots; _localFieldCount sizes the
     * observer slots.
     */
    public DialogHelloManBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView closeImage
            , androidx.recyclerview.widget.RecyclerView helloList
            , android.widget.TextView emptyText
            , com.aries.ui.view.radius.RadiusTextView greetButton
            , android.widget.EditText greetInput
            , com.aries.ui.view.radius.RadiusFrameLayout greetContainer
            , android.widget.CheckBox anonymousCheckBox
            , com.aries.ui.view.radius.RadiusTextView sendButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.helloList = helloList;
        this.emptyText = emptyText;
        this.greetButton = greetButton;
        this.greetInput = greetInput;
        this.greetContainer = greetContainer;
        this.anonymousCheckBox = anonymousCheckBox;
        this.sendButton = sendButton;
    }



    @NonNull
    public static DialogHelloManBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHelloManBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters, and a null root gives none.
        return ViewDataBinding.<DialogHelloManBinding>inflateInternal(inflater, com.draravia.ydd.R.layout.dialog_hello_man, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHelloManBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHelloManBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and no parent layout parameters.
        return ViewDataBinding.<DialogHelloManBinding>inflateInternal(inflater, com.draravia.ydd.R.layout.dialog_hello_man, null, false, component);
    }

    public static DialogHelloManBinding bindView(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogHelloManBinding bindView(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of the dialog_hello_man layout.
        return (DialogHelloManBinding) ViewDataBinding.<DialogHelloManBinding>bind(component, view, com.draravia.ydd.R.layout.dialog_hello_man);
    }


}
