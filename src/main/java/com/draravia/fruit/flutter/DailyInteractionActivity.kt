/*
 * Hosts the Flutter page "router_female_interactive" and maps each method-channel call to a native
 * action: opening a one-to-one chat, starting audio or video matching, copying a random WeChat
 * service id, opening the profile or wallet screens, or posting SwitchTabEventBus events and
 * finishing. A game invite posts to the server, keeps the returned order id and builds an
 * InvitationDialog whose countdown callback calls cancelGameInvite. UpdateWaitStateEventBus events
 * dismiss that dialog while it is showing and either report a rejection or set inviteRejected, so
 * the next countdown callback skips the cancel request. The activity registers for events in
 * onCreate and unregisters in onDestroy.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import app.config2.AppConfig
import app.core.model.ResultCallback
import app.floating.PageNavigator
import app.floating.UserSession
import app.json.JsonUtils
import app.net.RequestHelper
import app.net2.HttpUtils
import app.toast.ToastUtils
import app.ui.dialog3.InvitationDialog
import app.ui.stack.ActivityStackManager
import com.draravia.corelib.bean.ApiResponse
import com.draravia.fruit.bean.GameStateBean
import com.draravia.fruit.bean.RandomListBean
import com.draravia.fruit.eventbus.SwitchTabEventBus
import com.draravia.fruit.eventbus.UpdateWaitStateEventBus
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.fragment.GameSquareFragment
import com.draravia.fruit.http.UikitHttp
import com.draravia.fruit.im.chat.DialogChatActivity
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.R
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
 *女性日常互动
 */
class DailyInteractionActivity() : BaseBoostActivity() {
    /**
     * Created after a successful invite; onEvent acts on it only while it is showing.
     */
    private var waitDialog: InvitationDialog? = null
    /**
     * Stays -1 until an invite succeeds; cancelGameInvite sends whatever value it holds at that
     * moment.
     */
    private var orderId: Int = -1 //订单id
    /**
     * One-shot flag: onEvent sets it and the next cancelGameInvite call clears it and returns
     * early.
     */
    private var inviteRejected: Boolean = false //对方已响应邀请，倒计时结束时不再取消

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * No threadMode is given, so EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    fun onEvent(eventBus: UpdateWaitStateEventBus?) {
        waitDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                // Type 0 means a rejection toast; any other type, including a null event whose
                // type reads as null, sets inviteRejected so the countdown will not send a cancel.
                if (eventBus?.type == 0) ToastUtils.showShort("对方已拒绝你的邀请") else inviteRejected = true

            }
        }
    }

    /**
     * Method names with no matching branch are ignored, and none of these branches replies through
     * result.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "sendMessage" -> {// 发消息
                val userId = methodCall.argument<Int>("userId")
                val chatInfo = ChatInfo()
                chatInfo.type = TIMConversationType.C2C
                chatInfo.id = "$userId"
                // Stores the partner uid in UikitHttp's shared fields and clears cachedPeerId
                // before the chat screen opens.
                UikitHttp.chatPartnerUid = "$userId"
                UikitHttp.cachedPeerId = ""
                chatInfo.chatName = ""
                val context = ActivityStackManager.getInstance().topActivity
                val intent = Intent(context, DialogChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                // The intent is built for the top activity of the stack and started from it, not
                // from this activity.
                ActivityStackManager.getInstance().topActivity.startActivity(intent)
            }

            "videoMatch" -> startAvMatching(false)
            "audioMatch" -> startAvMatching(true)
            "copyWx" -> {
                var service = ""
                //获取微信客服
                val userInfo = UserSession.getDictRes()
                val appWechats = userInfo?.appWechats
                if (appWechats != null) {
                    // Picks one random entry from the dictionary's appWechats; a missing or empty
                    // list leaves an empty string to copy.
                    service = appWechats.shuffled().firstOrNull() ?: ""
                }
                UserSession.copyToClipboard(service)
            }

            "editInfo" -> openActivity(EditInfoAct::class.java)
            "match" -> { //速配
                // The first event switches MainActivity to the square tab and the second selects
                // index 1 in GameSquareFragment; finishing then reveals that tab. "family" does
                // the same with index 2.
                EventBus.getDefault().post(SwitchTabEventBus(R.id.square_btn_group, MainActivity::class.java))
                EventBus.getDefault().post(SwitchTabEventBus(1, GameSquareFragment::class.java))
                finish()
            }

            "family" -> {//家族
                EventBus.getDefault().post(SwitchTabEventBus(R.id.square_btn_group, MainActivity::class.java))
                EventBus.getDefault().post(SwitchTabEventBus(2, GameSquareFragment::class.java))
                finish()
            }

            "toChat" -> {//去聊天
                EventBus.getDefault().post(SwitchTabEventBus(R.id.conversation_btn_group, MainActivity::class.java))
                finish()
            }

            "toCash" -> openActivity(MyWalletActivity::class.java)
            "avMatch" -> { //视频相亲
                EventBus.getDefault().post(SwitchTabEventBus(R.id.main_btn_group, MainActivity::class.java))
                finish()
            }

            "live" -> PageNavigator.enterLiveRoomFromMain(this) //公开
            "interactePlayingGame" -> {//互动游戏邀请
                val userIds = methodCall.argument<String>("userIds")
                val gameId = methodCall.argument<Int>("gameId")
                // gameId 1 becomes gameType 1; any other value, including a missing one, becomes
                // 2. For example, gameId 3 sends gameType 2.
                when (gameId) {
                    1 -> inviteToPlayGame(userIds.toString(), 1)
                    else -> inviteToPlayGame(userIds.toString(), 2)
                }
            }


        }
    }

    /**
     * No event stream is offered, so listen and cancel do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {
    }


    //拉取随机用户列表
    private fun loadRandomList(): String {
        showLoading("正在加载...")
        val service = HttpUtils.getApiService()
        RequestHelper.enqueueCallWithCode(service.getRandomList(), object : app.net.RequestCallback {
            override fun httpFail(data: String, type: Int) {
                dismissLoadingDialog()
                ToastUtils.showLong("网络请求失败")
            }

            override fun httpSuccess(data: String, type: Int) {
                dismissLoadingDialog()
                val bean = JsonUtils.parseString(data, RandomListBean::class.java)
                if (bean != null && bean.status == "ok") {
                    val res = bean.res ?: return
                    res.user
                } else {
                    ToastUtils.showLong("加载失败！")
                }
            }
        }, 0)
        var ids = ""
        if (ids.endsWith("_")) {
            ids = ids.substring(0, ids.length - 1)
        }
        return ids
    }

    override fun getPageName() = "router_female_interactive"

    /**
     * Initial page arguments: the auth token and the dictionary's wxService value.
     */
    override fun getPageParams(): MutableMap<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getAuthToken()
        map["wxService"] = UserSession.getDictRes().wxService
        return map
    }

    /*互动游戏邀请*/
    private fun inviteToPlayGame(userIds: String, gameType: Int) {
        showLoading("正在加载...")
        val params = mutableMapOf<String, Any>()
        params["token"] = UserSession.getAuthToken()
        params["godIds"] = userIds
        params["gameType"] = gameType
        val jsonStr: String = JsonUtils.toJson(params)
        // The request body is JSON with token, godIds (the Flutter userIds string) and gameType.
        val call = HttpUtils.getApiService().postDynamicUrl24(AppConfig.baseUrl + "game/invite/interact/game", HttpUtils.requestJson(jsonStr))
        RequestHelper.enqueueCallWithCode(call, object : app.net.RequestCallback {
            override fun httpFail(data: String, type: Int) {
                dismissLoadingDialog()
                ToastUtils.showLong(data)
            }

            override fun httpSuccess(data: String, type: Int) {
                dismissLoadingDialog()
                val bean = JsonUtils.parseString(data, GameStateBean::class.java)
                if (bean != null && bean.status == "ok") {
                    val res = bean.res ?: return
                    // Kept so that a later cancel request can refer to this invite.
                    orderId = res.id //订单id
                    waitDialog = InvitationDialog()
                    waitDialog?.setCountdownCallback(object : ResultCallback<Int> {
                        override fun onResult(value: Int) {
                            // The countdown hands its value through; 0 adds the "not accepted,
                            // coins returned" toast before cancelling.
                            cancelGameInvite(value)
                        }
                    })
                } else {
                    // Code 4086 gets a "busy" toast; other failures show the server msg, or a
                    // fallback text when the body did not parse.
                    if (bean != null && bean.code == 4086) ToastUtils.showLong("对方正在忙,请稍后再来") else ToastUtils.showLong(bean?.msg ?: "加载失败！")
                }
            }
        }, 0)
    }


    //取消游戏邀请
    private fun cancelGameInvite(value: Int) {
        if (inviteRejected) {
            // Resets the flag to false, so one onEvent call suppresses exactly one cancel request.
            inviteRejected = !inviteRejected
            return
        }
        if (value == 0) ToastUtils.showShort("对方未接受你的邀请 , 萌币已退回")
        //取消邀请
        val params = mutableMapOf<String, Any>()
        params["token"] = UserSession.getAuthToken()
        // Uses the order id from the most recent successful invite.
        params["orderId"] = orderId
        val jsonStr: String = JsonUtils.toJson(params)
        val call = HttpUtils.getApiService().postDynamicUrl25(AppConfig.baseUrl + "game/invite/cancel", HttpUtils.requestJson(jsonStr))
        RequestHelper.enqueueCallWithCode(call, CancelInviteCallback(), 0)
    }

    // 取消邀请的回调
    private class CancelInviteCallback : app.net.RequestCallback {
        override fun httpSuccess(data: String, type: Int) {
            val response = JsonUtils.parseString(data, ApiResponse::class.java)
            // An unparsable body also fails this check, and the toast then shows an empty message
            // through orEmpty.
            if (response?.status != "ok") {
                ToastUtils.showLong(response?.msg.orEmpty())
            }
        }

        override fun httpFail(data: String, type: Int) {
            ToastUtils.showLong(data)
        }
    }

    private fun startAvMatching(isVoice: Boolean) {
        val intent = Intent(activity, AVMatchingActivity::class.java)
        // extra_audio is true for "audioMatch" and false for "videoMatch".
        intent.putExtra("extra_audio", isVoice)
        startActivity(intent)
    }


}
