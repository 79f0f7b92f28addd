/*
 * Hosts a Flutter page about the user whose id arrives in the launching intent, and turns the
 * page's method-channel calls into native actions: navigation, chat, video and voice playback,
 * calls, game invitations and sharing. The id is also sent to Flutter as an integer through
 * getPageParams. Network requests run as coroutines in uiScope, which onDestroy cancels along with
 * the EventBus registration made in onCreate. A successful game invitation stores inviteDialog and
 * its countdown leads to cancelOrder. UpdateWaitStateEventBus events close that dialog and may set
 * isCancelled, which makes the next cancelOrder skip its cancel request once.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.os.Bundle
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.core.module.floating.ResourceSaver
import app.floating.PageNavigator
import app.floating.ShareHelper
import app.floating.UserSession
import app.json.JsonUtils
import app.dialog.PermissionRationaleDialog
import app.toast.CustomToast
import app.toast.ToastUtils
import app.core.model.ResultCallback
import app.account.ChatNavigator
import app.ui.dialog3.InvitationDialog
import com.draravia.fruit.dialog.RechargeMengDialog
import app.ui.dialog3.ShareImageDialog
import app.ui.dialog3.ShareTypeDialog
import app.call2.CallManager
import com.alibaba.android.arouter.utils.TextUtils
import com.draravia.fruit.bean.InviteMengGameBean
import com.draravia.fruit.eventbus.UpdateWaitStateEventBus
import com.draravia.fruit.flutter.bean.ShareImageBean
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.live.details.VideoDetailListActivity
import com.draravia.fruit.utils.ChatManager
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class OthersHomePageActivity : BaseBoostActivity() {
    companion object {
        /**
         * Intent extra key that the lazy userId reads.
         */
        const val USER_ID_KEY = "userId"
    }

    /**
     * Created on first use and bound to ORDER_URL; handles invitation creation and cancellation.
     */
    private val orderService by lazy {
        HttpClientConfig.createGsonService(
            GameApi::class.java,
            AppConfig.ORDER_URL
        )
    }

    /**
     * Same GameApi interface bound to AppConfig.URL; used only for the share picture key request.
     */
    private val apiService by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }

    private var inviteDialog: InvitationDialog? = null
    /**
     * Set by onEvent and read and cleared by cancelOrder, so one cancel request is skipped after
     * the other side ends the wait.
     */
    private var isCancelled = false
    private val uiScope = MainScope()

    /**
     * gameId values that start a call instead of an order; inviteUser sends any other value to
     * inviteToMengGame.
     */
    private val inviteGameId = 1000
    private val inviteMengGameId = 1001
    /**
     * Read once on first access; getPageParams parses it with toInt, so it must hold a decimal
     * integer.
     */
    val userId: String by lazy { intent.getStringExtra(USER_ID_KEY) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate path from failing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }

        PageNavigator.showCompleteInfoDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending invite and share requests so their callbacks do not touch a destroyed
        // activity; cancelOrder runs in its own scope and is not stopped here.
        uiScope.cancel()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(eventBus: UpdateWaitStateEventBus?) {
        // Acts only while an invitation dialog is on screen; events that arrive with no dialog
        // showing are ignored.
        inviteDialog?.takeIf { it.isShowing }?.run {
            // 关掉对话框
            dismiss()
            // 提示用户状态
            if (eventBus != null && 0 == eventBus.type) {
                ToastUtils.showShort("对方已拒绝你的邀请, 萌币已退回")
            } else {
                // A null event or any type other than 0 counts as a cancellation, so the
                // countdown's next cancelOrder returns without calling cancelInvite.
                isCancelled = true
            }

        }

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    /**
     * Method names not listed here fall through the when and do nothing.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "lookRichPeople" -> {
                PageNavigator.openPageWithType(context, 1)
            }
            "playVideo" -> {
                val videos = call.argument<String>("videos")
                // A null or empty videos string stops here with a toast, before the video list
                // screen opens.
                if (TextUtils.isEmpty(videos)) {
                    ToastUtils.showShort("数据已丢失,无法加载,请稍后重试")
                    return
                }
                // Falls back to the first video when Flutter sends no index.
                val index = call.argument<Int>("index") ?: 0
                val bundle = Bundle().apply {
                    putString("toUserId", userId)
                    putString("videos", videos)
                    putInt("index", index)
                }
                openActivityWithExtras(VideoDetailListActivity::class.java, bundle)
            }
            "jumpPlaySound" -> {
                // The arguments must be a map whose info_voice entry is a String; any other shape
                // throws from these casts.
                val content = call.arguments as Map<*, *>
                val voiceUrl = content["info_voice"] as String
                AudioPlayer.getInstance().startPlay(voiceUrl, object : AudioPlayer.Callback {

                    override fun onCompletion(success: Boolean?) {

                    }

                })
            }
            "lookPetInfo" -> {
                PageNavigator.showPetDialog(this)
            }
            "openVIP" -> {
                PageNavigator.openMatchVipPage(this)
            }
            "toChat" -> {
                ChatNavigator.startChat(call.argument<String>("userId"), "")
            }
            "orderInfo" -> {
                val godId = call.argument<Int>("godId")
                val orderInfo = call.argument<String>("orderInfo")
                val nickName = call.argument<String>("nickName")
                ChatNavigator.startChat("${godId}", orderInfo, nickName)
                //跳转订单信息之后把详情页关闭
                finish()
            }
            "shareUserInfo" -> {
                // The viewed user's uid is serialized to JSON and passed under extras.params
                // inside the poster bundle.
                val params = mapOf("uid" to userId)
                val extras = UserSession.getUserPosterBundle()
                extras.putString("extras.params", JsonUtils.toJson(params))
                openActivityWithExtras(CommonLocalWebviewAct::class.java, extras)
            }
            "complainUser" -> {
                PageNavigator.openProfileByUid(this, userId)
            }
            "sendMessage" -> {
                PageNavigator.openChat(userId)
            }
            "lookCharmPeople" -> {
                PageNavigator.openPageWithType(context, 0)
            }
            "inviteUser" -> {

                // Missing arguments fall back to 0 or an empty string rather than stopping the
                // call.
                val uid = call.argument<Int>("userId") ?: 0
                val gameId = call.argument<Int>("gameId") ?: 0
                val nickname = call.argument<String>("nickname") ?: ""
                val avatar = call.argument<String>("avatar") ?: ""
                // For example, gameId 1000 calls with mode 2, 1001 with mode 1, and gameId 7 goes
                // to inviteToMengGame(uid, 7), which sends mengType 7.
                when {
                    gameId == inviteGameId -> CallManager.callUser(2, uid.toString(), avatar, nickname)
                    gameId == inviteMengGameId -> CallManager.callUser(1, uid.toString(), avatar, nickname)
                    else -> inviteToMengGame(uid, gameId)
                }

            }
            "sendGift" -> {
                ChatManager.getInstance().sendVoiceChatRoomGift(getActivity(), userId)
            }
            "jumpInfoShare" -> {
                val content = call.arguments as Map<*, *>
                // uid must arrive as an Int in the argument map, otherwise the cast throws before
                // the dialog opens.
                val uid = content["uid"] as Int
                ShareTypeDialog(this, object : ShareTypeDialog.ShareTypeListener {
                    override fun onSelect(isWx: Boolean) {
                        sendGroupInvite(uid, isWx)
                    }

                }).show()
            }
        }
    }

    /**
     * Asks the server for a share picture and key for uid, then either sends a mini-program card
     * (isWx) or shows the image in a dialog that can share it to the timeline or save it.
     */
    private fun sendGroupInvite(uid: Int, isWx: Boolean) {

        val request: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        request["Tp"] = 54
        request["daren"] = uid
        // small is 1 for the WeChat card branch and 2 for the image dialog branch.
        request["small"] = if (isWx) 1 else 2
        request["qun_id"] = ""

        // This outer try only covers the launch call itself; errors thrown inside the coroutine
        // are handled by the inner catch.
        try {
            uiScope.launch {
                try {
                    showLoading("正在加载...")
                    val response = apiService.getTalentPicKey(
                        HttpUtils.requestJsonMap(request)
                    )
                    dismissLoadingDialog()
                    if (response.isSuccess()) {
                        if (isWx) {
                            // The card path carries uid and the returned ekey, e.g. uid 42 gives
                            // "...&uid=42&ekey=" followed by the key.
                            ShareHelper.shareMiniProgramCard(
                                this@OthersHomePageActivity,
                                "萌呀",
                                "萌呀",
                                (response.res as ShareImageBean).url, "/chatGroup/playBar/playBar?type=1&source=voice&uid=" + uid + "&ekey=" + (response.res as ShareImageBean).ekey
                            )
                        } else {
                            ShareImageDialog.show(
                                getActivity(),
                                (response.res as ShareImageBean).url,
                                object : ShareImageDialog.ShareImageListener {
                                    override fun onShare(shareImg: String) {
                                        ShareHelper.shareImageToTimeline(getActivity(), shareImg)
                                    }

                                    override fun onSave(shareImg: String) {
                                        // Starts the storage permission request on the main
                                        // thread; saving happens only after it is granted, and a
                                        // denial shows a toast instead.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            com.yanzhenjie.permission.AndPermission.with(getActivity())
                                                .runtime()
                                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .rationale(PermissionRationaleDialog())
                                                .onGranted(object : com.yanzhenjie.permission.Action<List<String>?> {
                                                    override fun onAction(data: List<String>?) {
                                                        ResourceSaver.saveImage(
                                                            getActivity(),
                                                            shareImg,
                                                            true
                                                        )
                                                    }
                                                })
                                                .onDenied(object : com.yanzhenjie.permission.Action<List<String>?> {
                                                    override fun onAction(data: List<String>?) {
                                                        CustomToast.showToast(getActivity(), "图片保存失败")
                                                    }
                                                })
                                                .start()
                                        }
                                    }
                                })
                        }

                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                } catch (e: Throwable) {
                    // Cancellation from onDestroy is rethrown so the coroutine ends quietly
                    // instead of showing a network error toast.
                    if (e is CancellationException) throw e
                    dismissLoadingDialog()
                    ToastUtils.showShort("网络加载失败")
                }
            }
        } catch (e: Throwable) {
            dismissLoadingDialog()
            ToastUtils.showShort("网络加载失败")
        }
    }

    /**
     * Places an order that invites uid to game gameId; on success the countdown callback passes
     * its result and the returned order id to cancelOrder.
     */
    private fun inviteToMengGame(uid: Int, gameId: Int) {
        // Loading is shown before the coroutine starts and is dismissed on both the success and
        // the error path.
        showLoading("正在加载...")
        val request = hashMapOf<String, Any>().apply {
            this["token"] = UserSession.getAuthToken()
            this["mengType"] = gameId
            this["godId"] = uid
        }
        try {
            uiScope.launch {
                try {
                    val response = orderService.getInviteMengGame(
                        HttpUtils.requestJson(
                            JsonUtils.toJson(request)
                        )
                    )
                    dismissLoadingDialog()
                    if (response.isSuccess()) {
                        // Kept in a field so onEvent can close it when the other side answers.
                        inviteDialog = InvitationDialog()
                        inviteDialog?.setCountdownCallback(object : ResultCallback<Int> {
                            override fun onResult(result: Int) {
                                cancelOrder(result, (response.res as InviteMengGameBean).id)
                            }
                        })
                    } else if (response.code == 4086) {
                        ToastUtils.showShort("对方正在忙,请稍后再来")
                    } else if (response.code == 4092) {
                        ToastUtils.showShort(response.msg)
                        // Besides the server message, this code also opens RechargeMengDialog with
                        // argument 4.
                        RechargeMengDialog.showDialog(
                            this@OthersHomePageActivity,
                            4
                        )
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    dismissLoadingDialog()
                    ToastUtils.showShort("网络加载失败")
                }
            }
        } catch (e: Throwable) {
            dismissLoadingDialog()
            ToastUtils.showShort("网络加载失败")
        }
    }

    /**
     * Sends cancelInvite for orderId unless onEvent has already marked the invitation as
     * cancelled.
     */
    private fun cancelOrder(result: Int, orderId: Long) {
        if (isCancelled) {
            // Clears the flag, so only the one call right after a cancellation event is skipped.
            isCancelled = !isCancelled
            return
        }
        // A result of 0 adds a refund toast, but the cancel request below is sent for every
        // result.
        if (result == 0) {
            ToastUtils.showShort("对方未接受你的邀请 , 萌币已退回")
        }

        val request = HashMap<String, Any>()
        request["token"] = UserSession.getAuthToken()
        request["orderId"] = orderId
        try {
            // A fresh main-thread scope outside uiScope lets the cancel request go on after the
            // activity is destroyed.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = orderService.cancelInvite(
                        HttpUtils.requestJson(
                            JsonUtils.toJson(request)
                        )
                    )
                    if (!response.isSuccess()) {
                        ToastUtils.showShort(response.msg)
                    }
                } catch (e: Throwable) {
                    ToastUtils.showShort("网络加载失败")
                }
            }
        } catch (e: Throwable) {
            ToastUtils.showShort("网络加载失败")
        }
    }

    /**
     * Values handed to the Flutter page at start: auth token, VIP flag and the viewed user's id as
     * an Int.
     */
    override fun getPageParams(): Map<String, Any>? {

        val params = hashMapOf<String, Any>()
        params["token"] = UserSession.getAuthToken()
        // Throws NumberFormatException if the intent's id is not a decimal integer, e.g. "42"
        // becomes 42 but "abc" fails.
        params["userId"] = userId.toInt()
        params["isVip"] = UserSession.isVip()
        return params
    }

    override fun getPageName(): String {
        return "router_other_home_page"
    }
}
