/*
 * Shows the Flutter page for a failed avatar certification and handles its buttons. The route
 * receives the token, the current avatar status and an isAndroid flag.
 */
package com.draravia.fruit.flutter.dialog

import app.account.UiHelper
import app.floating.UserSession
import com.draravia.fruit.flutter.EditInfoAct
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AvatarCertificationFailDialog : FlutterDialogActivity() {

    override fun getPageName(): String {
        return "router_skill_avatarcertificationfail"
    }

    override fun getPageParams(): Map<String, Any>? {
        // The avatar status is read from UserSession each time the page opens, so it reflects the
        // session's current value.
        return hashMapOf(
                Pair("token", UserSession.getAuthToken()),
                Pair("myAvatarAuth", UserSession.getAvatarStat()),
                Pair("isAndroid", true)
        )
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "close" -> finish()
            "goReUpload" -> {
                // After EditInfoAct opens, finish removes this dialog so it is not left behind the
                // editor.
                UiHelper.startActivityWithAnim(activity, EditInfoAct::class.java)
                finish()
            }
        }
    }
}
