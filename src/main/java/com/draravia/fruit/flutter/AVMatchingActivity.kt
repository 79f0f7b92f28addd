/*
 * Hosts the Flutter page for audio or video matching and serves its method calls. onCreate reads
 * the audio flag from the launching intent. That flag feeds both the isAudio page parameter and
 * the call type sent to CallManager. getPageParams fills the rest of the page data from
 * UserSession. The needRealNameAuth and needRealPersonAuth calls open a check dialog, and the
 * avCommunicate call starts a group call invite.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import app.call2.CallManager
import app.ui.dialog3.CheckUserDialog
import app.floating.UserSession
import com.draravia.fruit.flutter.common.BaseBoostActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AVMatchingActivity : BaseBoostActivity() {

    companion object {
        /**
         * Intent boolean extra key read in onCreate; if it is absent, audio stays false and the
         * page runs as video matching.
         */
        const val EXTRA_AUDIO = "extra_audio"
    }

    private var audio: Boolean = false

    override fun getPageName(): String {
        return "router_av_matching_page"
    }

    /**
     * The wait length and the audio and video fees all come from the same video chat config, so
     * the page shows the server values for both fees whatever the mode.
     */
    override fun getPageParams(): Map<String, Any>? {
        val params = mutableMapOf<String, Any>()

        params["token"] = UserSession.getAuthToken()
        params["gender"] = UserSession.getUserInfo().gender
        params["avatar"] = UserSession.getAvatarUrl()
        params["isAudio"] = audio
        params["countTime"] = UserSession.getVideoChatConfig().wait_len
        params["audioMatchFee"] = UserSession.getVideoChatConfig().audio_price
        params["videoMatchFee"] = UserSession.getVideoChatConfig().video_price
        //是否实名认证
        params["isRealName"] = UserSession.isVerified()
        //是否真人头像
        params["isRealPerson"] = UserSession.isAvatarStatOk()
        return params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audio = intent.getBooleanExtra(EXTRA_AUDIO, false)
    }

    /**
     * Dispatches by method name; any name not listed here does nothing.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "needRealNameAuth" -> {
                // Dialog mode 1 is used for real-name checks and 2 for real-person avatar checks.
                val checkUserDialog = CheckUserDialog(this, 1)
                checkUserDialog.show()
            }
            "needRealPersonAuth" -> {
                val checkUserDialog = CheckUserDialog(this, 2)
                checkUserDialog.show()
            }
            "avCommunicate" -> {
                // Each unchecked cast throws if a key is missing or holds another type, so Flutter
                // must send userId, qunId and gender as integers and avatar and nickname as
                // strings.
                val params = call.arguments as Map<*, *>
                //participator
                val participator = params["userId"] as Int
                //被呼叫的动态id
                val id = params["qunId"] as Int
                //被呼叫人的信息
                val avatar = params["avatar"] as String
                val nickname = params["nickname"] as String
                val gender = params["gender"] as Int
                // For example, an activity opened with EXTRA_AUDIO true sends type 2, and
                // otherwise type 1; the qunId is widened to Long for the invite.
                val type = if (audio) {
                    2
                } else {
                    1
                }
                CallManager.inviteGroupCall(this, type, id.toLong(), participator, avatar, nickname)
            }
        }

    }

    /**
     * No event stream is provided, so listen and cancel do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }
}
