/*
 * Shows a prompt asking the user to turn on notifications. The views are looked up in onCreateView
 * and wired in onViewCreated, which runs after it, so the lateinit fields are always set before
 * the listeners use them. The open button sends the user to the notification settings and closes
 * the dialog, while the cancel text only closes it.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.draravia.fruit.utils.NotificationsUtils
import com.draravia.fruit.utils.RadiusUtils
import com.draravia.ydd.R

import com.flyco.dialog.widget.base.BaseDialog

class EnableNotificationDialog(context: Context) : BaseDialog<EnableNotificationDialog>(context)  {
    private lateinit var mBtnOpen: Button
    private lateinit var mTvCancel: TextView
 
    override fun onCreateView(): View {
        val view = View.inflate(context, R.layout.dialog_enable_notification, null)
        mBtnOpen = view.findViewById(R.id.btn_open)
        mTvCancel = view.findViewById(R.id.tv_cancel)

        // Gives the open button a two-color rounded background with the dp_25 radius; the color
        // array is spread into the vararg setColors call.
        RadiusUtils.init(context).setColors(*arrayOf("#FD5C5A","#FF7472")).setRadius(R.dimen.dp_25).setView(mBtnOpen)

        return view
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        mBtnOpen.setOnClickListener { 
            NotificationsUtils.openNotificationSettings()
            dismiss()
        }
        mTvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun setUiBeforShow() {
        widthScale(0.9f)
    }

}
