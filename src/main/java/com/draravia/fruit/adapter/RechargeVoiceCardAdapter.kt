/*
 * Binds voice-card packages into the recharge row layout with a fixed voice-card icon, count,
 * price and new tag. Selection switches the text color and the container's selected state.
 */
package com.draravia.fruit.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.bean.VoiceCardGoods
import com.draravia.ydd.R

class RechargeVoiceCardAdapter :
  BaseQuickAdapter<VoiceCardGoods.ListBean, BaseViewHolder>(R.layout.item_recharge_meng) {

  override fun convert(helper: BaseViewHolder, item: VoiceCardGoods.ListBean) {
    helper.setImageResource(R.id.iv_icon, R.drawable.icon_voice_card)
    // The count is shown with a leading x, so 3 cards display as x3.
    helper.setText(R.id.tv_meng, "x${item.voice_card}")
    helper.setText(R.id.tv_money, mContext.getString(R.string.recharge_money,
        "${item.price / 100}"))
    // The tag is shown only when is_new is 1, and the bonus text of the shared layout is not set
    // here.
    helper.setGone(R.id.tv_new_recharge, item.is_new == 1)
    helper.setTextColor(R.id.tv_meng, if (item.isSelect) Color.parseColor("#FD5C5A") else Color.parseColor("#0A0A0A"))
    helper.setTextColor(R.id.tv_money, if (item.isSelect) Color.parseColor("#FD5C5A") else Color.parseColor("#0A0A0A"))
    val view = helper.itemView.findViewById<View>(R.id.recharge_item)
    view.isSelected = item.isSelect
    helper.addOnClickListener(*intArrayOf(R.id.recharge_item))
  }
}
