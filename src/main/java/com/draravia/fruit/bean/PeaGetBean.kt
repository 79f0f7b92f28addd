package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 获取聊天豆的途径
 */
class PeaGetBean : JsonInterface {
    var title: String? = null
    var desc: String? = null
}
