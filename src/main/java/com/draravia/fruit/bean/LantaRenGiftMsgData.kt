/*
 * Payload of a gift socket message: gift id, name, animation, count and a user_info list of
 * nickname and uid pairs.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * @desc : 送礼物socket消息
 */

data class LantaRenGiftMsgData(
    val gift_animation: String,
    val gift_id: Int,
    val gift_name: String,
    val number: Int,
    val user_info: List<UserInfo>
) : JsonInterface {
    data class UserInfo(
        val nick_name: String,
        val uid: Int
    ) : JsonInterface
}
