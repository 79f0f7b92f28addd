/*
 * Shows two candidate accounts side by side, tracks which one the user tapped, and on confirm
 * sends that account's uid with the phone, code and session check key to the login-select
 * endpoint. onCreateView wires the card clicks and the confirm button and makes the dialog
 * non-cancelable. setUiBeforShow fills both cards from the first two entries of userSelects.
 * selectedIndex is the shared state: the card clicks write it and requestBind reads it. On success
 * the listener gets the response JSON, uid and token, and on every outcome the dialog closes.
 */
package app.login.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.google.gson.Gson
import com.draravia.corelib.bean.BaseResponse
import com.draravia.ydd.R
import com.draravia.ydd.activity.login.bean.UserSelectBean
import app.config2.AppConfig
import app.config2.GameApi
import app.json.JsonUtils
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.toast.ToastUtils
import app.floating.UserSession
import app.util.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dialog (dialog_registered.xml) letting the user pick which of two accounts to bind.
 */
class SelectBindingDialog(
    context: Context?,
    val userSelects: List<UserSelectBean>,
    val mobile: String,
    val codeText: String
) : BaseDialog<SelectBindingDialog>(context) {

    /**
     * Index into userSelects that is only ever set to 0 or 1. It starts at 0, so confirming
     * without tapping a card binds the first account.
     */
    var selectedIndex = 0

    /**
     * Built on first use, so no service is created unless a bind request is actually made.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }

    /**
     * Must be set before the user confirms. If it is null, a successful bind still dismisses the
     * dialog without reporting the result anywhere.
     */
    var listener: OnBindListener? = null

    fun setOnBindListener(listener: OnBindListener) {
        this.listener = listener
    }

    interface OnBindListener {
        fun onBindResult(json: String, uid: Long, token: String)
    }

    /**
     * 发送绑定选择请求
     */
    private fun requestBind() {
        // userSelects must hold more than selectedIndex entries, or this indexing throws before
        // any request is sent.
        val userSelect = userSelects[selectedIndex]
        val params = HashMap<String, Any>()
        params["uid"] = userSelect.uid
        params["softid"] = 0
        params["phone"] = mobile
        params["code"] = codeText
        params["check_key"] = UserSession.getCheckKey()

        // Launched on the main dispatcher, so the listener and the toasts run on the UI thread.
        // The scope is created per call and is not tied to the dialog's lifetime.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val body = HttpUtils.requestJson(
                    JsonUtils.toJson(params)
                )
                val response: BaseResponse<*> = apiService.loginSelect(body)
                // A successful response is expected to carry a map with a String token. Any other
                // shape makes a cast throw, which lands in the catch below.
                if (response.isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    val map = response.res as Map<String, Any>
                    val token = map["token"] as String
                    // The whole response is re-serialized with Gson, so the listener receives JSON
                    // text rather than the parsed object.
                    listener?.onBindResult(Gson().toJson(response), userSelect.uid, token)
                } else {
                    ToastUtils.showShort("网络请求失败")
                }
                dismiss()
            } catch (e: Throwable) {
                ToastUtils.showShort("网络请求失败")
                dismiss()
            }
        }
    }

    override fun onCreateView(): View {
        val v = LayoutInflater.from(mContext).inflate(R.layout.dialog_registered, null)
        // Back presses and outside taps cannot close it, so only the end of a bind request
        // dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Each card click records its index, then shows its own highlight background and state
        // icon and hides the other card's.
        v.findViewById<ConstraintLayout>(R.id.dialog_registered_one).setOnClickListener {
            selectedIndex = 0
            v.findViewById<ImageView>(R.id.dialog_registered_one_bg).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.dialog_registered_one_state).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.dialog_registered_two_bg).visibility = View.INVISIBLE
            v.findViewById<ImageView>(R.id.dialog_registered_two_state).visibility = View.INVISIBLE
        }

        v.findViewById<ConstraintLayout>(R.id.dialog_registered_two).setOnClickListener {
            selectedIndex = 1
            v.findViewById<ImageView>(R.id.dialog_registered_two_bg).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.dialog_registered_two_state).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.dialog_registered_one_bg).visibility = View.INVISIBLE
            v.findViewById<ImageView>(R.id.dialog_registered_one_state).visibility = View.INVISIBLE
        }

        v.findViewById<RadiusTextView>(R.id.dialog_registered_selectbinding).setOnClickListener {
            requestBind()
        }

        widthScale(0.85f)
        return v
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        // Reads indexes 0 and 1 directly, so userSelects needs at least two entries or showing the
        // dialog throws. Each avatar uses head_portrait as both placeholder and fallback.
        findViewById<TextView>(R.id.dialog_registered_one_nickname).text = userSelects[0].nickname
        findViewById<TextView>(R.id.dialog_registered_one_id).text = "ID:${userSelects[0].uid}"
        ImageLoader.load(
            findViewById<ImageView>(R.id.dialog_registered_one_avater),
            userSelects[0].avatar,
            R.drawable.head_portrait,
            R.drawable.head_portrait,
            -1
        )

        findViewById<TextView>(R.id.dialog_registered_two_nickname).text = userSelects[1].nickname
        findViewById<TextView>(R.id.dialog_registered_two_id).text = "ID:${userSelects[1].uid}"
        ImageLoader.load(
            findViewById<ImageView>(R.id.dialog_registered_two_avater),
            userSelects[1].avatar,
            R.drawable.head_portrait,
            R.drawable.head_portrait,
            -1
        )
    }
}
