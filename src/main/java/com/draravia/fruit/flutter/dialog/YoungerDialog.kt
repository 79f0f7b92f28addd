/*
 * Shows the Flutter page routed as "router_younger_dialog" in an activity and gives it no page
 * params. A "close" call from Flutter finishes the activity, other method names are ignored, and
 * the event stream callbacks are left empty.
 */
package com.draravia.fruit.flutter.dialog

import android.view.View
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class YoungerDialog : FlutterDialogActivity() {
    private var viewCache: HashMap<Int, View>? = null

    override
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            // A hit is served from the map, while a miss, including an earlier null result,
            // triggers a fresh findViewById.
            view = findViewById(id)
            viewCache?.set(id, view)
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getPageName(): String = "router_younger_dialog"

    override fun getPageParams(): MutableMap<String, Any>? = null

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // Unknown method names fall through without any action.
        when (methodCall.method) {
            "close" -> finish()
        }
    }

    override fun onCancel(arguments: Any?) {}

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?){
    }
}
