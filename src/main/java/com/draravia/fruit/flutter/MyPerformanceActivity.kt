/*
 * Hosts the Flutter page routed as router_my_perfomance and passes it a token; its channel
 * callbacks are empty.
 */
package com.draravia.fruit.flutter

import app.util.EmptyChecker
import app.floating.UserSession
import com.draravia.fruit.flutter.common.BaseBoostActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MyPerformanceActivity : BaseBoostActivity() {

    override fun getPageName(): String {
        return "router_my_perfomance"
    }
    override fun getPageParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            // The saved token stands in when the current auth token is empty, so the page still
            // receives a token after the session value is cleared.
            val token =
                if (EmptyChecker.isEmpty(UserSession.getAuthToken())) UserSession.getSavedToken()
                else UserSession.getAuthToken()
            this.put("token", token)
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {

    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }
}
