package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 活动通知对象
 * @property icon String
 * @property activity_id Int
 * @property title String
 * @property content String
 * @property url String
 * @property img String
 * @constructor
 */
data class ActivityNoticeBean(
    val icon: String,
    val activity_id: Int,
    val title: String,
    val content: String,
    val url: String,
    val img: String
) : JsonInterface
