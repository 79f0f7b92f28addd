/*
 * Shows another user's profile in a dialog at 90% width. From it the viewer can follow or unfollow
 * that user, or bind them and go straight to a chat. On show, loadProfile fetches the details,
 * fills the data binding and seeds followState from the server. follow and unfollow then flip that
 * same ObservableBoolean, which the layout observes, but only after a success response. Each
 * request sends a one-key JSON body from a coroutine and reports server failures and thrown errors
 * as toasts.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogBindPartnerBinding
import com.flyco.dialog.widget.base.BaseDialog
import app.config2.AppConfig
import app.config2.GameApi
import app.json.JsonUtils
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.toast.ToastUtils
import app.account.ChatNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindPartnerDialog(context: Context, val userId: String) : BaseDialog<BindPartnerDialog>(context) {

    /**
     * Built on first use, so no service is created unless a request runs.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
    }

    /**
     * Inflated lazily and returned from onCreateView, so the click handlers and loadProfile all
     * work on this one binding instance.
     */
    private val binding: DialogBindPartnerBinding by lazy {
        DataBindingUtil.inflate<DialogBindPartnerBinding>(layoutInflater, R.layout.dialog_bind_partner, null, false)
    }
    /**
     * Stays false until loadProfile stores the server value; the cancel button reads it to choose
     * between follow and unfollow.
     */
    private val followState: ObservableBoolean by lazy { ObservableBoolean(false) }

    override fun onCreateView(): View {
        return binding.root
    }

    override fun setUiBeforShow() {
        widthScale(.9f)

        loadProfile()

        // Works as a follow toggle: when followState is true a tap sends unfollow, otherwise
        // follow. A tap before the profile has loaded sees false and sends follow.
        binding.cancelButton.setOnClickListener {
            if (followState.get()) unfollow()
            else follow()
        }

        binding.bindButton.setOnClickListener(OtherUidClickListener(this))
    }

    private fun follow() {
        val params = HashMap<String, String>()
        params["t_uid"] = userId

        // Running on Main lets the code set followState and show toasts right after the suspend
        // call returns. The state changes only when the response reports success.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val followResponse = apiService.addFollow(HttpUtils.requestJson(JsonUtils.toJson(params)))
                if (followResponse.isSuccess()) {
                    followState.set(true)
                    ToastUtils.showShort("关注成功")
                } else ToastUtils.showShort("关注失败")
            } catch (e: Throwable) {
                ToastUtils.showShort("网络请求失败")
            }
        }

    }

    /**
     * Mirrors follow but calls removeFollow. followState goes false only when the server reports
     * success.
     */
    private fun unfollow() {
        val params = HashMap<String, String>()
        params["t_uid"] = userId

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val unfollowResponse = apiService.removeFollow(HttpUtils.requestJson(JsonUtils.toJson(params)))
                if (unfollowResponse.isSuccess()) {
                    followState.set(false)
                    ToastUtils.showShort("取消关注成功")
                } else ToastUtils.showShort("取消关注失败")
            } catch (e: Throwable) {
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    private fun loadProfile() {
        val params = HashMap<String, String>()
        params["uid"] = userId
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val otherDetail = apiService.getUserDetail(HttpUtils.requestJson(JsonUtils.toJson(params)))
                if (otherDetail.isSuccess()) {
                    binding.otherDetail = otherDetail.res
                    // Hands the layout the same ObservableBoolean that follow and unfollow change
                    // later, so the view updates without rebinding.
                    binding.boundState = followState
                    // if_follow equal to 1 means already followed; any other value counts as not
                    // followed. If res is null, the non-null assertion throws and the catch below
                    // shows the network error toast.
                    followState.set(otherDetail.res!!.if_follow == 1)
                } else ToastUtils.showShort("资料获取失败")
            } catch (e: Throwable) {
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    /**
     * Keeps the dialog so it can read the dialog's userId and private apiService, which a nested
     * class is allowed to access.
     */
    private class OtherUidClickListener(private val dialog: BindPartnerDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            // The bind request runs on IO. The chat with the user opens and the dialog is dismissed
            // at once, without waiting for its result.
            CoroutineScope(Dispatchers.IO).launch {
                val params = HashMap<String, String>()
                // The bind request uses the key o_uid, while the follow calls use t_uid and the
                // profile call uses uid.
                params["o_uid"] = dialog.userId
                try {
                    val bindOwner = dialog.apiService.bindOwner(HttpUtils.requestJson(JsonUtils.toJson(params)))
                } catch (e: Throwable) {
                    // This coroutine runs on IO, so it switches to Main before showing the toast.
                    withContext(Dispatchers.Main) { ToastUtils.showShort("网络请求失败") }
                }
            }
            ChatNavigator.startChat(dialog.userId, "")
            dialog.dismiss()
        }

    }
}
