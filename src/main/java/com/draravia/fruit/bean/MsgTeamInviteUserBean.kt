/*
 * Holds an invitation: invite and team ids as Long, plus a logo string.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class MsgTeamInviteUserBean(val invite_id: Long, val team_id: Long, val logo: String) : JsonInterface
