/*
 * Hosts the live search Flutter page and passes it the auth token and the last known coordinates;
 * its channel handlers do nothing.
 */
package com.draravia.fruit.flutter

import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.YddApp
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LiveSearchActivity : BaseBoostActivity() {
    override fun getPageName() = "router_live_search"

    override fun getPageParams(): Map<String, Any>? {
        val hashMap = hashMapOf<String, Any>()
        hashMap["token"] = UserSession.getAuthToken()
        // When no location is known, latitude and longitude are sent as empty strings instead of
        // numbers.
        hashMap["latitude"] = (YddApp.location?.latitude ?: "")
        hashMap["longitude"] = (YddApp.location?.longitude ?: "")
        return hashMap
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    }

    override fun onCancel(arguments: Any?) {
    }
}
