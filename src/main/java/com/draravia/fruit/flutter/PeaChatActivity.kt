/*
 * Hosts the Flutter page "router_pea_chat_detail" and passes only the current auth token as page
 * data. Its event and method channel handlers do nothing.
 */
package com.draravia.fruit.flutter

import app.floating.UserSession
import com.draravia.fruit.flutter.common.BaseBoostActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PeaChatActivity : BaseBoostActivity() {

    override fun getPageParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            put("token", UserSession.getAuthToken())
        }
    }

    override fun getPageName(): String = "router_pea_chat_detail"

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    /**
     * Incoming method calls are ignored.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

    }
}
