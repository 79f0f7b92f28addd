/*
 * A non-cancelable confirm dialog for deleting common words, sized to 85% of the screen width.
 * Cancel only dismisses. Confirm invokes the listener's onConfirm and then dismisses, so any
 * deletion work belongs to the listener. Open it with the companion show.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class DeleteDialog(context: Context?, listener: ConfirmListener?) : BaseDialog<DeleteDialog>(context) {
    private var listener: ConfirmListener? = listener

    interface ConfirmListener {
        fun onConfirm()
    }

    private val service: GameApi by lazy {
        HttpClientConfig.createGsonService(
                GameApi::class.java, AppConfig.URL)
    }

    override fun onCreateView(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_commonwords_del, null)

        // The back key and outside touches are ignored, leaving the two buttons as the ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthScale(0.85f)

        val cancelBtn = inflate.findViewById<RadiusTextView>(R.id.commonwords_del_cancel)
        cancelBtn.clickDelay {
            dismiss()
        }

        val confirmBtn = inflate.findViewById<RadiusTextView>(R.id.commonwords_del_confirm)
        confirmBtn.clickDelay {
            // With a null listener, confirm behaves like cancel.
            listener?.onConfirm()
            dismiss()
        }

        return inflate
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
    }

    companion object {
        /**
         * Each call creates a separate dialog instance, and nothing here prevents two from
         * stacking.
         */
        fun show(context: Context, listener: ConfirmListener) {
            return DeleteDialog(context, listener).show()
        }
    }
}
