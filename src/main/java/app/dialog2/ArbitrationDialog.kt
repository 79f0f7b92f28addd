/*
 * Shows an arbitration notice at 75% width that cannot be cancelled, with a close text that
 * forwards taps to a stored listener. Nothing here dismisses the dialog on close, so the
 * listener's onClose has to do it.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.draravia.ydd.R

class ArbitrationDialog(context: Context?) : com.flyco.dialog.widget.base.BaseDialog<ArbitrationDialog>(context) {
    private var listener: OnArbitrationCloseListener? = null

    override fun setUiBeforShow() {
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_arbitration, null)
        setCancelable(false)
        widthScale(0.75f)
        view.findViewById<TextView>(R.id.dialogArbClose).setOnClickListener {
            getListener()?.onClose()
        }
        return view
    }

    interface OnArbitrationCloseListener {
        fun onClose()
    }

    /**
     * Both setters write the same field; this one also accepts null, which leaves close taps doing
     * nothing.
     */
    fun setListener(listener: OnArbitrationCloseListener?) {
        this.listener = listener
    }

    fun setOnCloseListener(listener: OnArbitrationCloseListener) {
        this.listener = listener
    }

    fun getListener(): OnArbitrationCloseListener? {
        return listener
    }

}
