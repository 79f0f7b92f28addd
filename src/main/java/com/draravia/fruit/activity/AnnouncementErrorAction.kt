/*
 * Shows a fixed short toast whenever this no-argument callback is invoked.
 */
package com.draravia.fruit.activity

import app.toast.ToastUtils

object AnnouncementErrorAction : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("房间公告获取失败")
    }
}
