package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 商城入口
 * @property res Int 图标
 * @property btn String 按钮文字
 */
data class ShopBean(
    val res: Int,
    val title: String,
    val desc: String,
    val btn: String
) : JsonInterface
