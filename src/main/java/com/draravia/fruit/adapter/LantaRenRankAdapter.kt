/*
 * Shows a ranking strip of images, passing each string item to ImageLoader for the row's iv_rank
 * view with head_portrait as the fallback drawable.
 */
package com.draravia.fruit.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R

import app.util.ImageLoader

class LantaRenRankAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rank_image) {
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.load(helper.itemView.findViewById<ImageView>(R.id.iv_rank),item,R.drawable.head_portrait,R.drawable.head_portrait,-1)//用户头像

    }
}
