/*
 * Initializes views and listeners, loads room info, then on a separate IO scope reloads open-room
 * data after 200 ms and room info about two seconds later.
 */
package com.draravia.fruit.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomSetupAction(private val activity: LantaRenActivity) : () -> Unit {
    override fun invoke() {
        activity.initView()
        activity.initListener()
        activity.mViewModel.loadRoomInfo()
        // 延迟刷新房间信息
        CoroutineScope(Dispatchers.IO).launch {
            delay(200)
            withContext(Dispatchers.Main) {
                if (!activity.isFinishing && !activity.isDestroyed) activity.mViewModel.loadOpenRoom()
            }
            // The scope is not tied to the activity, so this skips the second wait once it closes,
            // and each main-thread step rechecks too.
            if (activity.isFinishing || activity.isDestroyed) return@launch
            delay(2000)
            withContext(Dispatchers.Main) {
                if (!activity.isFinishing && !activity.isDestroyed) activity.mViewModel.loadRoomInfo()
            }
        }
    }
}
