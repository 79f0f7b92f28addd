/*
 * Configures an X5 WebView subclass with one fixed set of settings from every constructor. On
 * touch down and touch up it calls onScrollChanged with unchanged coordinates before normal touch
 * handling.
 */
package com.draravia.fruit.widget.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

class CommonWebView : WebView {

    constructor(context: Context?) : super(context) {
        // Each constructor applies the same settings, whether the view is built in code or
        // inflated from XML.
        this.initSettings()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.initSettings()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        settings.apply {
            // JavaScript, DOM storage and database storage are enabled. Zoom is fully off: there
            // are no built-in controls and no zoom support. A wide viewport with overview mode
            // fits the page to the view's width.
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            defaultTextEncodingName = "UTF-8"
            setBuiltInZoomControls(false)
            setSupportZoom(false)
            displayZoomControls = false
            useWideViewPort = true
            allowFileAccess = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
        }
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // setMixedContentMode and its platform constant exist only from API 21, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode: passive mixed content such as images and media loads, active content does not
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        // Lets media start playing without a user tap.
        settings.mediaPlaybackRequiresUserGesture = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On down and up, old and new positions are passed as equal, so any onScrollChanged
        // override runs at touch start and end even without movement. The event still goes to
        // super, so scrolling and clicks behave as usual.
        if (event.action == MotionEvent.ACTION_DOWN) {
            onScrollChanged(scrollX, scrollY, scrollX, scrollY)
        } else if (event.action == MotionEvent.ACTION_UP) {
            onScrollChanged(scrollX, scrollY, scrollX, scrollY)
        }
        return super.onTouchEvent(event)
    }

}
