/*
 * Hosts the Flutter page routed as "router_chat_sayhello" inside a fragment. It hands the page the
 * auth token, the configured greeting list and the raw data string as page params, then reacts to
 * the calls the Flutter side sends back. A "close" call may show a count toast and then notifies
 * the listener, so setOnCloseListener must run before the page can close.
 */
package com.draravia.fruit.flutter.dialog

import android.annotation.SuppressLint
import android.view.View
import com.draravia.fruit.flutter.common.BaseBoostFragment
import com.draravia.ydd.YddApp
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.floating.UserSession
import app.toast.CustomToast

@SuppressLint("ValidFragment")
class SayHelloDialog(private val data: String) : BaseBoostFragment() {
    interface OnCloseListener {
        fun onClose()
    }

    /**
     * Being lateinit, reading this in onMethodCall before setOnCloseListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCloseListener: OnCloseListener

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun getPageParams(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["token"] = UserSession.getAuthToken()
        // Falls back to an empty list when fruitConfig or its sayHello is null, so the "sayHello"
        // key is always present.
        map["sayHello"] = YddApp.getDictInfo().res.fruitConfig?.sayHello
            ?: arrayListOf<String>()
        map["res"] = data
        return map
    }

    fun setOnCloseListener(onCloseListener: OnCloseListener) {
        this.onCloseListener = onCloseListener
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "display" -> {
            }
            "close" -> {
                val count = methodCall.argument<Int>("count")
                // A missing or zero count skips only the toast; the listener below still fires.
                if (count != null && count > 0) {
                    CustomToast.showToast(context, "已向${count}位人打招呼，请等待回复!")
                }
                onCloseListener.onClose()
            }
            "closeError" -> {
                val tips = methodCall.argument<String>("errStr")
                CustomToast.showToast(context, tips)
            }
        }
    }

    override fun getPageName(): String = "router_chat_sayhello"

    /**
     * Created on first lookup and emptied in onDestroyView, so views from a destroyed layout are
     * not handed back.
     */
    private var viewCache: HashMap<Int, View>? = null

    override
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            // If the fragment has no view yet, this returns null and caches nothing.
            view = getView() ?: return null
            view = view.findViewById(id)
            // A failed lookup stores null, which the next call treats as a miss and searches
            // again.
            viewCache?.set(id, view)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override
    fun clearViewCache(): Unit {
        viewCache?.clear()
    }
}
