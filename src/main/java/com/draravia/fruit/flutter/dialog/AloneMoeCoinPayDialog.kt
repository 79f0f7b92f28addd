/*
 * Hosts a Flutter coin-recharge dialog and connects its channel calls to WeChat Pay, Alipay and a
 * web agreement page. The Flutter route gets the auth token and a pay type from the launching
 * Intent. onCreate registers the WeChat helper before any call can arrive. Each payment call
 * parses the order JSON in the "res" argument and passes it to the matching helper. Both result
 * callbacks then show a toast, post RechargeEventBus with the outcome and, on success,
 * UpUserEvenBus, and finally close the activity.
 */
package com.draravia.fruit.flutter.dialog

import android.content.Intent
import android.os.Bundle
import app.json.JsonUtils
import app.toast.CustomToast
import app.floating.UserSession
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.fruit.eventbus.RechargeEventBus
import com.draravia.fruit.flutter.common.FlutterDialogActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

/**
 * The deprecation points callers to RechargeMengDialogV2, but this class still runs when it is
 * launched.
 */
@Deprecated("弃用，使用原生支付弹窗", replaceWith = ReplaceWith("RechargeMengDialogV2"))
class AloneMoeCoinPayDialog : FlutterDialogActivity() {

    companion object {
        /**
         * This one string is both the Intent extra name and the page-parameter key, so the
         * launcher and the Flutter side use the same key.
         */
        const val PAY_TYPE_KEY = "payType"

        const val PAY_TYPE_1 = 1
        const val PAY_TYPE_2 = 2
        const val PAY_TYPE_3 = 3
        const val PAY_TYPE_4 = 4
        const val PAY_TYPE_5 = 5
        const val PAY_TYPE_6 = 6
    }

    /**
     * This is assigned in onCreate, so a "MoeCoinWXPay" call cannot reach it before it is
     * initialized.
     */
    private lateinit var wxPayment: WeChatPayHelper

    /**
     * The WeChat result is delivered through WXPayEntryActivity, so this object is installed there
     * with setPayCallback just before each WeChat payment.
     */
    private val wxPayCallback = object : WXPayEntryActivity.WxPayCallback {
        override fun onPayResult(success: Boolean, msg: String?) {
            CustomToast.showToast(activity, if (success) "充值成功" else "充值失败")
            if (success) {
                onRechargeSuccess()
                EventBus.getDefault().post(RechargeEventBus())
            } else {
                // Failures post RechargeEventBus(false), while successes use the no-argument form,
                // so subscribers can tell the two outcomes apart.
                EventBus.getDefault().post(RechargeEventBus(false))
            }
            // The dialog closes after either outcome, so a second payment needs a new launch.
            finish()
        }
    }

    /**
     * Unlike the WeChat callback, this one is passed straight into each Alipay call.
     */
    private val alipayCallback = object : AliPayHelper.PayCallback {
        override fun onPayResult(success: Boolean, msg: String) {
            CustomToast.showToast(activity, if (success) "充值成功" else "充值失败")
            if (success) {
                onRechargeSuccess()
                EventBus.getDefault().post(RechargeEventBus())
            } else {
                EventBus.getDefault().post(RechargeEventBus(false))
            }
            finish()
        }
    }

    override fun getPageName(): String {
        return "router_game_alonemoecoin"
    }

    override fun getPageParams(): Map<String, Any>? {
        return hashMapOf<String, Any>(
            Pair("token", UserSession.getAuthToken()),
            Pair(PAY_TYPE_KEY, intent.getIntExtra(PAY_TYPE_KEY, 3))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxPayment = WeChatPayHelper()
        // The helper is registered with this activity once per creation, before any payment call
        // can use it.
        wxPayment.register(activity)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {}

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "MoeCoinWXPay" -> {
                // The "res" JSON becomes a GoodsPayBean.ResBean, and only its app_wechat part goes
                // to WeChat.
                val bean = JsonUtils.parseString(call.argument<String>("res"), GoodsPayBean.ResBean::class.java)
                WXPayEntryActivity.setPayCallback(wxPayCallback)
                wxPayment.pay(bean.app_wechat)
            }

            "MoeCoinAlipayPay" -> {
                val bean = JsonUtils.parseString(call.argument<String>("res"), GoodsPayBean.ResBean::class.java)
                // A new AliPayHelper is made for each call and receives only the alipaystr order
                // string from app_ali.
                AliPayHelper().pay(activity, bean.app_ali.alipaystr, alipayCallback)
            }

            "close" -> {
                finish()
                // Calling this right after finish applies the bottom-slide exit animation to this
                // dialog's closing.
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
            }

            "goTopUpUrl" -> {
                val intent = Intent()
                // The web page is configured entirely from the extras in
                // UserSession.getPayAgreementBundle().
                intent.putExtras(UserSession.getPayAgreementBundle())
                intent.setClass(activity, ThirdPlatformWebViewActivity::class.java)
                startActivity(intent)

                // This right-to-left slide runs as the web page opens, and this dialog stays open
                // beneath it.
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
            }
        }
    }

    override fun onCancel(arguments: Any?) {}

    /**
     * UpUserEvenBus is posted only from the success branches, so listeners reload user data after
     * a completed recharge.
     */
    private fun onRechargeSuccess() {
        EventBus.getDefault().post(UpUserEvenBus())
    }
}
