/*
 * Abstract FlutterBoost fragment base. Subclasses name the Flutter page and its parameters, which
 * become the container URL and URL params. Each resume makes this fragment the handler of the
 * shared FlutterChannel channels. It keeps a view-id cache, which is cleared when the view is
 * destroyed.
 */
package com.draravia.fruit.flutter.common

import android.view.View
import com.idlefish.flutterboost.containers.FlutterFragment
import com.draravia.fruit.flutter.platform.FlutterChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

abstract class BaseBoostFragment : FlutterFragment(), MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler {

    private var viewCache: HashMap<Int, View?>? = null


    abstract fun getPageName(): String
    abstract fun getPageParams(): Map<String, Any>?

    override fun getContainerUrl(): String = getPageName()

    override fun getContainerUrlParams(): Map<String, Any>? = getPageParams()


    override fun onResume() {
        super.onResume()
        // Rebinding on each resume takes the shared channels back from whatever container held
        // them before.
        bindChannels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cache stops views from the destroyed hierarchy being returned after the
        // view is recreated.
        clearViewCache()
    }

    private fun bindChannels() {
        FlutterChannel.methodChannel.setMethodCallHandler(this)
        FlutterChannel.eventChannel.setStreamHandler(this)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findViewCached(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var mView: View? = viewCache!![id]
        if (null == mView) {
            // While the fragment has no view, this returns null and stores nothing.
            val root = view ?: return null
            mView = root.findViewById(id)
            viewCache!![id] = mView
        }
        return mView
    }
}
