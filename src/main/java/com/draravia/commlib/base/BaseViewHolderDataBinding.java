/*
 * ViewHolder that tries to create a data binding for its item view when it is built. If binding
 * fails, binding stays null and getBinding returns null.
 */
package com.draravia.commlib.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 辅助{@link com.chad.library.adapter.base.BaseQuickAdapter}使用的ViewHolder，持有item的{@link ViewDataBinding}
 *
 * @param <T> item对应的binding类型
 */
public class BaseViewHolderDataBinding<T extends ViewDataBinding> extends BaseViewHolder{

    public T binding;

    public BaseViewHolderDataBinding(View view) {
        super(view);
        try{
            // Any exception from binding the view is swallowed, and the holder is still usable
            // without a binding.
            binding = DataBindingUtil.bind(view);
        }catch (Exception e){
            //DataBindingUtil可能会爆出异常
        }
    }

    public T getBinding() {
        return binding;
    }
}
