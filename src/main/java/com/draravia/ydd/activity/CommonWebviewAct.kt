/*
 * Joins a TRTC voice room on top of the local web view activity, driven by EventBus events.
 * EnterRoomEventBus stores the room id, then either enters at once or waits for the runtime
 * permission result before entering. GameVoiceEventBus toggles the local microphone and
 * GameOtherVoiceEventBus mutes or unmutes all remote audio. ExitVoiceEventBus and onDestroy leave
 * the room. The flags inRoom, localAudioOn and remoteAudioMuted are shared by these handlers so
 * that repeated events do not repeat SDK calls.
 */
package com.draravia.ydd.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.floating.UserSession
import app.keyboard.StatusBarKeyboardResizer
import app.im.ImConfig
import app.dialog.PermissionRationaleDialog
import app.toast.CustomToast
import app.log.LongLogger
import com.draravia.fruit.eventbus.EnterRoomEventBus
import com.draravia.fruit.eventbus.ExitVoiceEventBus
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus
import com.draravia.fruit.eventbus.GameVoiceEventBus
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe

open class CommonWebviewAct : CommonLocalWebviewAct() {

    /**
     * Passed to ActivityCompat.requestPermissions in checkAndRequestPermissions, and matched in
     * onRequestPermissionsResult so that results for other requests are ignored.
     */
    var requestCode = 0x1000
    val requiredPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Counts the grants within one permission result and is reset to 0 after that result, so the
     * next callback starts from zero.
     */
    var grantedCount = 0

    /**
     * Set by EnterRoomEventBus; enterRoom does nothing while it is null. It is parsed with toInt,
     * so a non-numeric id throws NumberFormatException.
     */
    private var roomId: String? = null

    private val tag = CommonWebviewAct::class.java.simpleName + "321"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        StatusBarKeyboardResizer.attach(this)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is a no-op when the room was never joined; it runs before unregistering.
        exitRoom()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe
    open fun onEvent(eventBus: EnterRoomEventBus) {
        // The id is stored before the permission check, so an enterRoom triggered later from
        // onRequestPermissionsResult can still read it.
        roomId = eventBus.orderId
        if (checkAndRequestPermissions()) {
            enterRoom()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++
                }
            }
            // permissions holds only the ones that were missing and requested. For example, if
            // CAMERA and RECORD_AUDIO were requested and both were granted, grantedCount is 2,
            // which equals the size, so the room is entered.
            if (grantedCount == permissions.size) {
                enterRoom()
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show()
            }
            grantedCount = 0
        }
    }

    /**
     * Asks for all four permissions through AndPermission, shows PermissionRationaleDialog as the
     * rationale, and enters the room from the granted callback.
     */
    fun requestPermissions() {
        val permissionRequest: com.yanzhenjie.permission.runtime.option.RuntimeOption = AndPermission.with(this).runtime()
        permissionRequest.permission(*requiredPermissions)
            .rationale(PermissionRationaleDialog())
            .onGranted(object : Action<List<String>> {
                override fun onAction(permissions: List<String>) {
                    enterRoom()
                }
            })
            .onDenied(object : Action<List<String>> {
                override fun onAction(data: List<String>) {

                }
            })
            .start()
    }

    @Subscribe
    fun onEvent(eventBus: GameVoiceEventBus) {
        // A flag of 1 turns the microphone on and any other value turns it off. With no TRTC
        // instance yet, flag 1 joins the room, which also starts local audio.
        if (eventBus.flag == 1) {
            if (trtcCloud == null) {
                if (checkAndRequestPermissions()) {
                    enterRoom()
                }
            } else {
                // The flag skips a startLocalAudio call when audio is already running.
                if (!localAudioOn) {
                    localAudioOn = true
                    trtcCloud!!.startLocalAudio()
                }
            }
        } else {
            if (trtcCloud != null) {
                if (localAudioOn) {
                    localAudioOn = false
                    trtcCloud!!.stopLocalAudio()
                }
            }
        }
    }

    @Subscribe
    fun onEvent(eventBus: GameOtherVoiceEventBus) {
        // Flag 1 unmutes all remote audio and any other value mutes it. The event is ignored while
        // there is no TRTC instance.
        if (eventBus.flag == 1) {
            if (trtcCloud != null) {
                if (remoteAudioMuted) {
                    remoteAudioMuted = false
                    trtcCloud!!.muteAllRemoteAudio(false)
                }
            }
        } else {
            if (trtcCloud != null) {
                if (!remoteAudioMuted) {
                    remoteAudioMuted = true
                    trtcCloud!!.muteAllRemoteAudio(true)
                }
            }
        }
    }


    @Subscribe
    open fun onEvent(eventBus: ExitVoiceEventBus?) {
        exitRoom()
    }

    private fun checkAndRequestPermissions(): Boolean {
        // Below API 23 permissions are granted at install time, so the method falls through and
        // returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionLists: MutableList<String> = ArrayList()
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLists.add(Manifest.permission.RECORD_AUDIO)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLists.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLists.add(Manifest.permission.CAMERA)
            }
            // Only the missing permissions are requested. Returning false tells the caller to wait
            // for onRequestPermissionsResult rather than enter now.
            if (permissionLists.size != 0) {
                ActivityCompat.requestPermissions(
                    this,
                    permissionLists.toTypedArray(),
                    requestCode
                )
                return false
            }
        }
        return true
    }

    /**
     * inRoom is set before the SDK join, so a second enter request made while already joined is
     * ignored. trtcCloud is non-null only between enterRoom and exitRoom.
     */
    var inRoom = false
    var trtcCloud: TRTCCloud? = null
    var localAudioOn = false
    var remoteAudioMuted = false

    private fun enterRoom() {
        // With no user id, the method shows a toast and returns, so inRoom stays false and a later
        // event can retry.
        if (TextUtils.isEmpty(UserSession.getUidString())) {
            CustomToast.showToast(this, "没有用户信息")
            return
        }
        if (inRoom || roomId == null) {
            LongLogger.logLong("GamePlayActivity", "isEnterRoom")
            return
        } else {
            inRoom = true
        }
        // A fresh instance and listener are set up once per room session, because exitRoom clears
        // the reference.
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(applicationContext)
            trtcCloud?.setListener(TrtcListener(this))

            val params = TRTCCloudDef.TRTCParams()
            params.sdkAppId = 0 // TRTC SDK app id
            params.userId = UserSession.getUidString()
            // The non-null assertion holds because roomId was checked for null above.
            params.roomId = roomId!!.toInt()
            params.userSig = ImConfig.userSig
            params.role = TRTCCloudDef.TRTCRoleAnchor
            trtcCloud?.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        }
        // Local audio is started on every successful entry, and the flag is kept in step for
        // GameVoiceEventBus.
        localAudioOn = true
        trtcCloud?.startLocalAudio()
    }

    fun exitRoom() {
        // The order is: stop the microphone, leave the room, then detach the listener before
        // dropping the reference. The next enterRoom then builds a new session.
        if (!inRoom) return
        inRoom = false
        trtcCloud?.let {
            it.stopLocalAudio()
            it.exitRoom()
            it.setListener(null)
        }
        trtcCloud = null
    }

    /**
     * Reads the activity through a WeakReference and skips error handling once the activity has
     * been collected.
     */
    inner class TrtcListener(activity: CommonWebviewAct) : TRTCCloudListener() {
        val activityRef: WeakReference<CommonWebviewAct>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            val activity = activityRef.get()
            if (activity != null) {
                Toast.makeText(activity, "onError: $errMsg[$errCode]", Toast.LENGTH_SHORT).show()
                // -3301: entering the room failed
                if (errCode == -3301) {
                    // exitRoom resets inRoom and trtcCloud, so a later EnterRoomEventBus can try
                    // to join again.
                    activity.exitRoom()
                }
            }
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {

        }
    }
}
