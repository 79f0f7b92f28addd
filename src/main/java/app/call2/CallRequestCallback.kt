/*
 * Handles the reply to the one-to-one invite sent by CallManager.callUser. A reply with status ok
 * and a res body launches the call screen through CallLauncher, using the local user from
 * UserSession and the callee passed to the constructor. Codes 2035 and 5005 get the server message
 * or the recharge dialog, and anything else gets a toast. Both success and failure call
 * resetThrottleAfterDelay for REQUEST_MSG_ID with 500 ms.
 */
package app.call2

import android.app.Activity
import app.call.ui.CallLauncher
import app.floating.UserSession
import app.json.JsonUtils
import app.net.RequestCallback
import app.throttle.ThrottleHandler.Companion.REQUEST_MSG_ID
import app.toast.ToastUtils
import com.draravia.fruit.dialog.RechargeMengDialog
import app.ui.stack.ActivityStackManager
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.call.model.CallIdModel
import com.draravia.fruit.call.model.CallUserInfo

internal class CallRequestCallback(
    private val userId: String,
    private val otherAvatar: String,
    private val otherName: String,
    private val mediaType: Int
) :
    RequestCallback {
    override fun httpFail(data: String, code: Int) {
        ToastUtils.showShort("网络请求失败")
        BaseApplication.dataStore.resetThrottleAfterDelay(REQUEST_MSG_ID, 500)
    }

    override fun httpSuccess(data: String, code: Int) {
        var activity = ActivityStackManager.getInstance().getTopActivity()

        val callIdModel: CallIdModel? = JsonUtils.parseString(data, CallIdModel::class.java)
        if (callIdModel != null && "ok" == callIdModel.status && callIdModel.res != null) {
            val userCallInfo = CallUserInfo().apply {
                this.userId = (UserSession.getUidString())
                this.userAvatar = UserSession.getAvatarUrl()
                this.userName = (UserSession.getNickname())
            }

            val otherCallInfo = CallUserInfo().apply {
                this.userId = this@CallRequestCallback.userId
                this.userAvatar = (otherAvatar)
                this.userName = otherName
            }

            // The second argument is true only for mediaType 1; every other value, including 2,
            // takes the else branch.
            if (mediaType == 1) {
                CallLauncher.startCall(
                    activity,
                    true,
                    false,
                    userCallInfo,
                    otherCallInfo,
                    callIdModel.res.vc_id
                )
            } else {
                CallLauncher.startCall(
                    activity,
                    false,
                    false,
                    userCallInfo,
                    otherCallInfo,
                    callIdModel.res.vc_id
                )
            }


        } else if (callIdModel != null && callIdModel.code == 2035) {
            ToastUtils.showShort(callIdModel.msg)
        } else if (callIdModel != null && callIdModel.code == 5005) {

            // 5005 opens the recharge dialog with code 5, the code ensureBalance uses for an audio
            // shortfall, whatever mediaType is.
            RechargeMengDialog.showDialog(
                (activity as? Activity) ?: ActivityStackManager.getInstance().getTopActivity(),
                5
            )
        } else {
            // Reached for other codes, for a status that is not ok, and when parsing failed; a
            // null model falls back to the fixed network-failure text.
            ToastUtils.showShort(callIdModel?.msg ?: "网络请求失败")
        }

        // Runs after every branch above, so the REQUEST_MSG_ID entry is set back to its initial
        // time half a second after any reply.
        BaseApplication.dataStore.resetThrottleAfterDelay(REQUEST_MSG_ID, 500)
    }

}
