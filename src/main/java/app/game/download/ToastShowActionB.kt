package app.game.download

import app.toast.ToastUtils2

/**
 * No-argument callback that always shows this one fixed short toast.
 */
object ToastShowActionB : () -> Unit{
    override fun invoke() {
        ToastUtils2.showShort("下麦成功")
    }
}
