/*
 * Binds one gift to a grid cell: free label, name, bonus text, price, picture, and the selected or
 * unselected overlay. The selection flag it reads is set by GiftSelectClickListener and by
 * AdapterGiftNewPager.
 */
package com.draravia.fruit.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import app.util.ImageLoader

class GiftSelectAdapter(layoutId: Int) : BaseQuickAdapter<GiftNewList.Gift, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder?, item: GiftNewList.Gift?) {
        val ivGift = helper?.getView(R.id.giftIv) as ImageView?

        if (item?.gift_free_type == 1) {
            helper?.setVisible(R.id.giftTvFree, true)
            helper?.setText(R.id.giftTvFree, "免费")
        } else {
            helper?.setVisible(R.id.giftTvFree, false)
        }

        helper?.setText(R.id.giftTvName, item?.gift_name)
        helper?.setText(R.id.giftTvSend, "赠${item?.extra_bean}金豆")
        helper?.setVisible(R.id.giftTvChatPeaDesc, false)
        helper?.setGone(R.id.giftTvPrice, true)
        // Free gifts show no price; for other gifts, a gift_price of 10 is shown as 10萌币.
        if (item?.gift_free_type == 1) {
            helper?.setText(R.id.giftTvPriceSelect, "")
            helper?.setText(R.id.giftTvPrice, "")
        } else {
            helper?.setText(R.id.giftTvPriceSelect, "${item?.gift_price}萌币")
            helper?.setText(R.id.giftTvPrice, "${item?.gift_price}萌币")
        }

        val imageUrl = item?.gift_picture

        ImageLoader.load(ivGift, imageUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0)

        // A null item or a null flag falls to the unselected branch.
        if (item?.isSelect == true) {
            helper?.setVisible(R.id.giftRlSelect, true)
            helper?.setVisible(R.id.giftRlUnSelectBottom, false)
            helper?.setVisible(R.id.giftRlSelectBottom, true)
        } else {
            helper?.setVisible(R.id.giftRlSelect, false)
            helper?.setVisible(R.id.giftRlUnSelectBottom, true)
            helper?.setVisible(R.id.giftRlSelectBottom, false)
        }

        // Makes giftRlSelect a child-click target, which AdapterGiftNewPager turns into
        // onGiftClick.
        helper?.addOnClickListener(*intArrayOf(R.id.giftRlSelect))
    }

}
