/*
 * Carries nullable invitation text, room id and avatar URL, shown through TextImage with the
 * avatar as image and a constant title.
 */
package com.tencent.qcloud.tim.uikit.bean.msg_analysis

import com.draravia.commlib.tool.JsonInterface

class KingInvitationBean : JsonInterface, TextImage {

    fun LiveInvitationBean() {}

    var text:String? = null
    var room_id:String? = null
    var avatar:String? = null

    override fun getImageUrl(): String? {
        return avatar
    }

    override fun getTextStr(): String? {
        return text
    }

    override fun getTitleStr(): String? {
        return "我在聊天直播间"
    }


}
