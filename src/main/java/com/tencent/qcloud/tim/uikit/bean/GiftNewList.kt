/*
 * Holds a list of gift records alongside a separate total count; the outer class and the nested
 * Gift both implement JsonInterface.
 */
package com.tencent.qcloud.tim.uikit.bean

import com.draravia.commlib.tool.JsonInterface

data class GiftNewList(
    val gift_list: List<Gift>,
    val total: Int
) : JsonInterface {

    /**
     * All Gift fields are read-only except isSelect, which can be changed on an existing instance;
     * because it is a constructor property, it also counts in equals and hashCode.
     */
    data class Gift(
        val gift_id: Long,
        val gift_type: Int,
        val gift_free_type: Int,
        val gift_name: String,
        val gift_picture: String,
        val gift_price: Int,
        val gift_log_id: Int,
        val gift_state: Int,
        val second_id: Int,
        val second_name: String,
        val gift_text: String,
        val gift_animation: String,
        val number: Int,
        val lucky: Int,
        val extra_bean: Int,
        var isSelect: Boolean
    ) : JsonInterface
}
