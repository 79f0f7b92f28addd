/*
 * Wraps a list of Item entries in one object that implements JsonInterface and Serializable.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface
import java.io.Serializable

/**
 * 常用语对象
 * @property list List<Item>
 * @constructor
 */
data class CommonWordsBean(val list: List<Item>) : JsonInterface,Serializable {
    /**
     * Pairs an integer id with its sentence and an is_sys integer.
     */
    data class Item(
        val id: Int,
        val sentence: String,
        val is_sys: Int
    ): JsonInterface
}
