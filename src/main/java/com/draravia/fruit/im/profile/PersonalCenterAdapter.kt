/*
 * Shows the personal-center menu entries from the given list. Each row takes its title, its icon
 * and its click handler from its PersonalCenterItem.
 */
package com.draravia.fruit.im.profile

import android.widget.ImageView
import app.network.clickDelay
import app.ui.item.PersonalCenterItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R

/**
 * 个人中心列表展示。
 */
class PersonalCenterAdapter(items: List<PersonalCenterItem>) : BaseQuickAdapter<PersonalCenterItem, BaseViewHolder>(R.layout.item_personal_menu) {
  init {
    setNewData(items)
  }

  override fun convert(helper: BaseViewHolder, item: PersonalCenterItem) {
    item.run {
      helper.itemView.clickDelay { getClickListener()?.onClick(it) }
      helper.setText(R.id.tv_item, getTitle())
      val iv = helper.itemView.findViewById<ImageView>(R.id.iv_icon)
      // A non-null icon resource is used first. Only when it is null is the icon loaded from the
      // item's URL text with Glide.
      getIconRes()?.run { iv.setImageResource(getIconRes()!!) }
              ?: Glide.with(iv.context).load(item.getIconUrlText()).into(iv)
    }
  }
}
