/*
 * Hosts a Flutter search page. Its route name comes from the "url" intent extra, and it receives
 * the session token and a game type that defaults to 1. It ignores every method call from Flutter.
 */
package com.draravia.fruit.flutter

import com.draravia.fruit.flutter.common.BaseBoostActivity
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

/**
 * 搜索页面
 */
class GameSearchActivity : BaseBoostActivity() {

    /**
     * Returns null when the launching intent has no "url" extra.
     */
    override fun getPageName() = intent.getStringExtra("url")

    override fun getPageParams(): Map<String, Any>? {
        val params = HashMap<String, Any>()
        val token = UserSession.getAuthToken()
        params["token"] = token
        // Uses 1 when the caller gave no "gameType".
        params["gameType"] = intent.getIntExtra("gameType", 1)
        return params
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) = Unit
    override fun onCancel(arguments: Any?) = Unit

    /**
     * No branch here, so no call ever gets a reply or any action.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    }
}
