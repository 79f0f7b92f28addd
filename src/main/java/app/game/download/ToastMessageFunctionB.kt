/*
 * Shows msg as a short toast when invoked as a function; code is ignored.
 */
package app.game.download

import app.toast.ToastUtils

object ToastMessageFunctionB : Function2<Int, String, Unit> {
    fun showMessage(code: Int, msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun invoke(code: Int, msg: String) {
        showMessage(code, msg)
    }
}
