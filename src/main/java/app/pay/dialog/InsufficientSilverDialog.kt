/*
 * Shows a dialog that cannot be cancelled, telling the user their silver balance cannot cover an
 * amount they need. The static show builds the dialog and displays it. onCreateView inflates the
 * layout and wires the single button to notify the listener and then close. setUiBeforShow fills
 * in the current balance from UserSession and the required amount.
 */
package app.pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.floating.UserSession
import app.network.clickDelay
import app.util.fmtSpannedHtml
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

/**
 * @desc : 银币不足
 */
class InsufficientSilverDialog(context: Context?, private val silverCount: Int, var listener: Listener) : BaseDialog<InsufficientSilverDialog>(context) {

    // 构造时传入的监听器，按钮点击时回调它
    private var mListener: Listener? = listener

    interface Listener {
        fun onAction()
    }

    companion object {
        fun show(context: Context, _silverCount: Int, listener: Listener) {
            InsufficientSilverDialog(context, _silverCount, listener).show()
        }
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_silver_insufficient_new, null)
        setCancelable(false)
        // clickDelay wraps the click. The listener fires before dismiss, so the callback runs
        // while the dialog is still on screen.
        view.findViewById<RadiusTextView>(R.id.pay_silver_insufficient_new_refuse).clickDelay {
            mListener?.onAction()
            dismiss()
        }
        widthScale(0.85f)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        findViewById<TextView>(R.id.pay_silver_insufficient_new_num).text = "我的银币:" + UserSession.getUserInfo().common.yin_blance.toString()
        // fmtSpannedHtml fills the two %s slots, and Html.fromHtml then turns the font tags into
        // red spans. For example, silverCount 50 puts "50银币" in the first red span.
        findViewById<TextView>(R.id.pay_silver_insufficient_new_content).text = Html.fromHtml(
                "加入该比赛需<font color=\"#FF2236\">%s</font>，您当前银币不足可<font color=\"#FF2236\">%s</font>，获取海量银币".fmtSpannedHtml(
                        "${silverCount}银币",
                        "点击玩吧右下角开金卡"
                )
        )
    }

}
