/*
 * Binds each game to a grid cell, showing its name and using its icon field as a drawable resource
 * ID for the image background.
 */
package com.draravia.fruit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.bean.ChatLayoutGameBean
import com.draravia.ydd.R

class GameListAdapter(layoutId: Int) : BaseQuickAdapter<ChatLayoutGameBean, BaseViewHolder> (layoutId){

    override fun convert(helper: BaseViewHolder?, item: ChatLayoutGameBean?) {
        helper?.setText(R.id.tvGame, item?.gameName)
        if (item != null) {
            helper?.setBackgroundRes(R.id.ivGame, item.gameIcon)
        }
    }
}
