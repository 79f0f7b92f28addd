/*
 * Shows a confirmation box with the given text and a cancel and a confirm button. Each button
 * dismisses the dialog first and only then calls onCancel or onConfirm on the registered listener.
 */
package app.ui.dialog3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

/**
 * 通用确认框
 * */
class EnsureDialog(context: Context, private var content: String) : BaseDialog<EnsureDialog>(context) {
    /**
     * Null until setOnEnsureListener runs; while null, either button just closes the dialog
     * without any callback.
     */
    private var listener: EnsureListener? = null
    override fun onCreateView(): View {
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_common_ensure, null)
        var tvContent: TextView = view.findViewById(R.id.tvContent)
        var tvCancel: RadiusTextView = view.findViewById(R.id.tvCancel)
        var tvSure: TextView = view.findViewById(R.id.tvSure)
        tvContent.text = content
        tvCancel.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        tvSure.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        return view
    }

    override fun setUiBeforShow() {
        // Sizes the dialog to 0.9 of the screen width before it appears.
        widthScale(0.9f)
    }

    fun setOnEnsureListener(listener: EnsureListener) {
        this.listener = listener
    }

    interface EnsureListener {
        fun onConfirm();
        fun onCancel();
    }

}
