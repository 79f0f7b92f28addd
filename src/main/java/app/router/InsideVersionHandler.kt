/*
 * Answers the Flutter method call getInsideVersion with the session's uid string, and reports
 * every other method name as not implemented.
 */
package app.router

import app.floating.UserSession

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

//Flutter环境内部版本号
class InsideVersionHandler : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getInsideVersion" -> {
                result.success(UserSession.getUidString())
            }
            else -> result.notImplemented()
        }
    }
}
