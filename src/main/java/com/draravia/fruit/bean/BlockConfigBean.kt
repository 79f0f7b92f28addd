package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 屏蔽配置对象
 * @property bgImg String
 * @property btnText String
 * @property wechat String
 * @property btnColor String
 * @property channel Map<Int, Channel>
 * @constructor
 */
data class BlockConfigBean(
    val bgImg: String,
    val btnText: String,
    val wechat: String,
    val btnColor: String,
    val channel: Map<Int, Channel>
) : JsonInterface {
    /**
     * Value type of the Int-keyed channel map. It carries the same four fields as the enclosing
     * bean, so each key holds a full set.
     */
    data class Channel(
        val bgImg: String,
        val btnText: String,
        val wechat: String,
        val btnColor: String
    ): JsonInterface
}
