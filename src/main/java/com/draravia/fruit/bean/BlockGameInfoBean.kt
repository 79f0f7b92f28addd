package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 屏蔽游戏信息对象
 * @property block Int
 * @property kf_uid String
 * @property block_tp Int
 * @constructor
 */
data class BlockGameInfoBean(
    val block: Int,
    val kf_uid: String,
    val block_tp: Int
) : JsonInterface
