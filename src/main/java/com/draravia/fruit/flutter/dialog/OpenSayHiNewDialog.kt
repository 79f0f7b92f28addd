/*
 * Shows the Flutter batch-greeting dialog for VIP users. It runs on BaseBoostActivity and adds an
 * isVip flag to the same greeting arguments used by the one-tap dialog. It registers on EventBus
 * and keeps the latest channel Result. When a MainUserInfoEventBus event arrives, it answers that
 * Result with the current isVip value. This lets a Flutter call such as "vipUpdate", which opens
 * the VIP page, get the refreshed status back later.
 */
package com.draravia.fruit.flutter.dialog

import android.os.Bundle
import android.view.WindowManager
import app.toast.CustomToast
import app.floating.PageNavigator
import app.floating.UserSession
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.YddApp
import com.draravia.ydd.evenbus.MainUserInfoEventBus
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * vip批量招呼弹窗
 */
class OpenSayHiNewDialog : BaseBoostActivity() {

    /**
     * Every onMethodCall overwrites this field, and onEvent clears it before replying, so each
     * stored Result gets at most one answer.
     */
    private var pendingResult: MethodChannel.Result? = null

    override fun getPageName(): String {
        return "router_chat_new_opensayhi"
    }

    override fun getPageParams(): Map<String, Any>? {
        val map = hashMapOf<String, Any>(
                Pair("token", UserSession.getAuthToken()),
                Pair("isVip", UserSession.getUserInfo()?.is_vip ?: 0)
        )

        // This picks the same gender-based greeting list as the one-tap dialog, falling back to an
        // empty list.
        map["sayHello"] = (if (UserSession.isGenderKnown()) {
            YddApp.getDictInfo().res.fruitConfig?.sayHello
        } else {
            YddApp.getDictInfo().res.fruitConfig?.sayHelloWomen
        }) ?: ArrayList<String>()
        return map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pan mode moves the window up rather than resizing it when the keyboard opens. It is set
        // before super.onCreate so it applies when the base activity builds its view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)

        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onEvent(bus: MainUserInfoEventBus) {
        //vip有更新直接更新到flutter侧
        val map = hashMapOf<String, Any>(
                Pair("isVip", UserSession.getUserInfo()?.is_vip ?: 0)
        )
        // The field is copied and cleared before success is called, so a second event finds null
        // and does not reply again.
        val result = pendingResult
        pendingResult = null
        result?.success(map)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {}

    /**
     * isMan bool
     * helloState int   == 0 时表示成功
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The Result is stored before dispatch, so a later VIP update can answer whichever call
        // came last, not only "vipUpdate".
        pendingResult = result
        when (call.method) {
            "closeError" -> {
                val errStr = call.argument<String>("errStr")
                CustomToast.showToast(activity, errStr)
            }
            "activated" -> {
                val stat = call.argument<Int>("helloState")
                val isMan = call.argument<Boolean>("isMan")
                if (stat == 0) {
                    CustomToast.showToast(activity, "自动打招呼已开启")
                    if (isMan!!) PageNavigator.noOpActivity(activity)
                } else {
                    CustomToast.showToast(activity, "自动打招呼已关闭")
                }
                finish()
            }

            "vipUpdate" -> {
                // The dialog stays open here so the stored Result can still be answered when a
                // MainUserInfoEventBus event arrives.
                PageNavigator.openMatchVipPage(activity)
            }

            "close" -> finish()
        }
    }

    override fun onCancel(arguments: Any?) {}
}
