/*
 * Fetches the profile of the current user's family owner and shows a welcome card with that
 * owner's avatar and nickname. fetchAndShow reads the owner id from UserSession, requests the user
 * detail on the main dispatcher, and builds the dialog only after a successful response. The
 * dialog keeps just the fetched avatar and name. Its confirm button reads the owner id from the
 * session again to open a chat.
 */
package app.ui.dialog3

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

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

class FamilyServiceDialog(context: Context, val avatar: String, val name: String) : BaseDialog<FemaleServiceDialog>(context) {

    companion object {
        fun fetchAndShow(context: Context) {
            // qun_owner是家族上级
            val qunOwner = UserSession.getUserInfo().qun_owner
            val uid = UserSession.getUserInfo().uid
            // Skips the request when qun_owner is 0 or equals the user's own uid; for example,
            // qun_owner 42 with uid 42 shows nothing.
            if (qunOwner != 0 && qunOwner != uid) {
                val paramsMap: MutableMap<String, Any> = HashMap()
                paramsMap["uid"] = qunOwner

                val body = HttpUtils.requestJsonMap(paramsMap)

                // Exceptions from the request or from the res!! assertions are caught and logged,
                // so both a failure and a non-success response simply leave no dialog.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response = ApiClient.getApi().getUserDetail(body)
                        if (response.isSuccess()) {
                            val avatar = response.res!!.avatar
                            val nickname = response.res!!.nickname

                            FamilyServiceDialog(context, avatar, nickname).show()
                        }
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }
            }
        }
    }

    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_family_service, null, false)
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.85f)
        // Touching outside does not close the card; only the confirm button or the close icon
        // dismisses it.
        setCanceledOnTouchOutside(false)
        // 确认
        findViewById<Button>(R.id.btn_apply).setOnClickListener {
            ChatNavigator.startChat(UserSession.getUserInfo().qun_owner.toString(), "")
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        // The current user's nickname is wrapped in colored HTML and rendered through
        // Html.fromHtml; name and avatar fill the header below it.
        val riachText = "<font color='#FF0004'>${UserSession.getNickname()}</font>，您好，我是萌呀家族长，欢迎加入我的家族，以后将由我竭诚为您服务"
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = Html.fromHtml(riachText)


        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = name
        ImageLoader.load(avatar, findViewById<ImageView>(R.id.iv_avatar), R.drawable.head_portrait, R.drawable.head_portrait)

    }

}
