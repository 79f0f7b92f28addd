/*
 * Looks up the user's assigned nv_kf contact and, if one exists, shows a service card with that
 * contact's avatar and name. fetchAndShow builds a request map with that id, calls getUserDetail
 * on the main dispatcher, and constructs the dialog only when the response succeeds. The confirm
 * button opens a chat with nv_kf read fresh from UserSession. Both the ignore text and the close
 * icon only dismiss.
 */
package app.ui.dialog3

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R

import app.account.ChatNavigator
import app.floating.UserSession
import app.net2.ApiClient
import app.net2.HttpUtils
import app.util.ImageLoader

import com.flyco.dialog.widget.base.BaseDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FemaleServiceDialog(context: Context, val avatar: String, val name: String) : BaseDialog<FemaleServiceDialog>(context) {

    companion object {

        fun fetchAndShow(context: Context) {
            // nv_kf注册用户所属的女神
            if (UserSession.getUserInfo().nv_kf == 0) {
                return
            }

            val paramsMap: MutableMap<String, Any> = HashMap()
            paramsMap["uid"] = UserSession.getUserInfo().nv_kf

            val body = HttpUtils.requestJsonMap(paramsMap)

            // Runs on the main thread so show() can be called directly. A thrown exception,
            // including one from res!! being null, is logged and no dialog is shown.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = ApiClient.getApi().getUserDetail(body)
                    if (response.isSuccess()) {
                        val avatar = response.res!!.avatar
                        val nickname = response.res!!.nickname

                        FemaleServiceDialog(context, avatar, nickname).show()
                    }
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }


        }

    }

    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_female_service, null, false)
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.85f)
        // Outside touches are ignored, so the card stays until one of its three controls is
        // pressed.
        setCanceledOnTouchOutside(false)
        // 确认
        findViewById<RadiusTextView>(R.id.tv_apply).setOnClickListener {
            ChatNavigator.startChat(UserSession.getUserInfo().nv_kf.toString(), "")
            dismiss()
        }
        // 忽略
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        // Builds HTML where the user's nickname and the fetched name are inserted into the
        // greeting; the br tag puts the salutation on its own line before the body text.
        val riachText = "<font color='#FF1D38'>${UserSession.getNickname()}女神：</font><br/>"+
                "您好，我是您的$name，我可以为您在平台赚取收益提供攻略。您可以找我<font color='#FF1D38'>领取红包</font>"
        val tvContent = findViewById<RadiusTextView>(R.id.tv_content)
        tvContent.text = Html.fromHtml(riachText)


        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = name
        ImageLoader.load(avatar, findViewById<ImageView>(R.id.iv_avatar), R.drawable.head_portrait, R.drawable.head_portrait)

    }

}
