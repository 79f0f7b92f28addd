/*
 * Shows a centered dialog offering two ways to unlock a chat: spending a pea amount or sending a
 * gift. onCreateView caches the three views that setUiBeforShow later colours and wires, so it
 * must run first. The amount is compared with UserSession.getUnlockLiaoBeans() both for the text
 * colour and again at click time. Results go back through ChatLockListener, and every click
 * dismisses the dialog.
 */
package app.ui.dialog3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.floating.UserSession
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

//解锁聊天
class ChatLockDialog : BaseDialog<ChatLockDialog> {
    /**
     * Set once by the constructor; a value below the unlock threshold leaves the unlock text
     * inert.
     */
    private var peaAmount = 0L
    private var listener: ChatLockListener? = null
    private lateinit var chatPeaText: TextView
    private lateinit var giftText: TextView
    private lateinit var closeImage: ImageView


    constructor(context: Context, peaNumber: Long, listener: ChatLockListener) : super(context) {
        this.peaAmount = peaNumber
        this.listener = listener
    }

    interface ChatLockListener {
        fun onUnlock()
        fun onGift()
    }

    companion object{
        fun show(context: Context, peaNumber: Long, listener: ChatLockListener) {
            ChatLockDialog(context,peaNumber,listener).show()
        }
    }


    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_lock, null)
        chatPeaText = view.findViewById(R.id.tvChatPea)
        giftText = view.findViewById(R.id.tvGift)
        closeImage = view.findViewById(R.id.ivClose)
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        // Example: amount 50 with a threshold of 30 gets the vf93b3b colour, while amount 10 gets
        // gray9.
        if (peaAmount >= UserSession.getUnlockLiaoBeans()) {
            chatPeaText.setTextColor(ContextCompat.getColor(mContext, R.color.vf93b3b))
        } else {
            chatPeaText.setTextColor(ContextCompat.getColor(mContext, R.color.gray9))
        }
        chatPeaText.text = "聊豆解锁($peaAmount)"
        closeImage.setOnClickListener { dismiss() }
        chatPeaText.setOnClickListener {
            // Checked again on click, so with too small an amount the tap only closes the dialog
            // and onUnlock is not called.
            if (peaAmount >= UserSession.getUnlockLiaoBeans()) {
                listener?.onUnlock()
            }
            dismiss()
        }
        giftText.setOnClickListener {
            listener?.onGift()
            dismiss()
        }
    }
}
