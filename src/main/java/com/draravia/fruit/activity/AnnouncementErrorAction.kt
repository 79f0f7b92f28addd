package com.draravia.fruit.activity

import app.toast.ToastUtils2

/**
 * Shows a short toast saying the room announcement failed to load.
 */
object AnnouncementErrorAction : () -> Unit {
    override fun invoke() {
        ToastUtils2.showShort("房间公告获取失败")
    }
}
