/*
 * Shows one fixed short toast text each time it is invoked.
 */
package app.game.download

import app.toast.ToastUtils

object ToastShowActionA : () -> Unit{
    override fun invoke() {
        ToastUtils.showShort("上麦成功")
    }
}
