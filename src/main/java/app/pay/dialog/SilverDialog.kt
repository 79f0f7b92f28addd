/*
 * Asks the user to confirm paying a given number of silver coins and reports the answer. The
 * dialog is not cancellable, so back presses and outside taps do not close it. Each of the two
 * buttons reports accept or refuse through Listener.onResult and then dismisses. Before showing,
 * it fills in the balance and the requested amount.
 */
package app.pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.floating.UserSession
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

/**
 * @desc : 支付银币确认
 */
class SilverDialog(context: Context?, private val silverCount: Int, var listener: Listener) : BaseDialog<SilverDialog>(context) {

    // 构造时传入的监听器，按钮点击时回调它
    private var mListener: Listener? = listener

    interface Listener {
        fun onResult(accept: Boolean)
    }

    companion object {
        fun show(context: Context, _silverCount: Int, listener: Listener) {
            SilverDialog(context, _silverCount, listener).show()
        }
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_silver_new, null)
        setCancelable(false)
        // Accept reports true and refuse, below, reports false. In both cases the callback runs
        // before dismiss.
        view.findViewById<RadiusTextView>(R.id.pay_silver_new_accept).clickDelay {
            mListener?.onResult(true)
            dismiss()
        }

        view.findViewById<RadiusTextView>(R.id.pay_silver_new_refuse).clickDelay {
            mListener?.onResult(false)
            dismiss()
        }
        widthScale(0.85f)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        // The balance is read from UserSession each time the dialog is about to show, so it
        // reflects the session at that moment. For example, silverCount 30 makes the description
        // read "30银币".
        findViewById<TextView>(R.id.pay_silver_new_num).text = "我的银币:" + UserSession.getUserInfo().common.yin_blance.toString()
        findViewById<TextView>(R.id.pay_silver_new_desc).text = "${silverCount}银币"

    }
}
