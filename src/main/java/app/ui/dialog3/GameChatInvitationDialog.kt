/*
 * Shows a dialog for a game invitation carried in a chat custom message, then either starts the
 * game or reports the invitation as declined. The lazy binding decodes the message payload and
 * fills a "self" and an "other" column based on whether the current user is userId1. It also
 * stores the parsed bean and oppositeUserId, which the click path and the dismiss path both read
 * later. Accepting sets isCompleted and starts the game for the message's game type. Dismissing
 * without accepting sends a report with finishOrNot 2.
 */
package app.ui.dialog3

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.databinding.DataBindingUtil
import app.config2.AppConfig
import app.config2.GameApi
import app.dialog2.LoadingDialog
import app.floating.UserSession
import app.json.JsonUtils
import app.log2.LogDispatcher
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.ui.stack.ActivityStackManager
import app.util.ImageLoader
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.fruit.activity.GameMatchFreeChargeActivity
import com.draravia.fruit.activity.SnakeGameActivity
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogGameChatInvitationBinding
import com.tencent.imsdk.TIMCustomElem
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameChatInvitationDialog(
    val activity: Activity,
    val messageInfo: MessageInfo,
) : BaseDialog<GameChatInvitationDialog>(activity) {

    private val logTag = GameChatInvitationDialog::class.simpleName

    private val loadingDialog: LoadingDialog = LoadingDialog(context)

    /**
     * Stays null until viewBinding is first read; every later reader uses safe calls, so reading
     * it earlier yields a null game type and no action.
     */
    private var mCustomMsgStringBean: CustomMsgStringBean? = null

    /**
     * Built on first access, which happens in onCreateView, so the parsing and the oppositeUserId
     * assignment below run before any click or dismiss handler can read them.
     */
    private val viewBinding: DialogGameChatInvitationBinding by lazy {
        val inflate = DataBindingUtil.inflate<DialogGameChatInvitationBinding>(
            layoutInflater,
            R.layout.dialog_game_chat_invitation,
            null,
            false
        )
        // 设置游戏相关数据
        val elem = messageInfo.element as TIMCustomElem
        // The cast requires a TIMCustomElem element; any other message element throws
        // ClassCastException while the view is created.
        val msgData = elem.data
        val dataStr = String(msgData, Charsets.UTF_8)
        // Parses the payload in two stages (see parseCustomMsgBean); the !! uses below rely on
        // this assignment.
        mCustomMsgStringBean = parseCustomMsgBean(dataStr)
        val extraMessage =
            mCustomMsgStringBean!!.messageDataBean.extraMessage
        inflate.gameType = extraMessage.gameType

        var isInvited: Boolean = true //自己是否为邀请方
        // Index 1 is treated as the current user's slot; any other uid falls to the else branch,
        // including one that matches neither user.
        if (extraMessage.userId1 == UserSession.getUidString()) {
            ImageLoader.load(inflate.avatarsSelf, extraMessage.userAvatar1, 0, -1)
            ImageLoader.load(inflate.avatarsOther, extraMessage.userAvatar2, 0, -1)
            inflate.nameSelfTv.text = extraMessage.userNickName1
            inflate.nameOtherTv.text = extraMessage.userNickName2
            // Only gender 1 gives the man icon; 0, 2 or any other value shows the woman icon.
            val selfSexIconRes = if (mCustomMsgStringBean!!.messageDataBean.extraMessage.gender1 == 1)
                R.drawable.icon_man
            else
                R.drawable.icon_woman
            val otherSexIconRes = if (mCustomMsgStringBean!!.messageDataBean.extraMessage.gender2 == 1)
                R.drawable.icon_man
            else
                R.drawable.icon_woman

            // Kept for both report requests, which send it as oppositeUserId.
            oppositeUserId = extraMessage.userId2

            inflate.sexSelfImg.setImageResource(selfSexIconRes)
            inflate.sexOtherImg.setImageResource(otherSexIconRes)

        } else {
            isInvited = false
            ImageLoader.load(inflate.avatarsSelf, extraMessage.userAvatar2, 0, -1)
            ImageLoader.load(inflate.avatarsOther, extraMessage.userAvatar1, 0, -1)
            inflate.nameSelfTv.text = extraMessage.userNickName2
            inflate.nameOtherTv.text = extraMessage.userNickName1
            val selfSexIconRes = if (mCustomMsgStringBean!!.messageDataBean.extraMessage.gender2 == 1)
                R.drawable.icon_man
            else
                R.drawable.icon_woman

            val otherSexIconRes = if (mCustomMsgStringBean!!.messageDataBean.extraMessage.gender1 == 1)
                R.drawable.icon_man
            else
                R.drawable.icon_woman

            // Here userId1 becomes the opposite user, mirroring the branch above.
            oppositeUserId = extraMessage.userId1

            inflate.sexSelfImg.setImageResource(selfSexIconRes)
            inflate.sexOtherImg.setImageResource(otherSexIconRes)
        }
        // Neither when below has an else branch, so a gameType other than 1 or 2 leaves
        // displayName unset.
        if (isInvited) {
            //根据游戏类型
            when (inflate.gameType) {
                GOMOKU_TYPE -> {
                    inflate.displayName = "对方已接受你的五子棋邀请"
                }

                SNAKE_TYPE -> {
                    inflate.displayName = "对方已接受你的贪吃蛇邀请"
                }
            }
        } else {
            //根据游戏类型
            when (inflate.gameType) {
                GOMOKU_TYPE -> {
                    inflate.displayName = "已接受对方的五子棋邀请"
                }

                SNAKE_TYPE -> {
                    inflate.displayName = "已接受对方的贪吃蛇邀请"
                }
            }
        }

        // Gives the binding access to onClick and dismissDialog.
        inflate.invitation = InvitationClickHandler()

        inflate
    }


    private var isShowing: Boolean = false

    private val dismissListener = DismissListener()

    /**
     * Set by handleInvitationStart and read by DismissListener so an accepted invitation is not
     * also reported as declined.
     */
    private var isCompleted = false

    private var oppositeUserId: String? = null

    /**
     * Reading viewBinding here triggers the lazy parse and view setup.
     */
    override fun onCreateView(): View {
        LogDispatcher.info(logTag, "onCreateView()")

        // 设置对话框的消失监听器
        setOnDismissListener(dismissListener)

        // 返回绑定对象的根视图
        return viewBinding.root
    }

    /**
     * 在显示对话框之前设置对话框的UI属性。
     * 这个方法用于配置对话框的宽度比例。
     */
    override fun setUiBeforShow() {
        // 设置对话框宽度占屏幕宽度的90%
        widthScale(0.9f)
    }


    inner class InvitationClickHandler {
        var elapsedMillis: Long = 0

        fun onClick() {
            handleInvitationStart()
        }

        fun dismissDialog() {
            dismiss()
        }
    }

    private fun handleInvitationStart() {
        //接受邀请开启游戏
        isCompleted = true
        CoroutineScope(Dispatchers.Main).launch {
            val gameType =
                mCustomMsgStringBean?.messageDataBean?.extraMessage?.gameType
            // A null or unknown game type does nothing, but isCompleted has already been set to
            // true.
            when (gameType) {
                GOMOKU_TYPE -> {
                    //五子棋
                    finishOrderAndOpenCharge()
                }

                SNAKE_TYPE -> {
                    //贪吃蛇
                    startSnakeGame()
                }
            }

        }
    }

    private fun startSnakeGame() {
        val userId1 = mCustomMsgStringBean?.messageDataBean?.extraMessage?.userId1
        val userId2 = mCustomMsgStringBean?.messageDataBean?.extraMessage?.userId2
        // Gets the other user's id: if the current uid equals userId1, userId2 is stored;
        // otherwise userId1 is stored.
        SnakeGameActivity.lastOrderId =
            if (UserSession.getUidString() == userId1) userId2 else userId1
        SnakeGameActivity.start(ActivityStackManager.getInstance().topActivity, "", 1)
    }

    /**
     * Reports the order with finishOrNot 1, then opens the charge screen for the same orderId.
     */
    suspend fun finishOrderAndOpenCharge() {
        withContext(Dispatchers.Main) {
            // String templates turn a null oppositeUserId or orderId into the text "null" in the
            // request.
            val map = hashMapOf(
                "token" to UserSession.getAuthToken(),
                "oppositeUserId" to "$oppositeUserId",
                "finishOrNot" to 1,
                "orderId" to "${mCustomMsgStringBean?.messageDataBean?.extraMessage?.orderId}",
            )
            // A failed report is only logged, and execution still reaches the activity launch
            // below.
            try {
                val body = RetrofitClient.getInstance().buildJsonRequest(JsonUtils.toJson(map))
                val commonBean = HttpClientConfig
                    .createGsonService(GameApi::class.java, AppConfig.ORDER_URL)
                    .reportAdFinish(body)
            } catch (e: Exception) {
                LogDispatcher.info(logTag, "reportAdFinish failed: ${e.message}")
            }

            GameMatchFreeChargeActivity.launchWithSync(
                ActivityStackManager.getInstance().topActivity,
                mCustomMsgStringBean?.messageDataBean?.extraMessage?.orderId,
                true
            )
        }
    }

    /**
     * Sends a report only when the dialog closes while isCompleted is still false.
     */
    inner class DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            // 未接受邀请就关闭对话框时，上报订单状态
            if (!isCompleted) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Uses the same request shape as finishOrderAndOpenCharge, differing only in
                    // finishOrNot 2.
                    val map = hashMapOf(
                        "token" to UserSession.getAuthToken(),
                        "oppositeUserId" to "$oppositeUserId",
                        "finishOrNot" to 2,
                        "orderId" to "${mCustomMsgStringBean?.messageDataBean?.extraMessage?.orderId}",
                    )
                    try {
                        val body = RetrofitClient.getInstance().buildJsonRequest(JsonUtils.toJson(map))
                        HttpClientConfig
                            .createGsonService(GameApi::class.java, AppConfig.ORDER_URL)
                            .reportAdFinish(body)
                    } catch (e: Exception) {
                        // The error is logged and nothing further happens after the dialog is
                        // gone.
                        LogDispatcher.info(logTag, "reportAdFinish failed: ${e.message}")
                    }
                }
            }
        }
    }

    fun getLogTag(): String? {
        return logTag
    }

    /**
     * The outer JSON holds msg_data as a string that is itself JSON; it is parsed a second time
     * into MessageDataBean and attached to the outer bean.
     */
    private fun parseCustomMsgBean(jsonData: String): CustomMsgStringBean {
        val bean = JsonUtils.parseString(jsonData, CustomMsgStringBean::class.java)
        bean.messageDataBean = JsonUtils.parseString(
            bean.msg_data,
            CustomMsgStringBean.MessageDataBean::class.java
        )
        return bean
    }

    companion object {
        // 游戏类型
        const val GOMOKU_TYPE = 1
        const val SNAKE_TYPE = 2
    }
}
