/*
 * Opens a chat with the bean's uid on each click; the bean is fixed at construction.
 */
package com.draravia.fruit.activity

import android.view.View
import app.floating.PageNavigator
import com.draravia.fruit.bean.LantaRenInviteMsgBean

class InviteClickListener(private val bean: LantaRenInviteMsgBean) : View.OnClickListener {
    override fun onClick(v: View) {
        PageNavigator.openChat(bean.uid)
    }
}
