/*
 * Handles the reply to the group request sent by CallManager.inviteGroupCall. On status ok it
 * builds the local user from UserSession and the other party from the constructor values. It picks
 * the launch mode from media_tp in the reply rather than from anything in the request, then
 * finishes AVMatchingActivity. Any other status shows the server message.
 */
package app.call2

import android.app.Activity
import app.call.ui.CallLauncher
import app.floating.UserSession
import app.json.JsonUtils
import app.net.RequestCallback
import app.toast.ToastUtils
import app.ui.stack.ActivityStackManager
import com.draravia.fruit.call.model.CallIdModel
import com.draravia.fruit.call.model.CallUserInfo
import com.draravia.fruit.flutter.AVMatchingActivity

internal class MatchCallback(
    private val uid: Int,
    private val avatar: String,
    private val nickname: String,
    private val activity: Activity
) :
    RequestCallback {
    /**
     * Failure only shows a toast; unlike CallRequestCallback, no throttle entry is reset here.
     */
    override fun httpFail(data: String, code: Int) {
        ToastUtils.showShort("网络请求失败")
    }

    override fun httpSuccess(data: String, code: Int) {

        val callIdModel: CallIdModel? = JsonUtils.parseString(data, CallIdModel::class.java)
        // A body that does not parse into CallIdModel produces no toast and no screen change.
        if (callIdModel != null) {
            if ("ok" == callIdModel.status) {
                val userCallInfo = CallUserInfo().apply {
                    this.userId = (UserSession.getUidString())
                    this.userAvatar = UserSession.getAvatarUrl()
                    this.userName = (UserSession.getNickname())
                }

                val otherCallInfo = CallUserInfo().apply {
                    this.userId = uid.toString()
                    this.userAvatar = (avatar)
                    this.userName = nickname
                }

                // media_tp 1 passes true and media_tp 2 passes false as the second argument. Any
                // other value starts no call, yet the matching screen is still finished below.
                if (callIdModel.res.media_tp == 1) {
                    CallLauncher.startCall(
                        activity,
                        true,
                        false,
                        userCallInfo,
                        otherCallInfo,
                        callIdModel.res.vc_id
                    )
                } else if (callIdModel.res.media_tp == 2) {
                    CallLauncher.startCall(
                        activity,
                        false,
                        false,
                        userCallInfo,
                        otherCallInfo,
                        callIdModel.res.vc_id
                    )
                }
//结束匹配界面。
                ActivityStackManager.getInstance().finishActivityOfClass(AVMatchingActivity::class.java)
            } else {
                ToastUtils.showShort(callIdModel.msg)
            }

        }
    }
}
