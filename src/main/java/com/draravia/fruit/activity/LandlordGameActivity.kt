/*
 * Hosts a game web view full-screen and can overlay a chat fragment. The immersive system-UI flags
 * are applied again on create, whenever the system UI visibility changes and whenever the window
 * regains focus, so bars the user brings back soon hide again. The chat fragment is created once
 * in onCreate. A show-online-user event then shows it, adds it to the right-side container or
 * removes it. While the fragment is attached, touches on the web view toggle its message card.
 */
package com.draravia.fruit.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.draravia.fruit.eventbus.common.CommonEvenBusEnum
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus
import com.draravia.fruit.widget.GameChatView
import com.draravia.ydd.R

class LandlordGameActivity : GameWebViewAct() {
    val tag = "LandlordGameActivity"
    var chatView: GameChatView? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersive()
        // Re-hiding on every visibility change keeps the bars hidden after a swipe or a system
        // dialog reveals them.
        window.decorView.setOnSystemUiVisibilityChangeListener(object : View.OnSystemUiVisibilityChangeListener {
            override fun onSystemUiVisibilityChange(visibility: Int) {
                setImmersive()
            }

        })
        // The display stays on while this activity's window is visible, even with no touch input.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        webView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // The card is toggled only while the fragment is attached. The activity's
                // onTouchEvent result becomes this listener's result, and that result decides
                // whether the web view still handles the touch itself.
                if (chatView?.isAdded!!) {
                    chatView?.toggleMessageCard()
                }
                return super@LandlordGameActivity.onTouchEvent(event)
            }
        })
        // The touch listener set above reads this field only when a touch arrives, which is after
        // onCreate has assigned it.
        chatView = GameChatView()
    }

    override fun onEvent(evenBus: CommonObjectEvenBus?) {
        super.onEvent(evenBus)
        try {
            // The payload must be a map holding a Boolean under "isShow". A missing key or a
            // different type throws, and the catch below only prints the trace.
            if (evenBus?.evenBusEnum == CommonEvenBusEnum.Common_Chat_Show_OnlineUser) {
                val isShow = (evenBus.map as Map<*, *>)["isShow"] as Boolean
                if (isShow) {
                    chatView?.let {
                        if (it.isAdded) {
                            // Showing an attached fragment, rather than adding it again, keeps a
                            // single instance in R.id.rightView. State-loss commits let this run
                            // even after the activity state was saved.
                            supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
                        } else {
                            supportFragmentManager.beginTransaction().add(R.id.rightView, it).commitAllowingStateLoss()
                        }
                        // Running the pending transaction now makes isAdded true before the next
                        // touch or event checks it.
                        supportFragmentManager.executePendingTransactions()
                    }
                } else {
                    chatView?.let {
                        // The chat content is cleared before removal. The same fragment instance
                        // is added again on the next show event.
                        it.clearChatFragment()
                        supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches hide the navigation and status bars with a stable full-screen layout. Below
     * KitKat LOW_PROFILE is added, because the sticky immersive flag only takes effect from KitKat
     * on.
     */
    private fun setImmersive() {
        val uiOptions: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } else {
            uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        }
        window.decorView.systemUiVisibility = uiOptions
    }

    /**
     * Regaining focus, for example after a dialog closes, puts the immersive flags back.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged (hasFocus)
        if (hasFocus) {
            setImmersive()
        }
    }
}
