/*
 * Shows the Flutter real-name certification page. It passes the token, the user's phone number and
 * a type read from the Intent. It handles only "close", which finishes the activity.
 */
package com.draravia.fruit.flutter.dialog

import app.floating.UserSession
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RealNameCertificationDialog : FlutterDialogActivity() {

    companion object {
        /**
         * The Intent extra and the page-parameter key are the same string "type", though the
         * parameter is written as a literal.
         */
        const val TYPE_KEY = "type"

        const val TYPE_1 = 1

        const val TYPE_2 = 2
    }

    override fun getPageName(): String {
        return "router_my_realnamecertificationwidget"
    }

    override fun getPageParams(): Map<String, Any>? {
        return hashMapOf(
            Pair("token", UserSession.getAuthToken()),
            Pair("phone", UserSession.getUserInfo().phone),
            Pair("type", intent.getIntExtra(TYPE_KEY, TYPE_1))
        )
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "close" -> finish()
        }
    }
}
