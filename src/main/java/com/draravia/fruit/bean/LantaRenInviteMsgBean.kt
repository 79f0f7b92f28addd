/*
 * Payload of an invite message carrying host and invitee names and uids; the uids are Strings,
 * while invite_num is a Long.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class LantaRenInviteMsgBean( val host_nickname: String,
                                   val host_uid: String,
                                   val invite_num: Long,
                                   val nickname: String,
                                   val uid: String) : JsonInterface
