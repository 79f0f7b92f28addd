/*
 * Maps a gift message's user info to its nickname, as a function object.
 */
package com.draravia.fruit.activity

import com.draravia.fruit.bean.LantaRenGiftMsgData

object UserInfoNickNameMapper : (LantaRenGiftMsgData.UserInfo) -> String {
    override fun invoke(userInfo: LantaRenGiftMsgData.UserInfo): String {
        return userInfo.nick_name
    }
}
