package com.draravia.fruit.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.draravia.fruit.utils.ARouterUtils

/**
 * Acts as a pass-through screen. A launch carrying a data URI is handed to the router, and one
 * without a URI opens the splash screen. Either way this activity finishes at once, so it does not
 * stay in the back stack.
 */
class SchemeFilterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = intent.data
        if (uri != null) {
            ARouterUtils.handleRoute(this, uri)
        } else {
            val splashIntent = Intent(this, SplashActivity::class.java)
            startActivity(splashIntent)
        }
        finish()
    }
}
