/*
 * Shows a dialog at 80% width that pairs the current session's avatar with another user's avatar
 * beside a game icon picked by gameType. Tapping the icon or the game name notifies the optional
 * listener and then closes the dialog. onCreateView fills the lateinit view fields that
 * setUiBeforShow and the avatar request use later, so it has to run first. The other user's avatar
 * is fetched by uid. It is loaded into the right image only when the response parses, has status
 * ok and carries a result.
 */
package app.ui.dialog3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.floating.UserSession
import app.json.JsonUtils
import app.net.RequestCallback
import app.net.RequestHelper
import app.net2.HttpUtils
import app.util.ImageLoader
import com.draravia.fruit.bean.OtherDetailBean
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils
import com.flyco.dialog.widget.base.BaseDialog

class GameGiftDialog(
    context: Context,
    private val uid: String,
    private val gameType: Int,
    listener: GameGiftListener?
) : BaseDialog<GameGiftDialog>(context) {
    /**
     * Filled from the constructor argument in the init block. When it is null, taps on the icon or
     * name only close the dialog.
     */
    private var listener: GameGiftListener? = null

    interface GameGiftListener {
        fun onGameSelected()
    }

    override fun onCreateView(): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_game_gift, null)

        // 关闭按钮
        ivClose = view.findViewById(R.id.ivClose)
        // These lookups fill the lateinit fields declared below; reading any of them before
        // onCreateView runs throws.
        ivGameIcon = view.findViewById(R.id.ivGameIcon)
        tvGameName = view.findViewById(R.id.tvGameName)
        ivAvatarLeft = view.findViewById(R.id.ivAvatarLeft)
        ivAvatarRight = view.findViewById(R.id.ivAvatarRight)
        return view
    }

    override fun setUiBeforShow() {
        widthScale(.8f)

        // The request starts before the click handlers are attached. Its callback later writes
        // into ivAvatarRight, which onCreateView has already set.
        loadUserAvatar()
        // 关闭按钮
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        // The left avatar comes from the local session with no network call, using head_portrait
        // as both placeholder and error image.
        val avatar = UserSession.getAvatarUrl()
        ImageLoader.load(
            avatar,
            ivAvatarLeft,
            R.drawable.head_portrait,
            R.drawable.head_portrait
        )

        // The icon resource is looked up from gameType; this dialog does not check the value
        // itself.
        ivGameIcon.setImageResource(OrderInfoUtils.getChatGameIcon(gameType))
        // The icon and the name share the same behavior: notify the listener if one is present,
        // then dismiss.
        ivGameIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null) {
                    listener!!.onGameSelected()
                }
                dismiss()
            }
        })

        tvGameName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null) {
                    listener!!.onGameSelected()
                }
                dismiss()
            }
        })
    }

    private lateinit var ivClose: ImageView
    private lateinit var ivGameIcon: ImageView
    private lateinit var tvGameName: TextView
    private lateinit var ivAvatarLeft: ImageView
    private lateinit var ivAvatarRight: ImageView

    /**
     * Runs during construction, so the listener is in place before show can be called.
     */
    init {
        this.listener = listener
    }


    private fun loadUserAvatar() {
        val param: MutableMap<String, String> = HashMap()
        param["uid"] = uid
        val json: String = JsonUtils.toJson(param)

        RequestHelper.enqueueCall(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), object : RequestCallback {
            override fun httpSuccess(
                entity: String,
                cmdCode: Int
            ) {
                // The body is parsed here: it must parse, have status exactly ok and have a
                // non-null res before the avatar is used; otherwise nothing happens.
                val bean: OtherDetailBean? = JsonUtils.parseString(entity, OtherDetailBean::class.java)
                if (bean != null) {
                    if ("ok" == bean.status) {
                        if (bean.res == null) {
                            return
                        }
                        val resBean: OtherDetailBean.ResBean = bean.res
                        val avatar = resBean.avatar
                        ImageLoader.load(
                            avatar,
                            ivAvatarRight,
                            R.drawable.head_portrait,
                            R.drawable.head_portrait
                        )
                    }
                }
            }

            // Failures are ignored, so ivAvatarRight keeps whatever the layout gives it.
            override fun httpFail(data: String, code: Int) {
            }
        })
    }

    companion object {
        /**
         * Builds and shows the dialog in one call; listener may be null.
         */
        fun show(
            context: Context, uid: String, gameType: Int,
            listener: GameGiftListener?
        ) {
            GameGiftDialog(context, uid, gameType, listener).show()
        }
    }
}
