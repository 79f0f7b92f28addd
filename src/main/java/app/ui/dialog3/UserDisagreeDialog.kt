/*
 * Notice shown at 80% width that cannot be cancelled. Its single OK control notifies an optional
 * ClickListener and then dismisses.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.TextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class UserDisagreeDialog(context: Context) : BaseDialog<UserDisagreeDialog>(context) {
    interface ClickListener {
        abstract fun onClick()
    }

    /**
     * If setClickListener is never called, this stays null and the OK tap only dismisses.
     */
    private var listener: ClickListener? = null

    fun setClickListener(clickListener: ClickListener) {
        listener = clickListener
    }

    override fun onCreateView(): View {
        return layoutInflater.inflate(R.layout.dialog_user_disagee, null, false)
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        // btn_ok is looked up as a TextView, so the layout may use any TextView subclass for it.
        // The callback runs before dismiss.
        findViewById<TextView>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onClick()
                dismiss()
            }

        })

    }
}
