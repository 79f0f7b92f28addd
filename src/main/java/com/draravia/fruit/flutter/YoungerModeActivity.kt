/*
 * Hosts the Flutter page named router_younger_mode, passing it the auth token and the user's
 * under_stat value. It answers updateInfo by posting a user-update event and replies
 * notImplemented to any other method.
 */
package com.draravia.fruit.flutter

import app.floating.UserSession
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

class YoungerModeActivity : BaseBoostActivity() {

    override fun getPageName(): String {
        return "router_younger_mode"
    }

    override fun getPageParams(): MutableMap<String, Any>? {

        val params : MutableMap<String, Any> = HashMap()
        params["token"] = UserSession.getAuthToken()
        val userBean = UserSession.getUserInfo()
        // Missing user info or a null under_stat both send 0.
        params["underState"] = userBean?.under_stat ?: 0
        return params
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method){
            "updateInfo" -> {
                EventBus.getDefault().post(UpUserEvenBus())
                // Replying null completes the Flutter call after the event is posted.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * The event channel is unused; listening and cancelling do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }
}
