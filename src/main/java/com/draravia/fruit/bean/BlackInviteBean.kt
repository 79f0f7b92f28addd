package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 房间邀请
 * @property avatar String
 * @property bonus Long
 * @property captain Int
 * @property fleet_id Long
 * @property game_type Int
 * @property info String
 * @property invite_uid Long
 * @property room_id String
 * @property invite_type Int
 * @constructor
 */
data class BlackInviteBean(
    val avatar: String,
    val bonus: Long,
    val captain: Int,
    val fleet_id: Long,
    val game_type: Int,
    val info: String,
    val invite_uid: Long,
    val room_id: String,
    val invite_type: Int
) : JsonInterface
