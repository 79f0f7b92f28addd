/*
 * Declares the binding for an order tag item: one RadiusTextView field, the bindable evaluation
 * bean and static factories for order_tag_item. Factories without a component argument forward to
 * those that take one, using DataBindingUtil's default component. Those in turn call
 * inflateInternal or bind with the layout id. A subclass implements setEvaluation to store the
 * bean that getEvaluation returns.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.OrderEvaluationBean;

public abstract class OrderTagItemBinding extends ViewDataBinding {
    @NonNull
    public final RadiusTextView tagView;
    /**
     * This is written only through setEvaluation in the subclass; getEvaluation just returns it.
     */
    @Bindable
    public OrderEvaluationBean mEvaluation;

    /**
     * The shown subclass passes 0 for _localFieldCount, as it observes no fields of the bean.
     */
    public OrderTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadiusTextView tagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagView = tagView;
    }

    @NonNull
    public static OrderTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters to
        // the inflated view.
        return ViewDataBinding.<OrderTagItemBinding>inflateInternal(inflater,
                R.layout.order_tag_item, root, attachToRoot, component);
    }

    @NonNull
    public static OrderTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the layout's root parameters are not resolved against any container.
        return ViewDataBinding.<OrderTagItemBinding>inflateInternal(inflater,
                R.layout.order_tag_item, null, false, component);
    }

    public static OrderTagItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderTagItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from order_tag_item.
        return (OrderTagItemBinding)bind(component, view, R.layout.order_tag_item);
    }

    /**
     * An implementation should store the bean and schedule a rebind so the tag's text and colors
     * follow it.
     */
    public abstract void setEvaluation(@Nullable OrderEvaluationBean evaluation);

    @Nullable
    public OrderEvaluationBean getEvaluation() {
        return mEvaluation;
    }
}
