/*
 * Hosts a Flutter home page inside a fragment and acts as the native side of its method channel:
 * `onMethodCall` routes each Flutter call to native screens, calls, location lookup or audio
 * recording. Replies go back two ways: through the stored `pendingResult`, or by invoking named
 * methods on `FlutterChannel.methodChannel`. The location calls set `reLocation` and
 * `locationCode` before the permission flow, and `startLocation` reads both to choose and tag its
 * reply. EventBus is registered in `onCreate` and unregistered in `onDestroy`. In between, its
 * events answer `pendingResult`, show a publish dialog, or close the call dialogs opened by the
 * invite-then-call network flow.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.draravia.commlib.BaseApplication
import com.draravia.commlib.permission.PermissionType
import com.draravia.corelib.bean.BaseResponse
import com.draravia.fruit.call.model.CallIdModel
import com.draravia.fruit.eventbus.PublishVideoEventBus
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus
import com.draravia.fruit.flutter.common.BaseBoostFragment
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.fruit.live.ui.UploadVideoActivity
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.YddApp
import com.draravia.ydd.evenbus.MainUserInfoEventBus
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import app.log.LongLogger
import app.call.CallHelper
import app.config2.AppConfig
import app.config2.GameApi
import app.floating.PageNavigator
import app.floating.UserSession
import app.net2.HttpUtils
import app.net2.HttpClientConfig
import app.voice.ui.InitiateVoiceLoadingDialog
import app.voice.ui.InviteJoinVoiceDialog
import app.account.ChatNavigator
import app.account.UiHelper
import app.account.VoiceRecordManager
import app.call2.CallManager
import com.draravia.fruit.dialog.RechargeMengDialog
import app.live.dialog.PublishSuccessDialog
import app.ui.stack.ActivityStackManager
import app.toast.CustomToast
import app.toast.ToastUtils

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The `gender` argument is either a fixed value or `-1`; with `-1`, `getPageParams` takes the
 * gender from the session user instead.
 */
@SuppressLint("ValidFragment")
class MainTabFragment(val gender: Int, private val isNewUser: Boolean) : BaseBoostFragment() {
    
    /**
     * The framework recreates fragments through the no-argument constructor, so a recreated
     * instance gets gender `1` and `isNewUser` false.
     */
    constructor() : this(1, false)
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Compared with the incoming request code in `onActivityResult`; when they match, the location
     * permission check runs again.
     */
    private var activityRequestCode: Int = 0

    /**
     * Chooses between `reLocationOk` and `locationOk` on success, and suppresses `locationError`
     * on failure when true.
     */
    private var reLocation: Boolean = false
    /**
     * Holds the `Result` of the most recent method call, overwritten on every `onMethodCall`. It
     * is answered at most once, by the recording callback or the user-info event, then cleared.
     */
    private var pendingResult: MethodChannel.Result? = null
    /**
     * Echoed back in every location reply so Flutter can match the reply to the request that
     * carried the same code.
     */
    private var locationCode: Int = 0
    /**
     * Created on the first `jumpTalkingRoom` call and reused afterwards; the voice-loading event
     * asks it to dismiss its dialogs.
     */
    private var talkingRoomHelper: CallHelper? = null
    /**
     * Kept so that a later invite can close a visible one and the voice-loading event can dismiss
     * it.
     */
    private var inviteDialog: InviteJoinVoiceDialog? = null
    private var dialog: InitiateVoiceLoadingDialog? = null

    /**
     * Created on first access, which is in `onCreate` when the recording view is attached to the
     * activity.
     */
    private val audioRecorder: VoiceRecordManager by lazy {
        VoiceRecordManager()
    }
    
    /**
     * On success, sends longitude, latitude and city as strings plus the int `code`; for example,
     * a latitude of `31.2` becomes `"31.2"`. A null location shows a toast and only reports
     * `locationError` on a first-time lookup.
     */
    private fun startLocation() {
        LocationUtil.getLocation { bdLocation ->
            if (bdLocation != null) {
                val locationData = mutableMapOf<String, Any>().apply {
                    put("longitude", bdLocation.longitude.toString())
                    put("latitude", bdLocation.latitude.toString())
                    put("city", bdLocation.city.toString())
                    put("code", locationCode)
                }
                if (reLocation) {
                    FlutterChannel.methodChannel.invokeMethod("reLocationOk", locationData)
                } else {
                    FlutterChannel.methodChannel.invokeMethod("locationOk", locationData)
                }
            } else {
                CustomToast.showToast(BaseApplication.getAppContext(), "定位获取失败，请检查定位是否开启")
                if (!reLocation) FlutterChannel.methodChannel.invokeMethod("locationError", mapOf("code" to locationCode))
            }
        }
    }

    /**
     * Handles the three choices of the `PageNavigator` permission prompt. Declining sends
     * `noPermission`. "Obtain" locates directly. "Open now" requests the runtime permission,
     * locating when it is granted and sending `noPermission` after a toast when it is denied.
     */
    private fun checkLocationPermission() {
        PageNavigator.requestPermission(activity, PermissionType.PERMISSION_RECOMMEND_POSITION, object : PageNavigator.PermissionCallback {
            override fun onNotOpenClick() {
                FlutterChannel.methodChannel.invokeMethod("noPermission", mapOf("code" to locationCode))
            }

            override fun onObtainClick() {
                startLocation()
            }

            override fun onOpenNowClick() {
                YddApp.postOnMainThread {
                    com.yanzhenjie.permission.AndPermission.with(activity).runtime().permission(locationPermissions).onGranted(com.yanzhenjie.permission.Action<List<String>> { startLocation() }).onDenied(com.yanzhenjie.permission.Action<List<String>> {
                        CustomToast.showToast(BaseApplication.getAppContext(), "定位权限获取失败")
                        FlutterChannel.methodChannel.invokeMethod("noPermission", mapOf("code" to locationCode))
                    }).start()
                }
            }
        })
    }

    /**
     * True when any one of the four flags on the session user is set.
     */
    private fun isLantaRenAllowed(): Boolean {
        val userInfo = UserSession.getUserInfo()
        return userInfo.isZhenren || userInfo.isPeiwan || userInfo.isMatchFamily || userInfo.isGroupRight
    }
    
    override fun getPageName(): String = "router_home_page"
    
    /**
     * Supplies the initial arguments for the Flutter page. `token`, `isNewUser` and the two match
     * fees are always present. The user-dependent fields are added only when `getUserInfo()`
     * returns non-null, and missing nested values default to `0`.
     */
    override fun getPageParams(): Map<String, Any>? {
        return mutableMapOf<String, Any>().apply {
            put("token", UserSession.getAuthToken())
            put("isNewUser", isNewUser)
            if (UserSession.getUserInfo() != null) {
                put("isShowLantaRen", isLantaRenAllowed())
                put("isGodPlayer", UserSession.getUserInfo()?.pw?.is_god_player ?: 0)
                put("serviceActive", UserSession.getUserInfo()?.pw?.service_active ?: 0)
                put("servicePrice", UserSession.getUserInfo()?.pw?.service_price ?: 0)
                put("hadCertification", UserSession.getUserInfo()?.verfy_stat == 1)
                put("isMyAvatarAuth", UserSession.isAvatarStatOk())
                put("myAvatarAuth", UserSession.getAvatarStat())
                put("phone", UserSession.getUserInfo().phone)
                put("latitude", YddApp.location?.latitude ?: 0.0)
                put("longitude", YddApp.location?.longitude ?: 0.0)

                // The coordinates above fall back to `0.0` without a location, so Flutter uses
                // this flag to tell a real position from the default.
                if (YddApp.location == null) put("locationSuccess", 0) else put("locationSuccess", 1)

                // With gender `-1` and a session gender of `2`, the map gets `gender = 2`; any
                // other constructor value is passed through unchanged.
                if (gender == -1) put("gender", UserSession.getUserInfo()?.gender ?: 0) else put("gender", gender)

                put("isVip", UserSession.getUserInfo()?.is_vip ?: 0)
                // A known gender selects `sayHello` and an unknown one `sayHelloWomen`; a missing
                // config sends an empty list.
                val sayHello = if (UserSession.isGenderKnown()) {
                    YddApp.getDictInfo().res.fruitConfig?.sayHello
                } else {
                    YddApp.getDictInfo().res.fruitConfig?.sayHelloWomen
                }
                put("sayHello", sayHello ?: arrayListOf<String>())
            } else if (gender != -1) {
                put("gender", gender)
            }
            put("audioMatchFee", UserSession.getVideoChatConfig().audio_price)
            put("videoMatchFee", UserSession.getVideoChatConfig().video_price)
        }
    }
    
    /**
     * `onHiddenChanged` and `onResume` both send the same HOME refresh, so tab switches and
     * resumes both reload the Flutter page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) FlutterChannel.methodChannel.invokeMethod("refresh", mapOf("type" to FlutterChannel.RefreshType.HOME.type))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // `onCreate` from failing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // Attaches the recorder's recording view to the host activity before any `onPointerDown`
        // call uses the recorder.
        audioRecorder.showRecordingView(activity as Activity)
    }

    override fun onResume() {
        super.onResume()
        FlutterChannel.methodChannel.invokeMethod("refresh", mapOf("type" to FlutterChannel.RefreshType.HOME.type))
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    
    /**
     * Stores the `Result` first so that handlers finishing later can answer it. Method names that
     * no branch matches get no reply, and neither do most branches.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        pendingResult = result
        when (call.method) {
            "startLive" -> PageNavigator.enterLiveRoomFromMain(requireActivity())

            "leaderboard" -> PageNavigator.openPageWithType(context, 0)
            
            "vipUpdate" -> PageNavigator.openMatchVipPage(activity)

            "jumpPlaySound" -> AudioPlayer.getInstance().startPlay((call.arguments as Map<*, *>)["info_voice"] as String, AudioPlayer.Callback { })

            "orderInfo" -> ChatNavigator.startChat(call.argument<Int>("godId").toString(), call.argument("orderInfo"), call.argument("nickName"))

            "jumpUserHomePage" -> call.argument<Int>("userId")?.let { openUserHomePage(it) }

            "applyGodPlayer" -> {
                val title = call.argument<String>("title")
                // Only the presence of `flowType` matters; its value is not passed on.
                call.argument<Int>("flowType")?.let {
                    PageNavigator.openSelectSkill(context)
                }
            }

            "jumpToGame" -> {
                // Requires a map whose `pos`, `match_id` and `game_type` values are `Int`; a
                // missing or differently typed value throws at the cast.
                val arguments = call.arguments as Map<*, *>
                val pos = arguments["pos"] as Int
                val matchId = arguments["match_id"] as Int
                // A `match_id` of `-1` shows a toast and returns from `onMethodCall` before the
                // game type is read.
                if (matchId == -1) {
                    CustomToast.showToast(activity, "正在开发中，敬请期待")
                    return
                }
                val gameType = arguments["game_type"] as Int
                // Game type `5` opens `openDdzPkMatch`, `7` only shows a toast, and every other
                // type opens `openPkMatchPage` with the same arguments.
                when (gameType) {
                    5 -> PageNavigator.openDdzPkMatch(activity, gameType, matchId)
                    7 -> CustomToast.showToast(activity, "正在开发中，敬请期待")
                    else -> PageNavigator.openPkMatchPage(activity, gameType, matchId)
                }
            }

            "jumpToDiaryInteractionPage" -> UiHelper.startActivityWithAnim(context, DailyInteractionActivity::class.java)

            "jumpToAVQuickMatch" -> startActivity(Intent(activity, AVMatchingActivity::class.java).apply {
                putExtra("extra_audio", call.argument<Boolean>("isAudio"))
            })

            "reLocation" -> {
                // A re-location reports success through `reLocationOk`, and reports nothing to
                // Flutter if the lookup fails.
                reLocation = true
                locationCode = call.argument<Int>("code") ?: 0
                checkLocationPermission()
            }

            "getLocation" -> {
                reLocation = false
                locationCode = call.argument<Int>("code") ?: 0
                // If the permission was permanently denied or `isCompleteInfoDue` is true, this
                // calls `savePhoneStateTimeFineLocation` and returns with no reply to Flutter.
                // Otherwise it sends `noPermission` at once without trying to locate.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(this, *locationPermissions) || PageNavigator.isCompleteInfoDue(activity)) {
                    PageNavigator.savePhoneStateTimeFineLocation(activity)
                    return
                }
                FlutterChannel.methodChannel.invokeMethod("noPermission", mapOf("code" to locationCode))
            }
            
            "getLocationNew" -> {
                // Same permission flow as `reLocation`, but the result goes to `locationOk` or
                // `locationError`.
                reLocation = false
                locationCode = call.argument<Int>("code") ?: 0
                checkLocationPermission()
            }
            
            "avCommunicate" -> (call.arguments as Map<*, *>).apply {
                // Every value is cast directly, so each key must be present with the stated type.
                // `qunId` is widened to `Long` for the group call.
                val inviterUserId = this["userId"] as Int
                val lantarenId = this["qunId"] as Int
                val avatar = this["avatar"] as String
                val nickname = this["nickname"] as String
                val gender = this["gender"] as Int
                // `isAudio` true gives media type `2`, false gives `1`.
                val mediaTp = if ((this["isAudio"] as Boolean)) 2 else 1
                CallManager.inviteGroupCall(requireActivity(), mediaTp, lantarenId.toLong(), inviterUserId, avatar, nickname)
            }

            "jumpTalkingRoom" -> (call.arguments as Map<*, *>).apply {
                // Both values arrive as strings. A `mediaTp` of exactly `"1"` starts a video call,
                // and any other value goes to `requestCallFeeDefault`.
                val userId = this["userId"] as String
                val mType = this["mediaTp"] as String
                if (talkingRoomHelper == null) talkingRoomHelper = CallHelper()
                if (mType == "1") {
                    talkingRoomHelper?.startVideoCallDefault(activity, userId)
                } else {
                    talkingRoomHelper?.requestCallFeeDefault(activity, userId)
                }
            }

            "toRankPage" -> PageNavigator.openPageWithType(context, 0)

            "upVideo" -> startActivity(Intent(requireContext(), UploadVideoActivity::class.java))

            "onPointerDown" -> {
                // A new listener replaces the previous one on each press.
                audioRecorder.setRecordListener(object : VoiceRecordManager.RecordListener {

                    // The callback's own parameters are ignored. Path, duration and size are read
                    // from the `AudioPlayer` singleton instead.
                    override fun onRecordFinished(audioPath: String, audioTimeLen: Int) {
                        val resultMap = HashMap<String, Any>()
                        resultMap["audioPath"] = AudioPlayer.getInstance().path
                        // The duration is converted from milliseconds to whole seconds, rounding
                        // up: `2300` ms gives `2.3`, which becomes `3`.
                        resultMap["audioTime"] = Math.ceil((AudioPlayer.getInstance().duration / 1000f).toDouble()).toFloat().toInt()
                        resultMap["length"] = (FileUtil.getFileOrFilesSize(AudioPlayer.getInstance().path, 1).toInt())
                        // By now `pendingResult` belongs to whichever method call arrived last,
                        // such as `onPointerUp`, not necessarily to `onPointerDown`.
                        pendingResult?.success(resultMap)
                        pendingResult = null
                    }
                })
                audioRecorder.startRecording()
            }

            "onPointerUp" -> {
                // Guarded so that a release without an active recording does nothing.
                if (audioRecorder.isRecording()) {
                    audioRecorder.stopRecording()
                }
            }

            "sendAudio" -> {
                // `sendAudio` clears the recorder's cancel flag and `cancelSendAudio` sets it;
                // both are ignored when no recording is in progress.
                if (audioRecorder.isRecording()) audioRecorder.setCancelPending(false)
            }

            "cancelSendAudio" -> {
                if (audioRecorder.isRecording()) audioRecorder.setCancelPending(true)
            }
        }
    }
        
    /**
     * The id is sent as a string extra even though Flutter passes an `Int`.
     */
    private fun openUserHomePage(userId: Int) {
        startActivity(Intent(activity, OthersHomePageActivity::class.java).apply {
            putExtra("userId", userId.toString())
        })
    }
    
    /**
     * The event channel callbacks do nothing, so this fragment never pushes through an
     * `EventSink`.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {}
    
    override fun onCancel(arguments: Any?) {}
    
    @Subscribe
    fun onEvent(bus: MainUserInfoEventBus) {
        // Answers the pending call with the current `is_vip`, or `0` when user info is missing,
        // and clears it so it is answered only once.
        if (pendingResult != null) {
            val resultMap = HashMap<String, Any>()
            resultMap["isVip"] = UserSession.getUserInfo()?.is_vip ?: 0
            pendingResult?.success(resultMap)
            pendingResult = null
        }
    }

    //视频发布返回的回调
    @Subscribe
    fun onEvent(bus: PublishVideoEventBus) {
        // `requireActivity()` throws if the event arrives while the fragment is detached.
        PublishSuccessDialog(requireActivity(), bus.cover)
    }

    /**
     * Closes a visible invite dialog, then asks for the call fee on the main dispatcher. A failed
     * response shows its message, a thrown error is logged and a toast shown, and `can_invite`
     * other than `1` opens the recharge dialog.
     */
    private fun startVideoCall(userId: String) {
        if (inviteDialog?.isShowing == true) inviteDialog?.dismiss()
        val params = HashMap<String, Any?>()
        params["t_uid"] = userId
        params["media_tp"] = 2
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = apiService.getVideochatFee(HttpUtils.requestJsonMap(params))
                if (!response.isSuccess()) {
                    ToastUtils.showShort(response.msg)
                    return@launch
                }
                val videochatFeeKtBean = response.res
                if (videochatFeeKtBean.can_invite == 1) {
                    // True only when `pay_uid` is non-empty and equals the current user's uid
                    // string; for example, an empty `pay_uid` gives false.
                    val result = !(TextUtils.isEmpty(videochatFeeKtBean.pay_uid) || videochatFeeKtBean.pay_uid != UserSession.getUidString())
                    inviteDialog = InviteJoinVoiceDialog(context, result, videochatFeeKtBean.price, VideoCallDismissListener(userId))
                    inviteDialog!!.show()
                } else {
                    activity?.let { RechargeMengDialog.showDialog(it, 5) }
                }
            } catch (it: Throwable) {
                LongLogger.logLong("getBeginQunVC2", it.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    /**
     * An inner class so that confirming the invite dialog can call the fragment's `startAudioCall`
     * with the stored user id.
     */
    inner class VideoCallDismissListener(private val userId: String) : InviteJoinVoiceDialog.Listener {
        override fun onConfirm() {
            startAudioCall(userId)
        }
    }

    /**
     * Sends the invite request. Success replaces any visible loading dialog with a new one holding
     * the response. Code `5005` opens the recharge dialog, and code `2035` and all other failures
     * show the server message.
     */
    private fun startAudioCall(userId: String) {
        val params = HashMap<String, Any?>()
        params["t_uid"] = userId
        params["media_tp"] = 2
        params["tp"] = 1
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = apiService.inviteVideochat(HttpUtils.requestJsonMap(params))
                if (response.isSuccess()) {
                    if (dialog?.isShowing == true) dialog?.dismiss()
                    dialog = InitiateVoiceLoadingDialog(context, AudioCallResultListener(response))
                    dialog!!.show()
                } else if (response.code == 2035) {
                    ToastUtils.showShort(response.msg)
                } else if (response.code == 5005) {
                    // Uses the fragment's context when it is an `Activity`, otherwise the top
                    // activity from the stack, because the dialog needs an activity.
                    val context: Activity = if (context is Activity) context as Activity else ActivityStackManager.getInstance().topActivity
                    RechargeMengDialog.showDialog(context, 5)
                } else {
                    ToastUtils.showShort(response.msg)
                }
            } catch (it: Throwable) {
                LongLogger.logLong("getBeginQunVC2", it.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }


    /**
     * Whatever `isGoingToChat` is, opens the call page with `vc_id`. `res` must be a
     * `CallIdModel.ResModel`, or the cast throws.
     */
    private class AudioCallResultListener(val response: BaseResponse<*>) : InitiateVoiceLoadingDialog.Listener {
        override fun onResult(isGoingToChat: Boolean) {
            PageNavigator.openCallPage((response.res as CallIdModel.ResModel).vc_id)
        }
    }

    /**
     * Delivered on the main thread so the dialogs can be dismissed here. Only
     * `Common_Voice_Loading` is handled; every other enum value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commonObjectEvenBus: CommonObjectEvenBus) {
        if (commonObjectEvenBus.evenBusEnum == CommonEvenBusEnum.Common_Voice_Loading) {
            if (dialog?.isShowing == true) dialog?.dismiss()
            if (inviteDialog?.isShowing == true) inviteDialog?.dismiss()
            talkingRoomHelper?.dismissDialogs()
        }
    }

    /**
     * Only the request code is checked; `resultCode` and `data` are not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == activityRequestCode) checkLocationPermission()
    }

    /**
     * Built on first use from `AppConfig.URL` and shared by both network calls.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }

}
