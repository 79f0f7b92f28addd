package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 随机推荐的用户
 */
class RandomListBean : JsonInterface {
    var status: String? = null
    var res: ResBean? = null

    class ResBean : JsonInterface {
        var user: List<Any>? = null
    }
}
