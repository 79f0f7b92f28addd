/*
 * Binds order-match messages into rows showing the sender's name, avatar, game name and order
 * total. Cancel and confirm are left as child clicks for the owner to handle.
 */
package com.draravia.fruit.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils
import app.util.ImageLoader

class MatchGameAdapter :
    BaseQuickAdapter<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean, BaseViewHolder>(R.layout.item_match_order) {

    override fun convert(helper: BaseViewHolder, item: CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean) {
        val ivAvatar = helper.getView<ImageView>(com.mengyuan.android.R.id.iv_avatar)
        helper.setText(R.id.tv_nickname, item.userName)
        // The game name comes from the gameType code through OrderInfoUtils, with a fixed suffix
        // appended.
        helper.setText(R.id.tv_game_name, OrderInfoUtils.getGameName(item.gameType) + "1局")
        helper.setText(R.id.tv_game_fee, item.orderTotal)
        // goods_item_bg is used as the placeholder while the avatar loads.
        ImageLoader.load(ivAvatar, item.userHeadImage, R.drawable.goods_item_bg, -1)
        // Both buttons report through the adapter's item child-click listener.
        helper.addOnClickListener(*intArrayOf(com.mengyuan.android.R.id.btn_cancel, com.mengyuan.android.R.id.btn_ok))
    }
}
