/*
 * Base activity that, on creation, adds a weak reference to itself to the shared
 * ActivityStackManager, registers with the default EventBus and sets the log tag. onDestroy
 * removes that same reference and unregisters only if still registered.
 */
package com.draravia.frame_core.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.log2.LogDispatcher
import app.ui.stack.ActivityStackManager
import java.lang.ref.WeakReference

abstract class RootActivity : AppCompatActivity() {

    /**
     * Set once in onCreate and reused in onDestroy, so removeActivity receives the exact reference
     * that was added.
     */
    lateinit var activityRef: WeakReference<Activity>
    lateinit var tag: String

    private fun getLogTag() = RootActivity::class.java.simpleName

    fun logDebug(text: String) {
        LogDispatcher.error(tag, text)
    }

    fun logInfo(text: String) {
        LogDispatcher.error(tag, text)
    }

    fun logError(text: String) {
        LogDispatcher.error(tag, text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        ActivityStackManager.getInstance().addActivity(activityRef)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        tag = getLogTag()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().removeActivity(activityRef)
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }
}
