/*
 * Shows a dialog about daily interactions whose description embeds the constructor's total count
 * inside HTML with red font spans. The layout is data-bound, and its handlers call an inner
 * actions object. That object either dismisses the dialog or opens DailyInteractionActivity and
 * then dismisses it. onCreateView supplies the root. setUiBeforShow then sets the width, records a
 * time through PageNavigator and writes the description, so the text shows total as it was given
 * at construction.
 */
package app.dialog.income

import android.app.Activity
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import app.account.UiHelper
import app.config2.AppConfig
import app.config2.GameApi
import app.floating.PageNavigator
import app.net2.HttpClientConfig
import app.toast.ToastUtils
import com.draravia.fruit.flutter.DailyInteractionActivity
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogInteractiveIncomeBinding
import com.flyco.dialog.widget.base.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class InteractiveIncomeDialog(val activity: Activity, val total: Int) :
    BaseDialog<InteractiveIncomeDialog>(activity) {

    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }

    /**
     * Lazy, so whichever of onCreateView or setUiBeforShow touches it first creates it, and both
     * then share the same instance.
     */
    private val binding: DialogInteractiveIncomeBinding by lazy {
        DataBindingUtil.inflate<DialogInteractiveIncomeBinding>(
            layoutInflater,
            R.layout.dialog_interactive_income,
            null, false
        ).apply {
            actions = InteractiveIncomeActions()
        }
    }

    private fun loadIncome() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val getInteractionLen = apiService.getInteractionLen()
                if (getInteractionLen.isSuccess()) {
                    try {
                        val jsonObject = JSONObject(getInteractionLen.res.toString())
                        if (!jsonObject.isNull("total")) {
                            val total = jsonObject.optInt("total")
                            val html = "每日与<font color=#FF0600>"+total +"</font>/10位男性互动，<font color=#FF0600>可获得保底30元收益</font>"
                            binding.completeInteractiveDesc.text =
                                Html.fromHtml(html)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dismiss()
                    }
                }
            } catch (e: Throwable) {
                ToastUtils.showShort("网络请求失败")
                dismiss()
            }
        }
    }

    override fun onCreateView(): View {
        return binding.root
    }

    override fun setUiBeforShow() {
        widthScale(0.9f)
        PageNavigator.saveInteractiveTime()
        // For example, total = 3 renders a red 3 followed by a fixed "/10", so only the numerator
        // comes from the constructor argument.
        val html =
            "每日与<font color=#FF0600>"+total +"</font>/10位男性互动，<font color=#FF0600>可获得保底30元收益</font>"
        binding.completeInteractiveDesc.text =
            Html.fromHtml(html)
    }

    inner class InteractiveIncomeActions {
        fun close() {
            dismiss()
        }

        fun openDailyInteraction() {
            // The activity is started from the dialog's context before dismissing, so the launch
            // is not tied to the dialog staying open.
            UiHelper.startActivityWithAnim(context, DailyInteractionActivity::class.java)
            dismiss()
        }
    }
}
