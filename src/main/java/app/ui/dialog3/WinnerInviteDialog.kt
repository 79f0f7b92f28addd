/*
 * Looks up a shared match room and offers it in a dialog. fetchAndShow posts the search request
 * and, on success, builds the dialog from the returned room info. setUiBeforShow fills in the
 * name, people count, capped score, rate, avatar and badges, and picks the button text by room
 * status. Tapping apply first calls the receive endpoint. For status 1 it then joins the room by
 * fleet id and opens the fleet page; for any other status it only reports the receive result.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config2.GameApi
import app.floating.PageNavigator
import app.net2.ApiClient
import app.network.toRequestBody
import app.toast.CustomToast
import app.util.ImageLoader
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.fruit.bean.JoinWinnerRoomBean
import com.draravia.fruit.bean.WinnerRoomBean
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 邀请接受弹窗。
 * 展示房间信息（昵称、人数、封顶、倍率），提供"领取本金开始打牌"按钮。
 *
 * @param context    上下文
 * @param roomInfo   从接口拿到的房间数据
 */
class WinnerInviteDialog(
    context: Context,
    val roomInfo: WinnerRoomBean.RoomInfo
) : BaseDialog<WinnerInviteDialog>(context) {

    /**
     * This is resolved lazily on the first apply tap. fetchAndShow calls ApiClient.getApi()
     * directly because it runs before any dialog instance exists.
     */
    private val apiService: GameApi by lazy { ApiClient.getApi() }

    override fun onCreateView(): View = layoutInflater.inflate(R.layout.dialog_winner_invite, null, false)

    override fun setUiBeforShow() {
        // 设置弹窗宽度比例为 0.85
        widthScale(0.85f)

        findViewById<TextView>(R.id.tv_name).text = roomInfo.nickname
        findViewById<TextView>(R.id.tv_content).text =
            context.getString(R.string.winner_content, roomInfo.people_num)
        findViewById<TextView>(R.id.tv_top_fen).text =
            context.getString(R.string.winner_top_fen, roomInfo.capped_score)
        findViewById<TextView>(R.id.tv_yin_rate).text =
            context.getString(R.string.winner_rate, roomInfo.rate_yin)

        // 加载头像
        ImageLoader.load(roomInfo.avatar, findViewById<ImageView>(R.id.iv_avatar), R.drawable.head_portrait, R.drawable.head_portrait)

        // Both badges are only ever made visible here, never hidden, so the layout's default
        // decides the other case. For example, is_double 1 leaves tv_not_double as the layout set
        // it.
        if (roomInfo.is_double == 0) {
            findViewById<RadiusTextView>(R.id.tv_not_double).visibility = View.VISIBLE
        }
        if (roomInfo.is_voice == 1) {
            findViewById<RadiusTextView>(R.id.tv_voice).visibility = View.VISIBLE
        }

        // 根据房间状态设置按钮文本
        findViewById<RadiusTextView>(R.id.tv_apply).text =
            if (roomInfo.stat == 1) "领取本金开始打牌"
            else "领取本金"

        // 设置点击监听器
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }

        // The receive call runs for every status. With stat 1 the join request follows straight
        // after, so that path makes two calls, receive then join, and only the join response
        // decides the toast or navigation.
        findViewById<RadiusTextView>(R.id.tv_apply).setOnClickListener {
            // 点击领取按钮时，启动一个协程
            CoroutineScope(Dispatchers.Main).launch {
                // Network errors and failed casts end up in the catch, which logs, shows a message
                // and leaves the dialog open.
                try {
                    // 使用 apiService 领取
                    val resp = apiService.receiveWinnerMatchRoom()

                    // 房间状态不为 1 时，只提示领取结果
                    if (roomInfo.stat != 1) {
                        // 如果领取成功，则显示一个Toast提示
                        if (resp.isSuccess()) {
                            CustomToast.showToast(context, "领取成功")
                        } else {
                            // 如果领取失败，则显示响应消息
                            CustomToast.showToast(context, resp.msg)
                        }
                        // 关闭当前对话框
                        dismiss()
                        return@launch
                    }

                    // 房间状态为 1 时，加入房间
                    if (roomInfo.stat == 1) {
                        // 创建一个请求
                        val joinReq = mapOf(
                            "fleet_id" to roomInfo.fleet_id,
                            "password" to ""
                        ).toRequestBody()

                        // 使用 apiService 加入赢家比赛房间
                        val resp = apiService.joinWinnerMatchRoom(joinReq)

                        // 如果加入房间成功，则打开车队页面
                        if (resp.isSuccess()) {
                            // A res of another type throws here and is handled by the catch, so the
                            // page does not open and the dialog stays up.
                            val info = resp.res as JoinWinnerRoomBean
                            // The room and fleet ids passed here come from the join response
                            // rather than from roomInfo.
                            PageNavigator.openFleetPageWithId(context, info.fleet_room_id, info.fleet_id, 0)
                        } else {
                            // 如果加入房间失败，则显示响应消息
                            CustomToast.showToast(context, resp.msg)
                        }

                        // 关闭当前对话框
                        dismiss()
                    }
                } catch (e: Exception) {
                    // 如果在执行过程中出现异常，则记录异常并提示用户
                    timber.log.Timber.e(e)
                    CustomToast.showToast(context, "网络异常，请稍后重试")
                }
            }
        }
    }

    companion object {
        /**
         * 通过 fleetId 和 shareUid 查询房间信息，请求成功则弹窗。
         * 该查询在协程中进行。
         *
         * @param context   上下文，将用于弹窗的展示。
         * @param fleetId   车队ID。
         * @param shareUid  分享用户的ID。
         */
        fun fetchAndShow(context: Context, fleetId: Long, shareUid: Long) {
            // A new scope on Dispatchers.Main is created for each call, so the dialog is built and
            // shown on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // 使用 apiService 搜索赢家比赛房间，查询条件包括 fleetId 和 shareUid
                    val searchResp = ApiClient.getApi().searchWinnerMatchRoom(
                        mapOf("fleet_id" to fleetId, "share_uid" to shareUid).toRequestBody()
                    )

                    // 如果搜索房间成功，则创建一个新的WinnerInviteDialog实例，并展示它
                    if (searchResp.isSuccess()) {
                        // A failed response shows nothing. A successful response whose res is not
                        // a WinnerRoomBean throws here and is only logged at debug level, so no
                        // dialog appears.
                        val data = searchResp.res as WinnerRoomBean
                        WinnerInviteDialog(context, data.room_info).show()
                    }
                } catch (e: Exception) {
                    // 如果在执行过程中出现异常，则记录异常
                    timber.log.Timber.d(e)
                }
            }
        }
    }
}
