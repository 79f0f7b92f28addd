/*
 * Shows a greeting popup at most once per day from a FragmentActivity. showIfNeeded blocks
 * re-entry with the showing flag, then asks shouldShowToday, which compares the stored last-shown
 * time with today's start and stores today's start at once. Female users go straight to
 * PageNavigator.checkSayHiDialog and count as shown for today. Other users trigger a hello-users
 * request: a non-empty list opens HelloManDialog. An empty list, a failed response or an exception
 * resets the stored time to 0, so the popup may be tried again the same day, and then falls back
 * to checkSayHiDialog.
 */
package app.popup

import androidx.fragment.app.FragmentActivity
import app.config2.GameApi
import app.floating.PageNavigator
import app.floating.UserSession
import app.net2.ApiClient
import app.ui.dialog3.HelloManDialog
import app.util.DateUtils
import app.util.SpUtils
import com.draravia.fruit.anylayer.dialog.DialogLayer
import com.draravia.fruit.anylayer.popup.PopupLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 管理每日弹窗逻辑：
 * - 每天首次调用时尝试显示弹窗
 * - 防止重复弹出
 */
object DailyPopupManager {
    var popupLayer: PopupLayer? = null

    var dialogLayer: DialogLayer? = null

    /**
     * Set while a check or request is in progress, so a second call returns at once. It is cleared
     * before each return and when the coroutine finishes.
     */
    private var showing = false

    const val LAST_SHOW_TIME_KEY = "LastShowTime"

    private val service: GameApi by lazy { ApiClient.getApi() }

    /** 判断今天是否应该展示 */
    private fun shouldShowToday(activity: FragmentActivity): Boolean {
        val todayStart = DateUtils.getTodayStartMillis()
        // The default 0L makes the very first call show. If yesterday's start is stored, it is
        // below today's start, so the popup shows and today's start is stored; a second call the
        // same day sees equal values and returns false.
        val lastShowTime = SpUtils.get(activity, LAST_SHOW_TIME_KEY, 0L) as Long
        val should = lastShowTime < todayStart

        if (should) {
            SpUtils.put(activity, LAST_SHOW_TIME_KEY, todayStart) // 立即记录本次展示时间
        }
        return should
    }

    fun showIfNeeded(activity: FragmentActivity) {
        if (showing) return
        showing = true

        val need = shouldShowToday(activity)
        if (need.not()) {
            showing = false
            return
        }

        if (UserSession.isFemale()) {
            PageNavigator.checkSayHiDialog(activity)
            showing = false
            return
        }

        // The request runs in a new main-dispatcher scope created for this call, so the result and
        // dialog are handled on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val res = service.getHelloUsers()
                if (res.isSuccess()) {
                    val result = res.res
                    if (result.list.isNullOrEmpty()) {
                        // Resetting to 0 lets the next showIfNeeded call on the same day pass
                        // shouldShowToday again.
                        SpUtils.put(activity, DailyPopupManager.LAST_SHOW_TIME_KEY, 0L) //无数据时重置
                        PageNavigator.checkSayHiDialog(activity)
                    } else {
                        // 创建自定义弹窗
                        HelloManDialog(
                            activity,
                            res.res
                        )
                            .show()
                    }
                } else {
                    SpUtils.put(activity, DailyPopupManager.LAST_SHOW_TIME_KEY, 0L) //失败时重置
                    //检测是否需要弹出打招唿弹窗
                    PageNavigator.checkSayHiDialog(activity)
                }
                showing = false
            } catch (e: Exception) {
                showing = false
                SpUtils.put(activity, LAST_SHOW_TIME_KEY, 0L) // 发生异常时重置，允许再次展示
                //检测是否需要弹出打招唿弹窗
                PageNavigator.checkSayHiDialog(activity)
            }
        }
    }
}
