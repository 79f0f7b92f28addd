/*
 * Holds match notice data: fleet identifiers, display text, logo, a ready integer, and gameType in
 * camelCase beside snake_case fields.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class MatchNoticeBean(val fleet_id: Long,
                           val fleet_room_id: String,
                           val info: String,
                           val match_logo: String,
                           val title: String,
                           val ready: Int,
                           val gameType: Int)
    : JsonInterface
