/*
 * Shows a logged-out notice that cannot be closed by the back key or an outside tap and is sized
 * to 85% of the screen width. Its confirm button forwards the tap to a stored listener. Nothing in
 * this class dismisses the dialog, so the listener's onConfirm must close it or the notice stays
 * on screen.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R

/**
 * 账户登出弹框
 * */
class AccountsLoggedOutDialog(context: Context?) : com.flyco.dialog.widget.base.BaseDialog<AccountsLoggedOutDialog>(context) {

    private var listener: OnLoggedOutListener? = null

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_accounts_logged_out, null)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // getListener is read at tap time, so a listener set after the view is built still
        // receives the tap.
        view.findViewById<RadiusTextView>(R.id.tv_accounts_logged_out).clickDelay { getListener()?.onConfirm() }
        widthScale(0.85f)
        return view
    }

    interface OnLoggedOutListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(listener: OnLoggedOutListener) {
        this.listener = listener
    }

    fun getListener(): OnLoggedOutListener? {
        return listener
    }

    fun setListener(listener: OnLoggedOutListener?) {
        this.listener = listener
    }

}
