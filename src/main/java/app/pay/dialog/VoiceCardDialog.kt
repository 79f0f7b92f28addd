/*
 * Shows a payment prompt whose wording depends on typeDialog. Type 1 says the silver balance is
 * too low, and types 2 to 6 ask for one voice card. Both buttons hand typeDialog, the choice and
 * pkInviteBean back through the listener registered with setChoiceListener, then dismiss. The
 * listener is optional; if none is set, a press only closes the dialog. Like the silver dialogs,
 * it cannot be cancelled and takes 85% of the width.
 */
package app.pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.config2.GameApi
import app.floating.UserSession
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.fruit.bean.PKInviteBean
import com.draravia.ydd.R

/**
 * typeDialog selects the text shown. pkInviteBean is not read here; it is only passed back in each
 * callback so the caller knows which invite was answered.
 */
class VoiceCardDialog(context: Context?, val typeDialog: Int, val pkInviteBean: PKInviteBean) : BaseDialog<VoiceCardDialog>(context) {

    /**
     * This stays null until setChoiceListener is called. Presses before that still dismiss the
     * dialog but notify nobody.
     */
    var listener: Listener? = null

    fun setChoiceListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onChoice(type: Int, accept: Boolean, pkInvite: PKInviteBean)
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_voicecard_new, null)
        setCancelable(false)
        // Accept sends true. What accepting means is left to the caller per type; for type 1 this
        // button reads 去赚银币 instead of 确认.
        view.findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).clickDelay {
            listener?.onChoice(typeDialog, true, pkInviteBean)
            dismiss()
        }
        view.findViewById<RadiusTextView>(R.id.pay_voicecard_new_refuse).clickDelay {
            listener?.onChoice(typeDialog, false, pkInviteBean)
            dismiss()
        }
        widthScale(0.85f)
        return view
    }

    /**
     * The service is created lazily on first access, so constructing the dialog builds no HTTP
     * service. It is made through HttpClientConfig from GameApi and AppConfig.URL.
     */
    private val service by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {

        //1银币不足  2对方是游戏达人  3对方是家族长  4对方是群管理  5对方不是同家族  6对方是认证用户
        when (typeDialog) {
            // Type 1 is the only branch that shows the silver balance, yin_blance, in the number
            // field. Every other branch shows voice_card there instead.
            1 -> {
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "很抱歉，银币不足"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "由于您的银币不足，不能加入该房间"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "去赚银币"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的银币：" + UserSession.getUserInfo().common.yin_blance
            }
            // Types 2 to 6 differ only in the title, which names why a card is needed. The
            // description, button text and card count are identical across them.
            2 -> {
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "对方是游戏达人，需支付1张语音卡"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "语音卡可用于参与各类平台赛事内的语音功能"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "确认"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的语音卡：" + UserSession.getUserInfo().common.voice_card
            }
            3 -> {
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "对方是家族长，需支付1张语音卡"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "语音卡可用于参与各类平台赛事内的语音功能"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "确认"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的语音卡：" + UserSession.getUserInfo().common.voice_card
            }
            4 -> {
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "对方是群管理，需支付1张语音卡"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "语音卡可用于参与各类平台赛事内的语音功能"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "确认"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的语音卡：" + UserSession.getUserInfo().common.voice_card
            }
            5 -> {
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "对方不是同家族用户，需支付1张语音卡"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "语音卡可用于参与各类平台赛事内的语音功能"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "确认"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的语音卡：" + UserSession.getUserInfo().common.voice_card
            }
            6 -> {
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "对方是认证用户，需支付1张语音卡"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "语音卡可用于参与各类平台赛事内的语音功能"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "确认"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的语音卡：" + UserSession.getUserInfo().common.voice_card
            }
            else -> {
                // Any unlisted type, for example 0 or 7, falls back to exactly the type 5 wording.
                findViewById<TextView>(R.id.pay_voicecard_new_title).text = "对方不是同家族用户，需支付1张语音卡"
                findViewById<TextView>(R.id.pay_voicecard_new_desc).text = "语音卡可用于参与各类平台赛事内的语音功能"
                findViewById<RadiusTextView>(R.id.pay_voicecard_new_accept).text = "确认"
                findViewById<TextView>(R.id.pay_voicecard_new_num).text = "我的语音卡：" + UserSession.getUserInfo().common.voice_card
            }
        }


    }
}
