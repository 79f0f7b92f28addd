package com.draravia.fruit.flutter.dialog

import android.view.View
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class YoungerDialog : FlutterDialogActivity() {
    private var viewCache48: HashMap<Int, View>? = null

    override
    /**
     * Views found by id are cached per activity; clearViewCache empties the map.
     */
    fun findViewCached(i: Int): View? {
        if (viewCache48 == null) {
            viewCache48 = HashMap()
        }
        var view = viewCache48?.get(i)
        if (view == null) {
            view = findViewById(i)
            viewCache48?.set(i, view)
        }
        return view
    }

    override fun clearViewCache() {
        viewCache48?.clear()
    }

    override fun getPageName(): String = "router_younger_dialog"

    /**
     * The younger page gets no parameters.
     */
    override fun getPageParams(): MutableMap<String, Any>? = null

    /**
     * Only "close" is acted on and it finishes the activity; other names are ignored.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "close" -> finish()
        }
    }

    override fun onCancel(o: Any?) {}

    override fun onListen(o: Any?, eventSink: EventChannel.EventSink?){
    }
}
