package com.draravia.fruit.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import app.util.ImageLoader3

class GiftSelectAdapter(layoutId: Int) : BaseQuickAdapter<GiftNewList.Gift, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder?, item: GiftNewList.Gift?) {
        val ivGift = helper?.a(R.id.giftIv) as ImageView?

        if (item?.gift_free_type == 1) {
            helper?.d(R.id.giftTvFree, true)
            helper?.a(R.id.giftTvFree, "免费")
        } else {
            helper?.d(R.id.giftTvFree, false)
        }

        helper?.a(R.id.giftTvName, item?.gift_name)
        helper?.a(R.id.giftTvSend, "赠${item?.extra_bean}金豆")
        helper?.d(R.id.giftTvChatPeaDesc, false)
        helper?.a(R.id.giftTvPrice, true)
        // A free gift gets empty price text in both price views.
        if (item?.gift_free_type == 1) {
            helper?.a(R.id.giftTvPriceSelect, "")
            helper?.a(R.id.giftTvPrice, "")
        } else {
            helper?.a(R.id.giftTvPriceSelect, "${item?.gift_price}萌币")
            helper?.a(R.id.giftTvPrice, "${item?.gift_price}萌币")
        }

        val imageUrl = item?.gift_picture

        ImageLoader3.load(ivGift, imageUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0)

        // A null item, or one with isSelect false, takes the unselected branch.
        if (item?.isSelect == true) {
            helper?.d(R.id.giftRlSelect, true)
            helper?.d(R.id.giftRlUnSelectBottom, false)
            helper?.d(R.id.giftRlSelectBottom, true)
        } else {
            helper?.d(R.id.giftRlSelect, false)
            helper?.d(R.id.giftRlUnSelectBottom, true)
            helper?.d(R.id.giftRlSelectBottom, false)
        }

        helper?.a(*intArrayOf(R.id.giftRlSelect))
    }

}
