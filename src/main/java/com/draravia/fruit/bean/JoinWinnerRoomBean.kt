/*
 * Holds the identifiers for joining a room, with fleet_id as Long.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class JoinWinnerRoomBean(val fleet_id: Long, val fleet_room_id: String, val match_id: Int, val sign_id: Int) : JsonInterface
