/*
 * Wraps a server reply's status, code, message, tm and payload; isSuccess checks only for status
 * "ok".
 */
package com.draravia.corelib.bean

import com.draravia.commlib.tool.JsonInterface

data class BaseResponse<T>(
    val status: String,
    val code: Int,
    val msg: String,
    val tm: Long,
    val res: T
):JsonInterface {

    fun isSuccess(): Boolean {
        return "ok" == status
    }
}
