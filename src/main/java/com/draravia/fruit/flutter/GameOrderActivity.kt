/*
 * Hosts the Flutter order-management page and carries out the native actions it asks for over the
 * method channel: opening chat, opening a profile, WeChat or Alipay top-up, the comment dialog and
 * a web page. The Flutter side gets the auth token at start through the page params. Each incoming
 * call is handled in onMethodCall. Payment outcomes are not returned through the call's result;
 * they are sent back as new channel invocations named "WxBindOk" or "AliPayBindOk". The comment
 * dialog instead answers on the result of its own call. onCreate must run before any "bindWx"
 * call, because it sets up wxPayment.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import app.account.ChatNavigator
import app.floating.PageNavigator
import app.floating.UserSession
import app.json.JsonUtils
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import app.ui.dialog3.GameCommentDialog
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

/**
 * 订单管理页面
 */
class GameOrderActivity : BaseBoostActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var wxPayment: WeChatPayHelper
    /**
     * Overwritten by every incoming call. The comment dialog replies through its own call's
     * result instead.
     */
    private var pendingResult: MethodChannel.Result? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against this activity once, then reused for every "bindWx" payment.
        wxPayment = WeChatPayHelper().apply { register(this@GameOrderActivity) }
    }

    override fun getPageName() = "router_game_order_manage"

    /**
     * The Flutter page gets only the session token, under the key "token".
     */
    override fun getPageParams(): Map<String, Any>? {
        val params = HashMap<String, Any>()
        val token = UserSession.getAuthToken()
        params["token"] = token
        return params
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) = Unit
    override fun onCancel(arguments: Any?) = Unit

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Stored before dispatch. The comment dialog callbacks below reply through their own
        // call's result after this method has returned.
        pendingResult = result
        // Method names not listed here fall through without any action.
        when(call.method) {
            "startService" -> {
                // 联系客服
                val params: Int? = call.argument("userId")
                // The id arrives as Int?, so a missing "userId" becomes the text "null".
                ChatNavigator.startChat(params.toString(), "")
            }
            "complaintPerson" -> {
                // 投诉
                val godId : String? = call.argument("godId")
                PageNavigator.openProfileByUid(this, godId)
            }
            "orderInfo" -> {
                // 底部点击联系TA
                val nuId: Int? = call.argument("godId")
                // The order id is read from the "orderInfo" argument, not from a key named after
                // the order id.
                val ggOrdId: String? = call.argument("orderInfo")
                val nickName: String? = call.argument("nickName")
                ChatNavigator.startChat(nuId.toString(), ggOrdId, nickName)
            }
            "bindWx" -> {
                // 微信充值
                val json = call.arguments<String>()
                // The arguments are one JSON string. WeChat uses its app_wechat part and Alipay
                // uses app_ali.alipaystr.
                val response = JsonUtils.parseString( json, GoodsPayBean.ResBean::class.java)
                // Set on WXPayEntryActivity before pay() is called, so the callback is already in
                // place when the payment result comes back there.
                WXPayEntryActivity.setPayCallback(object : WXPayEntryActivity.WxPayCallback {

                    override fun onPayResult(isSuccess: Boolean, message: String?) {
                        this@GameOrderActivity.showToast(
                            if (isSuccess) "充值成功" else "充值失败"
                        )
                        val map = HashMap<String, Any>().apply {
                            put("isOk", if (isSuccess) 1 else 0)
                        }
                        // Success sends {isOk: 1} and failure sends {isOk: 0}, after the toast.
                        FlutterChannel.methodChannel.invokeMethod("WxBindOk", map)
                    }
                })
                wxPayment.pay(response.app_wechat)
            }
            "bindAlipay" -> {
                // 支付宝充值
                val json = call.arguments<String>()
                val response = JsonUtils.parseString( json, GoodsPayBean.ResBean::class.java)

                // Creates a new helper for each call, unlike the WeChat helper, which is kept in a
                // field.
                AliPayHelper().pay(
                    this,
                    response.app_ali.alipaystr,
                    object : AliPayHelper.PayCallback {
                        override fun onPayResult(isSuccess: Boolean, message: String?) {
                            showToast(if (isSuccess) "充值成功" else "充值失败")
                            val map = HashMap<String, Any>().apply {
                                put("isOk", if (isSuccess) 1 else 0)
                            }
                            FlutterChannel.methodChannel.invokeMethod("AliPayBindOk", map)
                        }
                    }
                )
            }
            "clickComment" -> { // 评论
                val userId: String? = call.argument("godId")
                val orderId: String? = call.argument("orderId")
                val hadComment: Int? = call.argument("hadComment")
                val isOrderPerson: Int? = call.argument("isOrderPerson")
                // Passes true for the first flag only when hadComment is 1. The second flag is
                // true unless isOrderPerson is 1, so a missing value (null) or 0 both give true.
                GameCommentDialog.showWithCallbackAndOk(
                    context,
                    userId,
                    orderId,
                    hadComment == 1,
                    isOrderPerson != 1,
                    object : GameCommentDialog.CommentCallback {
                        override fun onSuccess() {
                            // Answers the "clickComment" call through its own result, after
                            // onMethodCall has already returned.
                            result.success(true)
                        }

                        override fun onFail() {
                            result.success(false)
                        }
                    }

                )
            }
            "goTopUpUrl" -> { // 交易页面
                // 跳转目标页面，传递参数
                val bundle = UserSession.getPayAgreementBundle()
                // Opens the web page with the extras that the session supplies for the pay
                // agreement.
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }
        }
    }
}
