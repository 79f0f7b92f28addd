/*
 * Declares the binding for the goods label layout: it holds the container and text views plus the
 * bindable label string. Its static inflate and bind methods build an instance for
 * item_ydd_goods_label. Overloads without a component argument forward to those that take one,
 * passing DataBindingUtil's default component. A subclass supplies setLabel, which has to store
 * the value so that getLabel returns it.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public abstract class ItemYddGoodsLabelBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout labelContainer;
    @NonNull
    public final TextView labelText;
    /**
     * This is written only by the subclass's setLabel; getLabel just returns it.
     */
    @Bindable
    public String mLabel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the shown subclass
     * passes 0.
     */
    public ItemYddGoodsLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout labelContainer, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelContainer = labelContainer;
        this.labelText = labelText;
    }

    @NonNull
    public static ItemYddGoodsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemYddGoodsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding; with attachToRoot false and
        // a non-null root, the root only supplies layout parameters.
        return ViewDataBinding.<ItemYddGoodsLabelBinding>inflateInternal(inflater, R.layout.item_ydd_goods_label, root, attachToRoot, component);
    }

    @NonNull
    public static ItemYddGoodsLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemYddGoodsLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the layout's root parameters are not resolved against any container.
        return ViewDataBinding.<ItemYddGoodsLabelBinding>inflateInternal(inflater, R.layout.item_ydd_goods_label, null, false, component);
    }

    public static ItemYddGoodsLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemYddGoodsLabelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_ydd_goods_label.
        return (ItemYddGoodsLabelBinding)bind(component, view, R.layout.item_ydd_goods_label);
    }

    /**
     * An implementation should store the label in mLabel and schedule a rebind so labelText picks
     * it up.
     */
    public abstract void setLabel(@Nullable String label);

    @Nullable
    public String getLabel() {
        return mLabel;
    }
}
