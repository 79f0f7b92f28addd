/*
 * Hosts a game web page and joins a TRTC voice room whose id comes from the page parameters.
 * EventBus events turn the local microphone and the remote audio on and off. A GameVoiceEventBus
 * with flag 1 checks runtime permissions first: if all are held it enters the room at once; if
 * not, onRequestPermissionsResult enters it once every requested permission is granted. The flags
 * inRoom, audioStarted and remoteMuted record what has been asked of the shared TRTCCloud
 * instance, so repeated events make no duplicate calls. onDestroy leaves the room and destroys the
 * shared instance, and the nested listener also leaves on error code -3301.
 */
package com.draravia.fruit.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import app.dialog.PermissionRationaleDialog
import app.floating.UserSession
import app.log.LongLogger
import app.im.ImConfig
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus
import com.draravia.fruit.eventbus.GameVoiceEventBus
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

open class GameWebViewAct : CommonLocalWebviewAct() {

    // Voice room id, taken from the page parameters
    private val fleetIdHolder: String? by lazy {
        params?.get("fleetId") as String?
    }

    /**
     * Set as soon as room entry begins and cleared only by exitTrtcRoom, which uses it to run its
     * teardown once.
     */
    var inRoom = false
    /**
     * Null until enterTrtcRoom creates it and again after exitTrtcRoom; the event handlers read
     * null as "no room".
     */
    var trtcCloud: TRTCCloud? = null
    /**
     * True while startLocalAudio has been called without a matching stopLocalAudio, so microphone
     * events only act on a change of state.
     */
    var audioStarted = false
    /**
     * True after remote audio was muted by a GameOtherVoiceEventBus; exitTrtcRoom resets it to
     * false.
     */
    var remoteMuted = false
    /**
     * Counts grants within a single onRequestPermissionsResult call and is reset to 0 at its end.
     */
    var grantedCount = 0
    var permissionRequestCode = 4096

    /**
     * Only requestPermissions uses this list; checkAndRequestPermissions checks its own three
     * permissions.
     */
    val requiredPermissions: Array<String> = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.CAMERA",
        "android.permission.RECORD_AUDIO",
        "android.permission.CAMERA",
        "android.permission.RECORD_AUDIO"
    )

    private fun getFleetId(): String? {
        return fleetIdHolder
    }
    /**
     * Returns true below API 23 or when all three permissions are held. Otherwise it asks for the
     * missing ones and returns false, and the flow resumes in onRequestPermissionsResult. A
     * checkSelfPermission result of 0 means granted.
     */
    private fun checkAndRequestPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val missing = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
                missing.add(Manifest.permission.RECORD_AUDIO)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (missing.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toTypedArray(), permissionRequestCode)
                return false
            }
        }
        return true
    }

    private fun enterTrtcRoom() {
        // Returns early only when already in a room and the id is known.
        if (inRoom && getFleetId() != null) {
            LongLogger.logLong("GamePlayActivity", "isEnterRoom" )
            return
        }

        // Set before the SDK calls, so a re-entrant call returns early.
        inRoom = true
        // The SDK object is created and the room entered only once per room; when trtcCloud
        // already exists, only local audio is restarted below.
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(applicationContext)
            // The listener holds the activity through a WeakReference rather than a strong one.
            trtcCloud?.setListener(TrtcEventListener(this))

            val params = TRTCCloudDef.TRTCParams()
            params.sdkAppId = 0 // placeholder for the TRTC SDKAppID
            val uid = UserSession.getUidString()

            params.userId = uid
            // fleetId must be a string that toInt can parse; a null or non-numeric value throws
            // here.
            params.roomId = getFleetId()!!.toInt()
            params.userSig = ImConfig.userSig
            // The anchor role lets this user publish audio into the room.
            params.role = TRTCCloudDef.TRTCRoleAnchor
            trtcCloud?.enterRoom(params, 0)
        }

        audioStarted = true
        trtcCloud?.startLocalAudio()
    }

    fun exitTrtcRoom() {
        // Returns at once when not in a room, so a second call, for example from onDestroy after
        // an error exit, does nothing.
        if (!inRoom) return
        inRoom = false

        // The listener is detached before the shared instance is destroyed below.
        trtcCloud?.let {
            it.stopLocalAudio()
            it.stopLocalPreview()
            it.exitRoom()
            it.setListener(null)
        }
        trtcCloud = null
        remoteMuted = false
        TRTCCloud.destroySharedInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exitTrtcRoom()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(eventBus: GameVoiceEventBus) {
        // Flag 1 turns the microphone on; any other value turns it off.
        if (eventBus.flag == 1) {
            val cloud = trtcCloud
            // With no SDK object yet, the room is joined only if the permissions are already held.
            if (cloud == null) {
                if (checkAndRequestPermissions()) enterTrtcRoom()
            } else if (!audioStarted) {
                audioStarted = true
                cloud.startLocalAudio()
            }
        } else {
            val cloud = trtcCloud
            // Stops only while audio is running, so repeated "off" events make a single SDK call.
            if (cloud != null && audioStarted) {
                audioStarted = false
                cloud.stopLocalAudio()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts only to the code used by checkAndRequestPermissions.
        if (requestCode == permissionRequestCode) {
            // Example: three permissions asked, two granted gives 2, not 3, so the toast shows.
            // With empty arrays the room is not entered.
            for (res in grantResults) {
                if (res == PermissionChecker.PERMISSION_GRANTED) {
                    grantedCount++
                }
            }
            if (grantResults.isNotEmpty() && grantedCount == permissions.size) {
                enterTrtcRoom()
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show()
            }
            // Reset so that the next permission result counts from zero.
            grantedCount = 0
        }
    }

    /**
     * Requests all six entries of requiredPermissions through AndPermission and shows a rationale
     * dialog; on grant it enters the room, and a denial does nothing.
     */
    fun requestPermissions() {
        AndPermission.with(this)
            .runtime()
            .permission(*requiredPermissions)
            .rationale(PermissionRationaleDialog())
            .onGranted(object : Action<MutableList<String>> {
                override fun onAction(permissions: MutableList<String>?) {
                    enterTrtcRoom()

                }
            })
            .onDenied(object : Action<MutableList<String>> {
                override fun onAction(permissions: MutableList<String>?) {

                }
            })
            .start()
    }

    @Subscribe
    fun onEvent(eventBus: GameOtherVoiceEventBus) {
        // Flag 1 unmutes all remote audio and other values mute it; each SDK call happens only on
        // a change of state and only when an SDK object exists.
        if (eventBus.flag == 1) {
            val cloud = trtcCloud
            if (cloud != null && remoteMuted) {
                remoteMuted = false
                cloud.muteAllRemoteAudio(false)
            }
        } else {
            val cloud = trtcCloud
            if (cloud != null && !remoteMuted) {
                remoteMuted = true
                cloud.muteAllRemoteAudio(true)
            }
        }
    }

    class TrtcEventListener(
        activity: GameWebViewAct
    ) : TRTCCloudListener() {
        val activityRef: WeakReference<GameWebViewAct> = WeakReference(activity)

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
        }

        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            // If the activity has already been collected, errors are ignored.
            activityRef.get()?.let { act ->
                Toast.makeText(act, "onError: $errMsg[$errCode]", Toast.LENGTH_SHORT).show()
                // Only this error code also leaves the room; other errors just show a toast.
                if (errCode == -3301) {
                    act.exitTrtcRoom()
                }
            }
        }
    }
}
