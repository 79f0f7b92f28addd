/*
 * Waits 500 ms, enables seats and sets up the mike view on the main thread, then stops the mike
 * about 5 seconds later.
 */
package com.draravia.fruit.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedMikeSetup(activity: LantaRenActivity) {
    delay(500)
    withContext(Dispatchers.Main) {
        activity.setSeatEnabled(true)
        activity.mikeController.setupMike(activity.binding.mikeView, 1, 0, 0, 0)
    }
    delay(5000)
    withContext(Dispatchers.Main) {
        activity.mikeController.stopMike()
    }
}
