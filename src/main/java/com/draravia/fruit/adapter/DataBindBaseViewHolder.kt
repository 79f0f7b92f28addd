/*
 * Gives each row of a quick adapter a lazily created data binding for its item view.
 */
package com.draravia.fruit.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder

class DataBindBaseViewHolder(view: View) : BaseViewHolder(view) {

  /**
   * The binding is created once on first access and then reused for the holder's lifetime.
   */
  val binding by lazy {
    itemView.let { DataBindingUtil.bind<ViewDataBinding>(it) }
  }
}
