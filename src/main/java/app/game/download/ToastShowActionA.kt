package app.game.download

import app.toast.ToastUtils2

/**
 * No-argument callback that always shows this one fixed short toast.
 */
object ToastShowActionA : () -> Unit{
    override fun invoke() {
        ToastUtils2.showShort("上麦成功")
    }
}
