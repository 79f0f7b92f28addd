/*
 * Holds two read-only strings, text and uid, and implements JsonInterface.
 */
package com.tencent.qcloud.tim.uikit.bean

import com.draravia.commlib.tool.JsonInterface

data class MsgVipRechargeBean(
    val text: String,
    val uid: String,
) : JsonInterface
