/*
 * Maps a live invitation onto TextImage: the cover is the image, live_name is the body text, and
 * the text field is the title rather than the body.
 */
package com.tencent.qcloud.tim.uikit.bean.msg_analysis

import com.draravia.commlib.tool.JsonInterface

class LiveInvitationBean : JsonInterface, TextImage {
    var live_cover:String? = null
    var text:String? = null
    var live_name:String? = null

    override fun getImageUrl(): String? {
        return live_cover
    }

    override fun getTextStr(): String? {
        return live_name
    }

    override fun getTitleStr(): String? {
        return text
    }

}
