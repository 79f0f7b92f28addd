/*
 * Makes the tapped gift the only selected one in its adapter: it clears every other flag, sets the
 * tapped one, then redraws the whole list.
 */
package com.draravia.fruit.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class GiftSelectClickListener(private val mAdapter: GiftSelectAdapter) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        for (i in 0 until mAdapter.data.size) {
            mAdapter.data[i].isSelect = i == position
        }
        mAdapter.notifyDataSetChanged()
    }
}
