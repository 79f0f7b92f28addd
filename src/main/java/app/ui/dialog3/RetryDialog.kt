/*
 * Shows a retry prompt that can be left only through its two buttons, since back presses and
 * outside touches are disabled. Each button calls the listener first and then dismisses.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.Button
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

class RetryDialog(context: Context) : BaseDialog<RetryDialog>(context) {
    private var listener: RetryListener? = null
    override fun onCreateView(): View {
        return layoutInflater.inflate(R.layout.dialog_dict_retry, null, false)
    }

    override fun setUiBeforShow() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        widthScale(0.85f)

        // A missing listener leaves only the dismiss; with none set, either button just closes the
        // dialog.
        findViewById<Button>(R.id.btn_retry).setOnClickListener {
            listener?.onRetry()
            dismiss()
        }
        findViewById<Button>(R.id.btn_exit).setOnClickListener {
            listener?.onExit()
            dismiss()
        }
    }

    fun setOnRetryClickListener(clickListener: RetryListener) {
        listener = clickListener
    }

    interface RetryListener {
        fun onRetry()
        fun onExit()
    }

}
