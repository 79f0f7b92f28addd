/*
 * Binds recharge packages into rows showing the coin amount, price, new-user tag and bonus.
 * Selected rows switch to a red text color, and taps on recharge_item go to the owner's
 * child-click handler.
 */
package com.draravia.fruit.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.bean.MengGoodsBean
import com.draravia.ydd.R

class RechargeMengAdapter :
  BaseQuickAdapter<MengGoodsBean.ResBean.ListBean, BaseViewHolder>(R.layout.item_recharge_meng) {

  override fun convert(helper: BaseViewHolder, item: MengGoodsBean.ResBean.ListBean) {
    helper.setText(R.id.tv_meng, "${item.meng}")
    helper.setText(R.id.tv_money, mContext.getString(R.string.recharge_money,
        "${item.money.toDouble() / 100.toDouble()}"))
    // setGone shows the new-user tag only when isnew is 1 and removes it from layout otherwise.
    helper.setGone(R.id.tv_new_recharge, item.isnew == 1)
    // A package with no bonus keeps an invisible placeholder, so the row layout does not shift.
    helper.setVisible(R.id.tv_meng_desc, item.send_meng > 0)
    helper.setText(R.id.tv_meng_desc, "送${item.send_meng}萌币")
    helper.setTextColor(R.id.tv_meng_desc, if (item.isSelect) Color.parseColor("#FD5C5A") else Color.parseColor("#9F9F9F"))
    helper.setTextColor(R.id.tv_meng, if (item.isSelect) Color.parseColor("#FD5C5A") else Color.parseColor("#0A0A0A"))
    helper.setTextColor(R.id.tv_money, if (item.isSelect) Color.parseColor("#FD5C5A") else Color.parseColor("#0A0A0A"))
    val view = helper.itemView.findViewById<View>(R.id.recharge_item)
    // The selected state is applied to the clickable container as well, alongside the text colors.
    view.isSelected = item.isSelect
    helper.addOnClickListener(*intArrayOf(R.id.recharge_item))
  }
}
