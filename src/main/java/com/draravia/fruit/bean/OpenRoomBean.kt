/*
 * Immutable snapshot of an opened room and its host, marked with JsonInterface.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * Every property is non-nullable, so each needs a value at construction.
 */
data class OpenRoomBean(
    val has_host: Boolean,
    val room_id: Int,
    val room_name: String,
    val host_avatar: String,
    val host_gift: Int,
    val host_nickname: String,
    val host_uid: String,
    val king_rank: List<String>,
    val notice: String,
    val if_follow: Int,
    val online_state: Int,
    val host_wealth_level: Int,
    val care: String
) : JsonInterface
