/*
 * Function object that shows msg as a short toast and ignores code.
 */
package app.log3

import app.toast.ToastUtils

object ShowLogLambdaD : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        ToastUtils.showShort(msg)
    }
}
