/*
 * Hosts the Flutter waiting-for-payment page and passes it order details taken from the launching
 * intent. It carries out contact, WeChat or Alipay top-up, and web page requests sent over the
 * method channel. Payment outcomes go back as separate "WxBindOk" or "AliPayBindOk" invocations
 * carrying isOk 1 or 0, not through the call's result. onCreate must run before "bindWx" so that
 * wxPayment exists.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import app.account.ChatNavigator
import app.floating.UserSession
import app.json.JsonUtils
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

class GameWaitPayActivity : BaseBoostActivity() {

    private lateinit var wxPayment: WeChatPayHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once with this activity, and every WeChat payment on this page reuses it.
        wxPayment = WeChatPayHelper().apply { register(this@GameWaitPayActivity) }
    }

    override fun getPageName() = "router_game_wait_pay"

    /**
     * Missing string extras become "" and missing ints become 0, so no value put into the
     * Any-typed map is null.
     */
    override fun getPageParams(): Map<String, Any>? {
        val params = HashMap<String, Any>()
        val token = UserSession.getAuthToken()
        params["token"] = token
        // The default here is 0, while the search page defaults gameType to 1.
        params["gameType"] = intent.getIntExtra("gameType", 0)
        params["price"] = intent.getIntExtra("price", 0)
        params["avatar"] = intent.getStringExtra("avatar")?:""
        params["name"] = intent.getStringExtra("name")?:""
        params["godId"] = intent.getStringExtra("godId")?:""
        params["gameName"] = intent.getStringExtra("gameName")?:""
        params["acceptWeek"] = intent.getStringExtra("acceptWeek")?:""
        params["acceptHour"] = intent.getStringExtra("acceptHour")?:""
        return params
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) = Unit
    override fun onCancel(arguments: Any?) = Unit

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Method names not matched below are ignored, and no reply is sent for them.
        when(call.method) {
            "orderInfo" -> {
                // 马上联系他，需要传递的参数
                val godId: Int? = call.argument("godId")
                val ggOrdId: String? = call.argument("orderInfo")
                val nickName: String? = call.argument("nickName")
                // A missing "godId" becomes the text "null", because the id is typed Int?.
                ChatNavigator.startChat(godId.toString(), ggOrdId, nickName)
                finish() // 点击了对应的按钮就关闭本页面
            }
            "bindWx" -> {
                // 微信充值
                val json = call.arguments<String>()
                // Parses the JSON string argument. Only the app_wechat part is used in this
                // branch.
                val response = JsonUtils.parseString( json, GoodsPayBean.ResBean::class.java)
                // Installed before pay(), so the result delivered to WXPayEntryActivity reaches
                // this page.
                WXPayEntryActivity.setPayCallback(object : WXPayEntryActivity.WxPayCallback {

                    override fun onPayResult(isSuccess: Boolean, message: String?) {
                        this@GameWaitPayActivity.showToast(
                            if (isSuccess) "充值成功" else "充值失败"
                        )
                        val map = HashMap<String, Any>().apply {
                            put("isOk", if (isSuccess) 1 else 0)
                        }
                        // For example, a failed payment shows "充值失败" and sends {isOk: 0} to
                        // Flutter.
                        FlutterChannel.methodChannel.invokeMethod("WxBindOk", map)
                    }
                })
                wxPayment.pay(response.app_wechat)
            }
            "bindAlipay" -> {
                // 支付宝充值
                val json = call.arguments<String>()
                val response = JsonUtils.parseString( json, GoodsPayBean.ResBean::class.java)

                // A new Alipay helper is built for each call and given the order string from
                // app_ali.alipaystr.
                AliPayHelper().pay(
                    this,
                    response.app_ali.alipaystr,
                    object : AliPayHelper.PayCallback {
                        override fun onPayResult(isSuccess: Boolean, message: String?) {
                            showToast(if (isSuccess) "充值成功" else "充值失败")
                            val map = HashMap<String, Any>().apply {
                                put("isOk", if (isSuccess) 1 else 0)
                            }
                            // Reports through the shared channel, not through the result of this
                            // call.
                            FlutterChannel.methodChannel.invokeMethod("AliPayBindOk", map)
                        }
                    }
                )
            }
            "goTopUpUrl" -> { // 交易页面
                // 跳转目标页面，传递参数
                val bundle = UserSession.getPayAgreementBundle()
                // Opens the web page with the extras from the session's pay-agreement bundle. This
                // page stays open.
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }
        }
    }
}
