/*
 * Immutable holder for four JSON fields: two ints, a string and an int.
 */
package com.draravia.ydd.voice.bean

import com.draravia.commlib.tool.JsonInterface

data class VideochatFeeKtBean(
        val can_invite:Int,
        val pay_uid:String,
        val price:Int,
        val meng_blance:Int
):JsonInterface
