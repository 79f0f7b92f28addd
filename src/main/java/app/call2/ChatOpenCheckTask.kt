/*
 * Runnable posted by CallManager.delayedOpenChat; it opens a chat with userId only when neither
 * ChatActivity nor DialogChatActivity is on the stack when it runs.
 */
package app.call2

import app.account.ChatNavigator
import app.ui.stack.ActivityStackManager
import com.draravia.fruit.im.chat.ChatActivity
import com.draravia.fruit.im.chat.DialogChatActivity

internal class ChatOpenCheckTask(private val userId: String, private val nickname: String) : Runnable {
    override fun run() {
        val chatAt = ActivityStackManager.getInstance().getActivity(ChatActivity::class.java)
        val dialogChatAt = ActivityStackManager.getInstance().getActivity(DialogChatActivity::class.java)
        if (chatAt == null && dialogChatAt == null) {
            ChatNavigator.startChat(userId, nickname)
        }
    }
}
