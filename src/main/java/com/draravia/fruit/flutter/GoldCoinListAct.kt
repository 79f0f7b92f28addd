/*
 * Opens the gold-coin-list Flutter page and passes only the auth token as a page param. Its
 * channel handlers are empty, so method calls and event listens from Flutter get no native
 * handling.
 */
package com.draravia.fruit.flutter

import com.draravia.fruit.flutter.common.BaseBoostActivity
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GoldCoinListAct : BaseBoostActivity() {
    override fun getPageParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getAuthToken()
        return map
    }

    override fun getPageName(): String {
        return "router_gold_coinlist"
    }

    /**
     * No result callback is invoked, so every method call from Flutter stays unanswered.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }
}
