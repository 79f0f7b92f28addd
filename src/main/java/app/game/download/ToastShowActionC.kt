/*
 * Shows one fixed short toast text each time it is invoked.
 */
package app.game.download

import app.toast.ToastUtils

object ToastShowActionC : () -> Unit{
    override fun invoke() {
        ToastUtils.showShort("开麦成功")
    }
}
