/*
 * Hosts the customer-service Flutter page. Its only handled call opens a chat with the service
 * account taken from the user session's config.
 */
package com.draravia.fruit.flutter

import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.http.UikitHttp
import app.account.ChatNavigator
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 客服管理
 *
 */
class CustomServiceActivity : BaseBoostActivity() {

    override fun getPageName(): String {
        return "router_custom_service"
    }

    override fun getPageParams(): MutableMap<String, Any>? {
        return null
    }

    /**
     * No call, including contact, gets a reply on result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "contact" -> {
                // If the config or any step of the chain is null, an empty uid is stored and
                // passed to startChat unchanged.
                val uid = UserSession.getDictRes()?.fruitConfig?.customerServiceUid ?: ""
                UikitHttp.chatPartnerUid = uid
                ChatNavigator.startChat(uid,"")
            }
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {
    }
}
