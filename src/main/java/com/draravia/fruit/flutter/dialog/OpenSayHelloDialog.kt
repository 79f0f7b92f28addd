/*
 * Shows the Flutter one-tap greeting dialog. It builds the page arguments from the session, the
 * dictionary config and optional Intent extras, then acts on the result the page reports.
 * "activated" shows a toast for on or off and then closes. "closeError" only shows the error and
 * leaves the dialog open.
 */
package com.draravia.fruit.flutter.dialog

import app.toast.CustomToast
import app.floating.PageNavigator
import app.floating.UserSession
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import com.draravia.ydd.YddApp
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 一键打招呼
 */
class OpenSayHelloDialog : FlutterDialogActivity() {

    override fun getPageName(): String {
        return "router_chat_opensayhello"
    }

    override fun getPageParams(): Map<String, Any>? {
        val map = hashMapOf<String, Any>(Pair("token", UserSession.getAuthToken()))

        // When isGenderKnown is true the sayHello list is used; otherwise sayHelloWomen is used. A
        // missing config gives an empty list, so Flutter always receives a list.
        map["sayHello"] = (if (UserSession.isGenderKnown()) {
            YddApp.getDictInfo().res.fruitConfig?.sayHello
        } else {
            YddApp.getDictInfo().res.fruitConfig?.sayHelloWomen
        }) ?: ArrayList<String>()

        // Each extra is copied only when the Intent has it, so Flutter can tell an absent value
        // from a default such as 0 or false.
        if (intent.hasExtra("hello_stat")) {
            map["hello_stat"] = intent.getIntExtra("hello_stat", 0)
        }
        if (intent.hasExtra("txt")) {
            map["txt"] = intent.getStringExtra("txt")
        }
        if (intent.hasExtra("voice")) {
            map["voice"] = intent.getStringExtra("voice")
        }
        if (intent.hasExtra("isMain")) {
            map["isMain"] = intent.getBooleanExtra("isMain", false)
        }
        return map
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    /**
     * isMan bool
     * helloState int   == 0 时表示成功
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "closeError" -> {
                val errStr = call.argument<String>("errStr")
                // The dialog stays open here; only "activated" and "close" finish it.
                CustomToast.showToast(activity, errStr)
            }
            "activated" -> {
                val stat = call.argument<Int>("helloState")
                val isMan = call.argument<Boolean>("isMan")
                // A helloState of 0 means greetings were turned on. Any other value, including a
                // missing one, shows the "turned off" toast.
                if (stat == 0) {
                    CustomToast.showToast(activity, "自动打招呼已开启")
                    // Only when greetings were turned on and isMan is true does this also call
                    // PageNavigator.noOpActivity before closing.
                    if (isMan!!) {
                        PageNavigator.noOpActivity(activity)
                    }
                } else {
                    CustomToast.showToast(activity, "自动打招呼已关闭")
                }
                finish()
            }
            "close" -> finish()
        }
    }

    override fun onCancel(arguments: Any?) {}
}
