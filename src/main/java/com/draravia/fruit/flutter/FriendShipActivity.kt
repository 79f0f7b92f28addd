/*
 * Hosts the Flutter page registered as router_chat_friendship and serves its native side.
 * getPageParams hands the page a token. onCreate starts a location-permission prompt whose
 * callback either fetches the location or asks for the runtime permission. The outcome reaches
 * Flutter later, as locationOk or locationError, through the reporter and action objects.
 * Flutter's jumpDetails call opens another user's home page.
 */
package com.draravia.fruit.flutter

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.os.Bundle
import app.util.EmptyChecker
import app.floating.PageNavigator
import app.floating.UserSession
import com.draravia.commlib.permission.PermissionType
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.YddApp
import com.yanzhenjie.permission.AndPermission
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FriendShipActivity : BaseBoostActivity() {

    /**
     * Spread as varargs into the runtime request; only fine location is asked for.
     */
    private val locationPermissions = arrayOf(ACCESS_FINE_LOCATION)

    private fun openOthersHomePage(uid: Int) {
        // The id travels as a String extra, so 42 arrives as "42" under userId.
        startActivity(
                Intent(activity, OthersHomePageActivity::class.java)
                        .putExtra("userId", uid.toString()))
    }

    private fun bindChannels() {
        // Nothing is returned here; results arrive asynchronously through FlutterChannel.
        PageNavigator.requestPermission(this, PermissionType.PERMISSION_POSITION,
                object : PageNavigator.PermissionCallback {
                    override fun onObtainClick() {
                        // Fetches the location with no runtime check on this path.
                        LocationUtil.getLocation(LocationResultReporter)
                    }

                    override fun onOpenNowClick() {
                        YddApp.postOnMainThread(Runnable {
                            // Granted leads to a second fetch reported by
                            // PermissionLocationReporter; denied shows a toast and sends
                            // locationError.
                            AndPermission
                                    .with(activity)
                                    .runtime()
                                    .permission(*locationPermissions)
                                    .onGranted(LocationPermissionGrantedAction)
                                    .onDenied(LocationPermissionDeniedAction)
                                    .start()
                        })
                    }

                    // Declining sends nothing, so Flutter receives neither locationOk nor
                    // locationError.
                    override fun onNotOpenClick() {
                    }
                })
    }

    override fun getPageName(): String = "router_chat_friendship"

    override fun getPageParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            // The auth token wins unless EmptyChecker finds it empty; then the saved token is sent
            // instead.
            put("token", if (EmptyChecker.isEmpty(UserSession.getAuthToken())) UserSession.getSavedToken() else UserSession.getAuthToken())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindChannels()
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(any: Any?, eventSink: EventChannel.EventSink?) {
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // Any other method name falls through with no action.
        when (methodCall.method) {
            "jumpDetails" -> {
                val uid: Int? = methodCall.argument("uid")
                // A missing uid is ignored, so no page opens.
                if (null != uid) {
                    openOthersHomePage(uid)
                }
            }
        }
    }

}
