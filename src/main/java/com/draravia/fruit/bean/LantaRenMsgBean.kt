/*
 * One row of a room message list, whose type holds one of seven kinds (enter, message, gift, open,
 * close, up and down mike); getItemType returns it so a multi-type adapter can pick a layout per
 * kind.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface
import com.chad.library.adapter.base.entity.MultiItemEntity

class LantaRenMsgBean : JsonInterface, MultiItemEntity {
    companion object {
        const val ENTER = 1
        const val MSG = 2
        const val GIFT = 3
        const val OPEN_MIKE = 4
        const val CLOSE_MIKE = 5
        const val UP_MIKE = 6
        const val DOWN_MIKE = 7

    }

    var avatar: String? = null

    var name: String? = null

    var giftUser: String? = null

    var giftText: String? = null

    /**
     * This defaults to ENTER, so a bean whose type is never set is shown as an enter row.
     */
    var type: Int = ENTER

    var msg: String? = null

    var uid: String? = null

    var level: Int = 1

    var mikeNum: Int = 0

    override fun getItemType(): Int {
        return type
    }

    /**
     * This leaves out giftUser, giftText, level and mikeNum.
     */
    override fun toString(): String {
        return "LantaRenMsgBean(avatar=$avatar, name=$name, type=$type, msg=$msg, uid=$uid)"
    }


}
