package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * mike_num is Int and uid is String, matching the types of LantaRenMsgBean's mikeNum and uid.
 */
data class LantaRenMikeMsgBean(val mike_num: Int,
                                val nickname: String,
                                val uid: String) : JsonInterface
