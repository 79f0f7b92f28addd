package com.draravia.fruit.flutter.dialog

import android.view.View
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UnderAgeNewDialog:FlutterDialogActivity(){
    private var viewCache47: HashMap<Int, View>? = null

    override
    /**
     * Views found by id are cached per activity; clearViewCache empties the map.
     */
    fun findViewCached(i: Int): View? {
        if (viewCache47 == null) {
            viewCache47 = HashMap()
        }
        var view = viewCache47?.get(i)
        if (view == null) {
            view = findViewById(i)
            viewCache47?.set(i, view)
        }
        return view
    }

    override fun clearViewCache() {
        viewCache47?.clear()
    }

    override fun getPageName(): String = "router_underage_dialog"

    /**
     * The underage page gets no parameters.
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
