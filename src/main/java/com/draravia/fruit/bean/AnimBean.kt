package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 动画文件结构
 * @property name String
 * @property url String
 * @constructor
 */
data class AnimBean(
    val name: String,
    val url: String
) : JsonInterface
