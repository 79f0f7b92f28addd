/*
 * Blocking under-age notice whose only action logs the user out. The dialog cannot be cancelled.
 * Its OK button runs a shared listener that passes the activity on top of ActivityStackManager to
 * UserSession.logout, and the dialog does not dismiss itself.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.Button
import app.floating.UserSession
import app.ui.stack.ActivityStackManager
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class UnderAgeDialog(context: Context) : BaseDialog<UnderAgeDialog>(context) {
    object ExitClickListener : View.OnClickListener{
        override fun onClick(view: View?) {
            val instance = ActivityStackManager.getInstance()
            UserSession.logout(instance.getTopActivity())
        }
    }

    override fun onCreateView(): View {
        val view = View.inflate(context, R.layout.dialog_under_age, null)
        return view
    }

    override fun setUiBeforShow() {

        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        widthScale(0.85f)
        findViewById<Button>(R.id.btn_ok).setOnClickListener(ExitClickListener)
    }
}
