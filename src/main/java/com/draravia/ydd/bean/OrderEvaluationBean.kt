package com.draravia.ydd.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 评价配送员的标签，isSelect 为选中状态
 */
class OrderEvaluationBean : JsonInterface {
    var name: String? = null
    var isSelect: Boolean = false
}
