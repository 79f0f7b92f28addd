/*
 * Waits 3 seconds, then reloads open-room data on the main thread; the caller's scope controls
 * cancellation.
 */
package com.draravia.fruit.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedRefresh(activity: LantaRenActivity) {
    delay(3000)
    withContext(Dispatchers.Main) {
        activity.mViewModel.loadOpenRoom()
    }
}
