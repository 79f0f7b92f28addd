/*
 * Holds a list of voice card goods together with the user's voice card balance.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class VoiceCardGoods(val list: List<ListBean>, val voice_card_blance: Int): JsonInterface {

    /**
     * isSelect is the only mutable field and defaults to false, so an item can be marked as
     * selected.
     */
    data class ListBean(val id: Int, val info: String, val is_new: Int, val price: Int, val meng: Int,
        val send_meng: Int, val title: String, val voice_card: Int, var isSelect: Boolean= false): JsonInterface
}
