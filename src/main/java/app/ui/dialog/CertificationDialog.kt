/*
 * A non-cancelable prompt to complete certification, sized to 85% of the screen width. Only the
 * confirm button notifies the listener before dismissing. The close image dismisses silently, so a
 * cancel reaches the listener as no call at all.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class CertificationDialog(context: Context?, listener: ConfirmListener?) : BaseDialog<CertificationDialog>(context) {
    private var listener: ConfirmListener? = listener

    interface ConfirmListener {
        fun onConfirm()
    }

    private val service: GameApi by lazy {
        HttpClientConfig.createGsonService(
                GameApi::class.java, AppConfig.URL)
    }

    override fun onCreateView(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_complete_certification, null)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthScale(0.85f)

        // Closing from here fires no callback.
        val cancelBtn = inflate.findViewById<ImageView>(R.id.complete_certification_cancel)
        cancelBtn.clickDelay {
            dismiss()
        }

        val confirmBtn = inflate.findViewById<RadiusTextView>(R.id.complete_certification_confirm)
        confirmBtn.clickDelay {
            // The listener runs before dismiss is called.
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
         * Builds and shows a new instance in one step.
         */
        fun show(context: Context, listener: ConfirmListener) {
            return CertificationDialog(context, listener).show()
        }
    }
}
