/*
 * BaseBoostActivity variant for dialog-like pages. It draws the Flutter content on a transparent
 * background and stretches the window to fill the screen. It keeps a separate view cache, and its
 * overrides send both lookup and clearing to that cache.
 */
package com.draravia.fruit.flutter.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.idlefish.flutterboost.containers.BoostFlutterActivity

abstract class FlutterDialogActivity : BaseBoostActivity() {

    /**
     * A transparent background lets whatever is behind this activity show through the clear areas
     * of the Flutter page.
     */
    override fun getBackgroundMode(): BoostFlutterActivity.BackgroundMode = BoostFlutterActivity.BackgroundMode.transparent

    /**
     * A separate map from the base class's private cache; the overrides below read and clear only
     * this one.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val layoutParams = window.attributes
        // MATCH_PARENT in both directions makes the transparent window cover the whole screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    override fun findViewCached(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var mView: View? = viewCache!![id]
        if (null == mView) {
            mView = this.findViewById(id)
            viewCache?.put(id, mView)
        }
        return mView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}
