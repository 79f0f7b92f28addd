/*
 * A shared click listener that ignores every click, for views that must be clickable without doing
 * anything.
 */
package com.draravia.fruit.activity

import android.view.View

class NoOpClickListener : android.view.View.OnClickListener {
    override fun onClick(view: View?) {
        // 空处理
    }
    companion object {
        val NO_OP_CLICK_LISTENER: NoOpClickListener = NoOpClickListener()
    }
}
