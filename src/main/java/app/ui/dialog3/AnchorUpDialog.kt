/*
 * Shows a dialog at 85% width that reports one notice checkbox to a listener. Confirm passes the
 * checkbox state to the listener and then closes; cancel just closes. If no listener was set
 * before confirm is tapped, the result is dropped.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.button.MaterialButton
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

class AnchorUpDialog(context: Context) : BaseDialog<AnchorUpDialog>(context) {

    /**
     * Only one listener is held; each setListener call replaces the previous one.
     */
    private var listener: ((Boolean) -> Unit)? = null

    override fun onCreateView(): View =
        View.inflate(context, R.layout.dialog_anchor_up, null)

    override fun setUiBeforShow() {

        widthScale(.85f)

        findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        findViewById<MaterialButton>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The checkbox is read at tap time, so the listener gets its state at the moment
                // confirm is pressed.
                val ck = findViewById<AppCompatCheckBox>(R.id.ck_notice)
                if (ck.isChecked) {
                    listener?.invoke(true)
                } else {
                    listener?.invoke(false)
                }
                dismiss()
            }
        })
    }


    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }
}
