/*
 * Wraps a list of Item entries, each carrying only an Int uid.
 */
package com.tencent.qcloud.tim.uikit.bean

import com.draravia.commlib.tool.JsonInterface

data class RedTimeNearUsersBean(
    val list: List<Item>
) : JsonInterface {

    data class Item(
        val uid: Int
    ) : JsonInterface
}
