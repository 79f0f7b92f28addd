/*
 * Bottom sheet that lets the user pick one of two share targets and reports the choice to its
 * listener as a boolean. Each option dismisses the sheet first and then calls onSelect: true for
 * dialog_wechat_friends and false for dialog_wechat_friends_circle. The companion show helper
 * creates and shows it in one call.
 */
package app.ui.dialog3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.draravia.ydd.R

import com.flyco.dialog.widget.base.BottomBaseDialog

/**
 * 分享类型选择
 */
class ShareTypeDialog(activity: Activity, private var listener: ShareTypeListener) : BottomBaseDialog<ShareTypeDialog>(activity) {

    companion object{

        fun show (activity: Activity, listener: ShareTypeListener) {
            ShareTypeDialog(activity, listener).show()
        }

    }

    override fun onCreateView(): View {

        // In landscape the sheet is narrowed to half the width; in portrait no width scale is set
        // here.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthScale(0.5f)
        }

        // The view is inflated without a parent, so the dialog base attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_type_select, null)

        view.findViewById<LinearLayout>(R.id.dialog_wechat_friends).setOnClickListener {
            dismiss()
            listener?.onSelect(true)
        }

        view.findViewById<LinearLayout>(R.id.dialog_wechat_friends_circle).setOnClickListener {
            dismiss()
            listener?.onSelect(false)
        }

        return view
    }

    //可在此方法中进行UI初始化
    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
    }

    interface ShareTypeListener {
        fun onSelect(isWechatFriends: Boolean)
    }



}
