/*
 * Starts one-to-one and group calls and keeps a running call alive on the server. callUser and
 * inviteGroupCall first pass ensureBalance, which opens a recharge dialog and stops the request
 * when the stored balance is below the configured price. They then queue a request whose reply
 * goes to CallRequestCallback or MatchCallback. startCall stores the call id and starts a
 * 10-second loop on BaseApplication.dataStore keyed by callMessageId, and cancelCall clears the id
 * and drops the observer. Failed permission checks fall back to one AndPermission request for the
 * whole PERMISSIONS list.
 */
package app.call2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Message
import androidx.core.content.ContextCompat
import app.dialog.PermissionRationaleDialog
import app.floating.UserSession
import app.json.JsonUtils
import app.log2.LogDispatcher
import app.net.Callback2
import app.net.RequestHelper
import app.net2.HttpUtils
import com.yanzhenjie.permission.AndPermission
import com.draravia.fruit.dialog.RechargeMengDialog
import app.ui.stack.ActivityStackManager
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.call.audiocall.MenAudioCallActivity
import com.draravia.fruit.call.videocall.MenVideoCallActivity
import com.draravia.fruit.eventbus.RechargeEventBus

/**
 * 通话管理层
 */
object CallManager {

    /**
     * Storage, camera and audio permissions that requestPermissions hands to AndPermission as one
     * batch.
     */
    val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Id sent as vc_id by each keep-alive tick; once it is null, the next tick skips the let body
     * and schedules nothing more.
     */
    private var pendingCallId: Int? = null
    /**
     * Only stored and returned; nothing in this object reads it.
     */
    private var callSessionId: Int = 0
    /**
     * Key that links the delayed messages to callObserver on dataStore; sending, removing and
     * registering all use this same value.
     */
    private var callMessageId = 13

    // 通话中每 10 秒带上 vc_id 请求一次
    private val callObserver = object : Callback2<Message> { override fun accept(arg: Message) {
        // Runs once per delivered message. With a pending id and a call screen open, it queues the
        // next message 10 s ahead and posts refVideochat with that id, so ticks go on until the id
        // is cleared or both call activities are gone.
        pendingCallId?.let { callId ->
            if (isNotInCall()) return@let
            LogDispatcher.filteredEvent("", "observation", "RandTrtcUtils", "jdoe", "2020/10/16")
            // Rescheduling before the request means the next tick does not depend on this request
            // succeeding.
            BaseApplication.dataStore.sendEmptyMessageDelayed(callMessageId, 10_000)
            RequestHelper.enqueueCall(HttpUtils.getApiService().refVideochat(HttpUtils.requestJson(JsonUtils.toJson(HashMap<String, Any>().apply {
                put("vc_id", callId)
            }))), RefVcCallback())
        }
    } }

    fun getCallMessageId() = callMessageId

    /**
     * True only when neither the audio nor the video call activity is on the activity stack;
     * callObserver uses it to end the loop.
     */
    fun isNotInCall() = ActivityStackManager.getInstance().getActivity(MenAudioCallActivity::class.java)==null && ActivityStackManager.getInstance().getActivity(MenVideoCallActivity::class.java) == null


    /**
     * Returns false when ensureBalance blocked the call, in which case the recharge dialog is
     * already shown. Returns true once the selectQun request for qunId is queued. True does not
     * mean a call started: MatchCallback decides that from the reply, with uid, avatar and
     * nickname as the other party.
     */
    fun inviteGroupCall(
        activity: Activity,
        mediaType: Int,
        qunId: Long,
        uid: Int,
        avatar: String,
        nickname: String
    ): Boolean {
        if (ensureBalance(mediaType)) return false
        val json: String = JsonUtils.toJson(HashMap<String?, Any?>().apply {
            put("qun_id", qunId)
        })
        RequestHelper.enqueueCallWithCode(
            HttpUtils.getApiService().selectQun(HttpUtils.requestJson(json)),
            MatchCallback(uid, avatar, nickname, activity),
            0
        )
        return true
    }

    /**
     * Stops the loop. A tick that still arrives finds a null id and does nothing, and removing the
     * observer drops its entry. Messages already queued are not removed here.
     */
    fun cancelCall() {
        pendingCallId = null
        BaseApplication.dataStore.removeObserver(callMessageId)
    }

    /**
     * Changes the id used by later ticks without starting or stopping the loop.
     */
    fun setPendingCallId(id: Int?) {
        pendingCallId = id
    }

    /**
     * Removing the observer and queued messages first keeps a second startCall from leaving an
     * extra pending tick, which would start a second chain and double the request rate. Only then
     * is callObserver registered and the first tick queued.
     */
    fun startCall(pendingId:Int) {
        pendingCallId = pendingId
        BaseApplication.dataStore.removeObserver(callMessageId)
        BaseApplication.dataStore.removeMessages(callMessageId)
        BaseApplication.dataStore.addObserver(callMessageId, callObserver)
        BaseApplication.dataStore.sendEmptyMessageDelayed(callMessageId, 10_000)
    }

    fun setCallSessionId(id:Int) {
        callSessionId = id
    }

    fun getCallSessionId(): Int {
        return callSessionId
    }

    fun getPendingCallId(): Int? {
        return pendingCallId
    }

    fun delayedOpenChat(userId: String, nickname: String) {
        // 延迟 200ms 后，聊天界面都不在时才打开聊天
        BaseApplication.dataStore.postDelayed(ChatOpenCheckTask(userId, nickname), 200)
    }

    /**
     * Returns true when the call must not go ahead. mediaType 1 compares the balance with
     * video_price and opens the dialog with 6; mediaType 2 compares it with audio_price and uses
     * 5; any other type returns false. Example: balance 40, audio_price 50 and mediaType 2 show
     * the dialog and return true, while a balance of 50 passes because the test is strictly
     * less-than.
     */
    fun ensureBalance(mediaType: Int): Boolean {

        if (mediaType == 1) {
            if (UserSession.getUserInfo().common.meng_blance < UserSession.getVideoChatConfig().video_price) {
                RechargeMengDialog.showDialog(
                    ActivityStackManager.getInstance().getTopActivity(),
                    6
                )
                return true
            }
        } else if (mediaType == 2) {
            if (UserSession.getUserInfo().common.meng_blance < UserSession.getVideoChatConfig().audio_price) {
                RechargeMengDialog.showDialog(
                    ActivityStackManager.getInstance().getTopActivity(),
                    5
                )
                return true
            }
        }
        return false
    }

    /**
     * Same balance gate as inviteGroupCall but with no result. The request carries t_uid and
     * media_tp, and CallRequestCallback receives mediaType to choose how the call screen is
     * launched.
     */
    fun callUser(mediaType: Int, userId: String, otherAvatar: String, otherName: String) {
        if (ensureBalance(mediaType)) return
        val json = JsonUtils.toJson(HashMap<String, Any?>().apply {
            put("t_uid", userId)
            put("media_tp", mediaType)
        })

        RequestHelper.enqueueCallWithCode(
            HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(json)),
            CallRequestCallback(userId, otherAvatar, otherName, mediaType),
            0
        )
    }


    fun onRechargeEvent(info: RechargeEventBus) {
    }

    // 录音权限
    fun hasRecordAudioPermission(): Boolean {
        // Checks against the current top activity. A false result means a request for all of
        // PERMISSIONS was just started, and its outcome goes to the empty granted and denied
        // actions.
        return checkPermission(ActivityStackManager.getInstance().getTopActivity(), Manifest.permission.RECORD_AUDIO)
    }

    // 检测权限
    private fun checkPermission(mActivity: Context?, permissions: String?): Boolean {
        // Below Android 6.0 permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both arguments are forced non-null with !!, so a null top activity throws here.
            if (ContextCompat.checkSelfPermission(mActivity!!, permissions!!) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions()
                return false //然后会走回调

            }
        }
        return true
    }

    private fun requestPermissions() {
        // Asks for every entry in PERMISSIONS, not only the one that failed, so a record-audio
        // check can also prompt for camera and storage.
        AndPermission.with(ActivityStackManager.getInstance().getTopActivity())
            .runtime()
            .permission(*PERMISSIONS)
            .rationale(PermissionRationaleDialog())
            .onGranted(PermissionGrantedAction)
            .onDenied(PermissionDeniedAction)
            .start()
    }

}
