/*
 * Shows a non-cancelable invitation to a match from another user and carries out the user's answer
 * against the game API. The accept button runs handleMsgType, which picks a path from
 * secondMsgType and the bean's fields. That path may be a direct join through requestPlaySite, a
 * silver-coin confirmation, a role lookup that can open a recharge dialog, or a VoiceCardDialog
 * whose answer leads back into requestPlaySite or requestMatch. The refuse button calls
 * requestMatch. Outcomes reach the caller through listener.onResult, every request runs in a
 * coroutine on the main dispatcher, and the dialog stays subscribed to EventBus from onCreateView
 * until dismiss so recharge and page-close events can resume the accept flow.
 */
package app.pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.stack.ActivityStackManager
import app.util.ImageLoader
import app.json.JsonUtils
import app.toast.ToastUtils
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.floating.UserSession
import app.network.clickDelay
import app.network.toRequestBody
import com.draravia.fruit.dialog.RechargeMengDialog
import app.account.UserInfoHelper
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.fruit.bean.PKInviteBean
import com.draravia.fruit.eventbus.RechargeEventBus
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus
import com.draravia.ydd.R
import com.draravia.ydd.activity.game.bean.CreateIsVoiceBean
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * secondMsgType selects the accept flow in handleMsgType; only 900 and 905 have branches, so with
 * any other value the accept button does nothing.
 */
class PkInviteDialog(context: Context?, private val secondMsgType: Int, val pkInviteBean: PKInviteBean) : BaseDialog<PkInviteDialog>(context) {

    /**
     * Built on first use and then kept for this dialog instance, so each request from the same
     * dialog shares one service.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }
    /**
     * Every call site uses a safe call, so with no listener set the outcome is dropped while the
     * dismiss logic still runs.
     */
    var listener: OnResultListener? = null

    interface OnResultListener {
        fun onResult(agree: Boolean, pkInviteBean: PKInviteBean)
    }

    fun setOnResultListener(listener: OnResultListener) {
        this.listener = listener
    }
    
    /**
     * True when any of the three inviter flags that handleFromRights branches on is set.
     */
    private fun hasFromRights()
        = pkInviteBean.from_daren == 1
        || pkInviteBean.from_family_owner == 1
        || pkInviteBean.from_group_right == 2

    private fun hasToRights()
        = pkInviteBean.to_daren == 1
        || pkInviteBean.to_family_owner == 1
        || pkInviteBean.to_group_right == 2

    /** 拒绝邀请，通知服务端后关闭弹窗 */
    private fun requestMatch() {
        // The refuse request identifies the invitation by fleet, play site and match id taken from
        // the bean as they are.
        val map = hashMapOf<String, Any?>()
        map["fleet_id"] = pkInviteBean.fleet_id
        map["play_site_id"] = pkInviteBean.play_site_id
        map["match_id"] = pkInviteBean.match_id
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = apiService.refuseMatchRoom(HttpUtils.requestJson(JsonUtils.toJson(map)))
                // Only a successful refuse reports onResult(false); a failure toasts the server
                // message, or the generic text when msg is empty, and the finally block dismisses
                // in every case, so refusing always closes the dialog.
                if (response.isSuccess()) listener?.onResult(false, pkInviteBean)
                else if (TextUtils.isEmpty(response.msg)) ToastUtils.showShort("网络请求失败")
                else ToastUtils.showShort(response.msg)
            } catch (e: Throwable) {
                ToastUtils.showShort("网络请求失败")
            } finally { dismiss() }
        }
    }

    private fun requestPlaySite() {
        // tmp_type picks the join request: 22 joins by play_site_id through joinPkGame, 25 locks
        // the match by fleet_id through lockPkMatch, and any other value sends nothing and leaves
        // the dialog open.
        if (pkInviteBean.tmp_type == 22) {
            val map = hashMapOf<String, Any?>()
            map["play_site_id"] = pkInviteBean.play_site_id
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = apiService.joinPkGame(HttpUtils.requestJson(JsonUtils.toJson(map)))
                    if (response.isSuccess()) {
                        listener?.onResult(true, pkInviteBean)
                        dismiss()
                    } else if (response.code == 5005) {
                        showResultDialog(1)
                    } else {
                        // Any other failure toasts the server message and closes the invitation
                        // without calling the listener.
                        ToastUtils.showShort(response.msg)
                        dismiss()
                    }
                } catch (e: Throwable) {
                    ToastUtils.showShort("网络请求失败")
                    dismiss()
                }
            }
        } else if (pkInviteBean.tmp_type == 25) {
            val params = hashMapOf<String, Any>()
            params["fleet_id"] = pkInviteBean.fleet_id
            params["password"] = ""
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // This branch builds its body with the toRequestBody extension instead of
                    // HttpUtils.requestJson with JSON text.
                    val response = apiService.lockPkMatch(params.toRequestBody())
                    if (response.isSuccess()) {
                        listener?.onResult(true, pkInviteBean)
                        dismiss()
                    } else if (response.code == 5005) {
                        showResultDialog(1)
                    } else {
                        ToastUtils.showShort(response.msg)
                        dismiss()
                    }
                } catch (e: Throwable) {
                    ToastUtils.showShort("网络请求失败")
                    dismiss()
                }
            }
        }
    }

    // ── 显示结果弹窗（带VoiceCardDialog分支跳转） ───────────────────────────

    private fun showResultDialog(typeTitle: Int) {
        // The follow-up dialog decides the invitation's fate: OK retries the join, and cancel
        // sends the refuse request.
        val dialog = VoiceCardDialog(context, typeTitle, pkInviteBean)
        dialog.setChoiceListener(object : VoiceCardDialog.Listener {
            override fun onChoice(type: Int, isOk: Boolean, data: PKInviteBean) {
                if (isOk) {
                    requestPlaySite()
                } else {
                    // 取消：通知服务端拒绝，关闭邀请弹窗
                    requestMatch()
                    // Closes the invitation at once instead of waiting for the refuse response;
                    // requestMatch still reports to the listener when its response arrives.
                    dismiss()
                }
            }
        })
        dialog.show()
    }

    /**
     * Returns true as soon as the user has no voice cards, before the lockPkMatch request
     * finishes, so the caller's early return depends only on the local card count; a successful
     * lock then opens the recharge dialog on the top activity.
     */
    private fun joinFleetIfNoCard(typeTitle: Int): Boolean {
        if (UserSession.getUserInfo().common.voice_card <= 0) {
            val map = hashMapOf<String, Any?>()
            map["fleet_id"] = pkInviteBean.fleet_id
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = apiService.lockPkMatch(HttpUtils.requestJson(JsonUtils.toJson(map)))
                    if (response.isSuccess()) {
                        val currentActivity = ActivityStackManager.getInstance().topActivity
                        RechargeMengDialog.showDialog(currentActivity, 10)
                    }
                    else ToastUtils.showShort(response.msg)
                } catch (e: Throwable) { ToastUtils.showShort("请求失败") }
            }
            return true
        }
        return false
    }

    /**
     * True means the recharge dialog was opened on the top activity because the cached voice_card
     * count is zero or below, and the caller must stop before showing VoiceCardDialog.
     */
    private fun openActivityIfNoCard(typeTitle: Int): Boolean {
        if (UserSession.getUserInfo().common.voice_card <= 0) {
            val currentActivity = ActivityStackManager.getInstance().topActivity
            RechargeMengDialog.showDialog(currentActivity, 10)
            return true
        }
        return false
    }

    private fun handleFromRights() {
        // The first matching flag wins. For example, with from_daren 0, from_family_owner 1 and
        // three voice cards, the result is showResultDialog(3); with no cards, the no-card path
        // returns first.
        when {
            pkInviteBean.from_daren == 1 -> {
                if (joinFleetIfNoCard(1)) return
                showResultDialog(2)
            }
            pkInviteBean.from_family_owner == 1 -> {
                if (joinFleetIfNoCard(2)) return
                showResultDialog(3)
            }
            pkInviteBean.from_group_right == 2 -> {
                if (joinFleetIfNoCard(3)) return
                showResultDialog(4)
            }
            else -> requestPlaySite()
        }
    }

    private fun handleMsgType() {
        when (this.secondMsgType) {
            900 -> handleFromRights()
            905 -> {
                // is_voice 0 means only the silver ticket matters; a ticket of 0 or below joins
                // directly.
                if (pkInviteBean.is_voice == 0) {
                    if (pkInviteBean.ticket > 0) {
                        // For example, a ticket of 50 with a balance of 30 opens
                        // InsufficientSilverDialog, whose action reports a refusal and closes; a
                        // balance of 80 instead asks for confirmation through SilverDialog.
                        if (pkInviteBean.ticket > UserSession.getUserInfo().common.yin_blance) {
                            InsufficientSilverDialog.show(context, pkInviteBean.ticket, object : InsufficientSilverDialog.Listener {
                                override fun onAction() { listener?.onResult(false, pkInviteBean); dismiss() }
                            })
                        } else {
                            SilverDialog.show(context, pkInviteBean.ticket, object : SilverDialog.Listener {
                                override fun onResult(agree: Boolean) {
                                    if (agree) requestPlaySite()
                                    else { listener?.onResult(false, pkInviteBean); dismiss() }
                                }
                            })
                        }
                    } else {
                        requestPlaySite()
                    }
                } else {
                    // A voice invitation first asks the server, with the creator as invite_uid,
                    // whether voice applies and what role the user has.
                    val map = hashMapOf<String, Any?>()
                    map["invite_uid"] = pkInviteBean.creator
                    map["fleet_id"] = pkInviteBean.fleet_id
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val response = apiService.createIsVoice(HttpUtils.requestJson(JsonUtils.toJson(map)))
                            if (response.isSuccess()) {
                                // The result is cast directly; if res holds another type, the
                                // ClassCastException lands in the catch below and only a toast is
                                // shown.
                                val data = response.res as CreateIsVoiceBean
                                if (data.is_voice == 0) {
                                    requestPlaySite()
                                    return@launch
                                }
                                // Role maps to the VoiceCardDialog title type: 1 gives 3, 2 gives
                                // 2, 3 gives 4, 4 gives 6, and any other role gives 5, each after
                                // the no-card check.
                                when (data.role) {
                                    1 -> { if (openActivityIfNoCard(2)) return@launch; showResultDialog(3) }
                                    2 -> { if (openActivityIfNoCard(1)) return@launch; showResultDialog(2) }
                                    3 -> { if (openActivityIfNoCard(3)) return@launch; showResultDialog(4) }
                                    4 -> { if (openActivityIfNoCard(4)) return@launch; showResultDialog(6) }
                                    else -> { if (openActivityIfNoCard(-1)) return@launch; showResultDialog(5) }
                                }
                            } else {
                                // On failure the invitation stays open, so the user can tap accept
                                // again or refuse.
                                ToastUtils.showShort(response.msg)
                            }
                        } catch (e: Throwable) {
                            ToastUtils.showShort("请求失败")
                        }
                    }
                }
            }
        }
    }

    override fun dismiss() {
        // Unregistering before the dialog closes stops recharge or page events from restarting the
        // accept flow after close; every close path in this class goes through this override.
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    override fun onCreateView(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_pk_invitation_new, null)

        // With back and outside taps disabled, the dialog closes only through the flows that call
        // dismiss, which keeps the EventBus unregister in one place.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // onCreateView running again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        inflate.findViewById<RadiusTextView>(R.id.pk_invitation_new_accept).clickDelay(1500L) {
            handleMsgType()
        }

        inflate.findViewById<RadiusTextView>(R.id.pk_invitation_new_refuse).clickDelay(1500L) {
            requestMatch()
        }

        widthScale(0.85f)
        return inflate
    }

    @Subscribe
    fun onEvent(evenBus: RechargeEventBus) {
        try {
            // Ignores only a recharge explicitly marked as failed, and any inviter whose
            // from_daren flag is 0.
            if (evenBus?.isSuccess == false) return
            if (pkInviteBean.from_daren == 0) return

            // When the cached card count is still zero, user info is refetched first, and accept
            // is retried only if the refreshed count is positive.
            if (UserSession.getUserInfo().common.voice_card <= 0) {
                UserInfoHelper.fetchUserInfo(object : UserInfoHelper.UserInfoCallback {
                    override fun onSuccess() {
                        if (UserSession.getUserInfo().common.voice_card > 0) {
                            handleMsgType()
                        }
                    }
                    override fun onFail() {}
                    override fun onFinish() {}
                })
            } else {
                handleMsgType()
            }
        } catch (e: Exception) {
            // Failures while handling the event are only printed, so the invitation stays as it
            // was.
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        ImageLoader.load(
            findViewById(R.id.pk_invitation_new_avater),
            pkInviteBean.avatar,
            R.drawable.head_portrait,
            R.drawable.head_portrait,
            -1
        )
        findViewById<TextView>(R.id.pk_invitation_new_nickname).text = pkInviteBean.nickname
        ImageLoader.load(
            findViewById(R.id.pk_invitation_new_game_icon),
            pkInviteBean.logo,
            R.drawable.head_portrait,
            R.drawable.head_portrait,
            -1
        )

        NobleStatusUtils.setImageNobleIcon(
            findViewById(R.id.pk_invitation_new_grade),
            pkInviteBean.vip_level
        )
        //找到xml布局中 text展示文字
        findViewById<TextView>(R.id.pk_invitation_new_game_title).text = pkInviteBean.text


        // For example, a ticket of 50 shows "需:50银币".
        findViewById<TextView>(R.id.pk_invitation_new_game_silver_coin).text =
            "需:" + pkInviteBean.ticket.toString() + "银币"

        // game_type 3 counts the target in 题, and every other type counts it in 局, so a win_target
        // of 5 shows "5题" or "5局".
        if (pkInviteBean.game_type == 3) {
            findViewById<TextView>(R.id.pk_invitation_new_game_silver_num).text =
                pkInviteBean.win_target.toString() + "题"
        } else {
            findViewById<TextView>(R.id.pk_invitation_new_game_silver_num).text =
                pkInviteBean.win_target.toString() + "局"
        }


        // Only gender 2 gets the female icon; any other value, unknown ones included, shows the
        // male icon.
        if (pkInviteBean.gender == 2){
            //图标女
            findViewById<ImageView>(R.id.pk_invitation_new_gender).setImageResource(R.mipmap.icon_game_female)
        }else{
            //图标男
            findViewById<ImageView>(R.id.pk_invitation_new_gender).setImageResource(R.mipmap.icon_game_male)
        }
    }

    @Subscribe
    fun onEvent(evenBus: CommonObjectEvenBus) {
        try {
            // After the web page closes, info is refetched and accept is retried only when the
            // inviter's from_daren is non-zero and the silver balance is now positive.
            if (evenBus.evenBusEnum == CommonEvenBusEnum.Common_WEBVIEW_CLOSE_PAGE) {
                if (pkInviteBean.from_daren != 0) {
                    UserInfoHelper.fetchUserInfo(object : UserInfoHelper.UserInfoCallback {
                        override fun onSuccess() {
                            if (UserSession.getUserInfo().common.yin_blance > 0) {
                                handleMsgType()
                            }
                        }
                        override fun onFail() {}
                        override fun onFinish() {}
                    })
                }
            } else if (evenBus.evenBusEnum == CommonEvenBusEnum.Common_Pay_Back) {
                // A Common_Pay_Back event refuses the invitation through the same path as the
                // refuse button.
                requestMatch()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
