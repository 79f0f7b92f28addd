/*
 * Socket message payload holding only one text content string.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class LantaRenMsgData(
    val content: String
) : JsonInterface
