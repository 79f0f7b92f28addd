/*
 * Shows a dialog that asks the user to complete their profile. The layout is data-bound and calls
 * an inner actions object that either closes the dialog or opens MineHomePageAct and then closes
 * it. onCreateView fills the HTML description and returns the root. setUiBeforShow sets the width
 * and records a time through PageNavigator.
 */
package app.dialog.income

import android.app.Activity
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import app.account.UiHelper
import app.floating.PageNavigator
import com.draravia.fruit.flutter.MineHomePageAct
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogInfoCompleteGetcoinBinding
import com.flyco.dialog.widget.base.BaseDialog

class CompleteCoinDialog(val activity: Activity) : BaseDialog<CompleteCoinDialog>(activity) {
    /**
     * Lazy, so it is inflated on first access; it is inflated with no parent, and only its root is
     * handed back through onCreateView.
     */
    private val binding: DialogInfoCompleteGetcoinBinding by lazy {
        DataBindingUtil.inflate<DialogInfoCompleteGetcoinBinding>(
            layoutInflater,
            R.layout.dialog_info_complete_getcoin,
            null, false
        ).apply {
            actions = CompleteCoinActions()
        }
    }

    override fun onCreateView(): View {
        val html = "完善资料可让你更受欢迎，还可以<strong><font color=#F8A25C>让你赚" +
                " 大量金币，金币可以提现哦</font></strong>金币"
        binding.completeGetcoinDesc.text = Html.fromHtml(html)
        return binding.root
    }

    override fun setUiBeforShow() {
        // Sizing and the time record happen here, before the dialog appears, rather than in
        // onCreateView.
        widthScale(0.9f)
        PageNavigator.saveCompleteInfoTime()
    }

    inner class CompleteCoinActions {
        fun close() {
            dismiss()
        }

        fun openMyPage() {
            UiHelper.startActivityWithAnim(context, MineHomePageAct::class.java)
            dismiss()
        }
    }
}
