/*
 * Hosts a Flutter page and answers its method calls by opening a chat, a user home page, or a paid
 * voice-call flow. A voice call first fetches the fee; only if inviting is allowed does a confirm
 * dialog appear, and confirming sends the invite request. Network calls run in a main-thread
 * coroutine scope that is cancelled in onDestroy. The two dialog fields hold the current dialogs
 * so that a new request or a voice-loading bus event can dismiss them.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.log.LongLogger
import app.network.RetrofitFactory
import app.net.RequestCallback
import app.net.RequestHelper
import app.json.JsonUtils
import app.ui.stack.ActivityStackManager
import app.toast.ToastUtils
import com.draravia.fruit.dialog.RechargeMengDialog
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.floating.PageNavigator
import app.floating.UserSession
import app.voice.ui.InitiateVoiceLoadingDialog
import app.voice.ui.InviteJoinVoiceDialog
import com.draravia.corelib.bean.BaseResponse
import com.draravia.fruit.call.model.CallIdModel
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.http.UikitHttp
import com.draravia.fruit.im.chat.ChatActivity
import com.draravia.ydd.voice.bean.VideochatFeeKtBean
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LookingForTAActivity : BaseBoostActivity() {
    /**
     * Holds the loading dialog shown after a successful invite; replaced on each successful
     * invite.
     */
    private var inviteDialog: InitiateVoiceLoadingDialog? = null
    /**
     * Holds the fee confirmation dialog; joinTalkingRoom dismisses it before every new fee
     * request.
     */
    private var feeDialog: InviteJoinVoiceDialog? = null
    /**
     * Coroutines launched here run on the main thread, so dialogs and toasts can be shown directly
     * after the suspending call.
     */
    private val uiScope = MainScope()
    /**
     * Created on first use, which is the first fee or invite request.
     */
    private val service: GameApi by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }
    /**
     * Sends the invite for a voice call to userId; it is reached only from the fee dialog's
     * confirm button.
     */
    private fun sendTalkRequest(userId: String) {
        val map = hashMapOf<String, Any>()
        map["t_uid"] = userId
        map["media_tp"] = 2
        map["tp"] = 1
        // The try covers the suspending call, so any thrown error other than the page's
        // cancellation ends in the failure toast.
        uiScope.launch {
            try {
                val baseResponse: BaseResponse<*> = service.inviteVideochat(HttpUtils.requestJsonMap(map))
                if (baseResponse.isSuccess()) {
                    // Dismisses a loading dialog that is still showing before the field is
                    // overwritten, so the old one is not left on screen.
                    inviteDialog?.takeIf { it.isShowing }?.dismiss()
                    inviteDialog = InitiateVoiceLoadingDialog(context, object: InitiateVoiceLoadingDialog.Listener {
                        override fun onResult(success: Boolean) {
                            // When the dialog reports a result, the vc_id from the invite response
                            // is stored as the peer id, whatever the success flag is.
                            PageNavigator.setPeerId((baseResponse.res as CallIdModel.ResModel).vc_id)
                        }
                    })
                    inviteDialog!!.show()
                } else if (baseResponse.code == 2035) {
                    ToastUtils.showShort(baseResponse.msg)
                } else if (baseResponse.code == 5005) {
                    // Falls back to the top activity of the stack when context is not an Activity,
                    // because the recharge dialog needs an Activity.
                    val activity: Activity = if (context is Activity) context as Activity else ActivityStackManager.getInstance().topActivity
                    RechargeMengDialog.showDialog(activity, 5)
                } else {
                    ToastUtils.showShort(baseResponse.msg)
                }
            } catch (e: Throwable) {
                // Rethrowing lets cancellation from onDestroy end the coroutine quietly instead of
                // showing the failure toast.
                if (e is CancellationException) throw e
                LongLogger.logLong("getBeginQunVC2", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    /**
     * Fetches the voice-call fee for userId before any invite is sent.
     */
    private fun joinTalkingRoom(userId: String) {
        feeDialog?.takeIf { it.isShowing }?.dismiss()
        val map = hashMapOf<String, Any>()
        map["t_uid"] = userId
        map["media_tp"] = 2
        uiScope.launch {
            try {
                val baseResponse: BaseResponse<*> = service.getVideochatFee(HttpUtils.requestJsonMap(map))
                if (baseResponse.isSuccess()) {
                    val fee = baseResponse.res as VideochatFeeKtBean
                    // When can_invite is not 1, the recharge dialog is shown instead of the fee
                    // dialog.
                    if (fee.can_invite == 1) {
                        // The second argument is true only if pay_uid is non-empty and equals the
                        // logged-in uid; for example, an empty pay_uid gives false.
                        feeDialog = InviteJoinVoiceDialog(context, !TextUtils.isEmpty(fee.pay_uid) && fee.pay_uid == UserSession.getUidString(), fee.price, object: InviteJoinVoiceDialog.Listener{
                            override fun onConfirm() {
                                sendTalkRequest(userId)
                            }
                        })
                        feeDialog!!.show()
                    } else {
                        // Skips the recharge dialog when no activity is attached.
                        this@LookingForTAActivity.activity?.apply {
                            RechargeMengDialog.showDialog(this, 5)
                        }
                    }
                } else {
                    ToastUtils.showShort(baseResponse.msg)
                }
            } catch (
                e: Throwable) {
                if (e is CancellationException) throw e
                LongLogger.logLong("getBeginQunVC2", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }


    override fun getPageName(): String {
        // Route name that selects which Flutter page this activity shows.
        return "router_nearby_search"
    }

    override fun getPageParams(): Map<String, Any>? {
        val params: MutableMap<String, Any> = HashMap()
        // Passes the auth token and a functionType of 0 to the Flutter page as its start
        // parameters.
        params["token"] = UserSession.getAuthToken()
        params["functionType"] = 0
        return params
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cancels any pending fee or invite request so that its callbacks cannot touch dialogs
        // after the page is gone.
        uiScope.cancel()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commonObjectEvenBus: CommonObjectEvenBus) {
        // A voice-loading event closes both dialogs if they are showing.
        if (commonObjectEvenBus.evenBusEnum === CommonEvenBusEnum.Common_Voice_Loading) {
            inviteDialog?.takeIf { it.isShowing }?.dismiss()
            feeDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    /**
     * Dispatches calls from the Flutter page by method name. sendMessage and jumpUserHomePage read
     * userId as an Int and fall back to 0 if it is missing.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when(methodCall.method) {
            "sendMessage" -> {
                openChat(methodCall.argument<Int>("userId")?: 0)
            }
            "jumpUserHomePage" -> {
                openUserHomePage(methodCall.argument<Int>("userId")?: 0)
            }
            "jumpTalkingRoom" -> {
                // jumpTalkingRoom, unlike the other two methods, expects userId as a String inside
                // a map.
                val userId = (methodCall.arguments as Map<*, *>)["userId"] as String
                joinTalkingRoom(userId)
            }
        }
    }

    private fun openUserHomePage(userId: Int) {
        val intent = Intent(this.activity, OthersHomePageActivity::class.java)
        // The home page receives the id as a String extra.
        intent.putExtra("userId", userId.toString())
        this@LookingForTAActivity.startActivity(intent)
    }

    private fun openChat(userId: Int) {
        // Reports the uid to the server before the chat opens; the request does not delay opening.
        sendUidRequest(userId)
        ChatActivity()
        val chatInfo = ChatInfo()
        chatInfo.chatName = ""
        chatInfo.id = userId.toString()
        chatInfo.type = TIMConversationType.C2C
        // Sets shared UikitHttp state to this partner and clears the cached peer id before
        // ChatActivity starts.
        UikitHttp.chatPartnerUid = userId.toString()
        UikitHttp.cachedPeerId = ""
        val intent = Intent(this@LookingForTAActivity, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        this.openIntent(intent)
    }


    /**
     * Sends the uid to the server under o_uid; both callbacks are empty, so success and failure
     * are ignored.
     */
    private fun sendUidRequest(uid: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["o_uid"] = uid
        val json= JsonUtils.toJson(map)
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().sendUid(HttpUtils.requestJson(json)
        ), object : RequestCallback {
            override fun httpSuccess(data: String, code: Int) {}

            override fun httpFail(data: String, code: Int) {}
        }, 0)
    }

}
