/*
 * Top-level parsed message: ids and type codes default to zero, while msg_data and text stay null
 * until filled.
 */
package com.tencent.qcloud.tim.uikit.bean.msg_analysis

import com.draravia.commlib.tool.JsonInterface

class MsgAnalysisRootBean : JsonInterface {
    var msg_id = 0L
    var msg_type = 0
    var second_msg_type = 0
    var msg_data: String? = null
    var text: String? = null

    fun MsgAnalysisRootBean() {}

}
