/*
 * Shows, resizes, relabels and dismisses a blocking loading dialog through whatever Dialog the
 * implementing class returns from getDialog(). setLoadingText can only find the text view after
 * showLoadingDialog has set the layout that holds it. Outside touches and the back key cannot
 * close the dialog, so callers end it with dismissDialog.
 */
package app.loading

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.util.EmptyChecker
import com.draravia.commlib.R

interface LoadingDialog {
    fun getDialog(): Dialog?

    fun showLoadingDialog(activity: Activity, text: String = "加载中") {

        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels


        getDialog()?.setContentView(R.layout.dialog_loading_layout)
        // Throws if getDialog() returns null or the dialog has no window.
        val window = getDialog()?.window!!
        val lp: WindowManager.LayoutParams = window.attributes
        window.setGravity(Gravity.CENTER)

        getDialog()?.setCanceledOnTouchOutside(false)
        // Consume the back key so the loading dialog can't be dismissed with it
        getDialog()?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })


        val tvText = getDialog()!!.findViewById<View>(R.id.tv_loading_text) as TextView
        // An empty label keeps whatever text the layout already has.
        if (!EmptyChecker.isEmpty(text)) {
            tvText.setText(text)
        }

        val mConfiguration: Configuration = activity.getResources().getConfiguration() //获取设置的配置信息
        val ori: Int = mConfiguration.orientation //获取屏幕方向

        // Any non-portrait orientation, including undefined, gets the landscape sizing; a
        // 1080x1920 portrait screen gives a dialog 648 wide and 576 tall.
        if (ori != Configuration.ORIENTATION_PORTRAIT) {
            lp.height = (height * 0.45).toInt()
            lp.width = (width * 0.4).toInt()
        } else {
            lp.height = (height * 0.3).toInt()
            lp.width = (width * 0.6).toInt()
        }
        window.attributes = lp

        getDialog()?.show()
    }

    /**
     * Only a dialog that is currently showing is dismissed, so repeated calls do nothing.
     */
    fun dismissDialog() {
        if (getDialog() != null && getDialog()?.isShowing == true) {
            getDialog()?.dismiss()
        }
    }

    fun setLoadingText(text: String) {
        if (getDialog() != null) {
            val tvText = getDialog()?.findViewById<View>(R.id.tv_loading_text) as TextView

            if (!EmptyChecker.isEmpty(text)) {
                tvText.setText(text)
            }


        }
    }

}
