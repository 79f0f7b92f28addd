/*
 * A non-cancelable confirm dialog that displays a coin count and a message passed in by the
 * caller. The layout and buttons are set up in onCreateView, and the two values are written in
 * setUiBeforShow. It has no companion show, so callers construct and show it themselves.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class MoeCoinDialog(
    context: Context?,
    private var coins: Long?,
    private var text: String?,
    private var listener: ConfirmListener?,
) : BaseDialog<MoeCoinDialog>(context) {

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun onCreateView(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_moecoin_donot, null)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthScale(0.85f)

        val cancelBtn = inflate.findViewById<TextView>(R.id.moecoin_donot_cancel)
        cancelBtn.clickDelay {
            dismiss()
        }

        val confirmBtn = inflate.findViewById<RadiusTextView>(R.id.moecoin_donot_confirm)
        confirmBtn.clickDelay {
            listener?.onConfirm()
            dismiss()
        }

        return inflate
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        // A null coins value shows as the text "null", since toString is called on the nullable
        // Long.
        findViewById<TextView>(R.id.moecoin_donot_num).text = coins.toString()
        findViewById<TextView>(R.id.moecoin_donot_txt).text = text
    }
}
