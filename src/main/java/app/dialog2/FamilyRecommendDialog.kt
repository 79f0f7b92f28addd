/*
 * Presents a chat-bar recommendation built from the NoticeChatBarBean passed in: nickname, a
 * gender icon and an avatar, plus an enter action and a close button. onCreateView inflates the
 * layout, makes the dialog non-cancelable at 85% width and wires both buttons. setUiBeforShow then
 * fills the views by looking them up on the dialog, so it depends on that content already being in
 * place. Entering notifies the listener with the same bean and then dismisses. Closing dismisses
 * without any callback.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.util.ImageLoader
import com.draravia.fruit.bean.NoticeChatBarBean
import com.draravia.ydd.R

class FamilyRecommendDialog(context: Context?, private val chatBarBean: NoticeChatBarBean) :
    com.flyco.dialog.widget.base.BaseDialog<FamilyRecommendDialog>(context) {

    private var listener: OnChatBarEnterListener? = null

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        val tvName = findViewById<TextView>(R.id.dialog_chatbar_name)
        tvName.text = chatBarBean.nickname
        // Only gender 2 selects the female icon; any other value, such as 0 or 1, shows the male
        // icon.
        if (chatBarBean.gender == 2) {
            findViewById<ImageView>(R.id.dialog_chatbar_sex).setImageResource(R.mipmap.icon_game_female)
        } else {
            findViewById<ImageView>(R.id.dialog_chatbar_sex).setImageResource(R.mipmap.icon_game_male)
        }
        val icon = findViewById<ImageView>(R.id.dialog_chatbar_avater)

        ImageLoader.load(
            icon,
            chatBarBean.avatar,
            R.drawable.goods_item_bg,
            R.drawable.goods_item_bg,
            55
        )
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_family_recommend, null)
        setCancelable(false)
        widthScale(0.85f)
        view.findViewById<ImageView>(R.id.family_recommend_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.dialog_chatbar_enter).setOnClickListener {
            // The callback comes first, so if the listener throws, dismiss is never reached.
            getListener()?.onEnter(chatBarBean)
            dismiss()
        }
        return view
    }

    interface OnChatBarEnterListener {
        fun onEnter(chatBarBean: NoticeChatBarBean)
    }

    fun setOnEnterListener(listener: OnChatBarEnterListener) {
        this.listener = listener
    }

    fun getListener(): OnChatBarEnterListener? {
        return listener
    }

    fun setListener(listener: OnChatBarEnterListener?) {
        this.listener = listener
    }

    private val apiLazy = lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }
    private val api by apiLazy
}
