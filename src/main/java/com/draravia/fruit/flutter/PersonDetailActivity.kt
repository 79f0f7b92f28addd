/*
 * Hosts the Flutter page "router_person_detail" and turns its channel calls into native actions.
 * These actions post user update events, open agreement web pages, start chats or a game, and run
 * Alipay or WeChat payments. The page data is the map from the launching intent plus the auth
 * token. The WeChat helper is created and registered in onCreate, so it is ready before any
 * "bindWx" call. Payment outcomes go back to Flutter as separate calls on
 * FlutterChannel.methodChannel, not through the incoming result.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import app.json.JsonUtils
import app.floating.PageNavigator
import app.floating.UserSession
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import app.account.ChatNavigator
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.fruit.utils.ChatManager
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

class PersonDetailActivity : BaseBoostActivity() {

    lateinit var wxPayment: WeChatPayHelper

    /**
     * The intent must carry a serializable mutable map under "params". The token is written into
     * that same map and replaces any "token" entry already there.
     */
    override fun getPageParams(): Map<String, Any> {
        val params = intent.getSerializableExtra("params") as MutableMap<String, Any>
        params["token"] = UserSession.getAuthToken()
        return params
    }

    override fun getPageName(): String = "router_person_detail"

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run after super.onCreate and before any payment, because wxPayment is lateinit
        // and is set only here.
        wxPayment = WeChatPayHelper()
        wxPayment.register(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "updateUserInfo" -> {
                // "updateUserInfo" and "hangUp" both post the same UpUserEvenBus event.
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "goTopUpUrl" -> {
                openActivityWithExtras(
                    ThirdPlatformWebViewActivity::class.java,
                    UserSession.getPayAgreementBundle()
                )
            }
            "goGreatGodUrl" -> {
                openActivityWithExtras(
                    ThirdPlatformWebViewActivity::class.java,
                    UserSession.getPwAgreementBundle()
                )
            }
            "orderInfo" -> {
                val id =
                    call.argument<Int>("godId")
                // godId is turned into a string and used as the chat id, both for ChatManager and
                // for startChat.
                ChatManager.getInstance().setCommonChatInfo(id.toString() + "");
                val info = call.argument<String>("orderInfo")
                val nickname = call.argument<String>("nickName")
                ChatManager.getInstance().sendCommonTips("等待大神接单");
                ChatNavigator.startChat(id.toString() + "", info, nickname)
            }
            "bindAlipay" -> {
                //绑定支付宝
                val goodsPayBean: GoodsPayBean.ResBean =
                    JsonUtils.parseString(call.arguments<String>(), GoodsPayBean.ResBean::class.java)

                val aliPayHelper = AliPayHelper()
                aliPayHelper.pay(
                    this,
                    goodsPayBean.app_ali.getAlipaystr(),
                    object : AliPayHelper.PayCallback {

                        override fun onPayResult(success: Boolean, message: String?) {
                            // Shows a success or failure toast, then sends the outcome to Flutter
                            // as AliPayBindOk. isOk is 1 on success and 0 otherwise.
                            showToast(if (success) "充值成功" else "充值失败")
                            val params: MutableMap<String, Any> = HashMap()
                            params["isOk"] = if (success) 1 else 0
                            FlutterChannel.methodChannel.invokeMethod("AliPayBindOk", params)
                        }
                    })
            }
            "bindWx" -> {
                val goodsPayBean: GoodsPayBean.ResBean =
                    JsonUtils.parseString(call.arguments<String>(), GoodsPayBean.ResBean::class.java)

                // The callback is installed before pay starts, so the WeChat result reaches this
                // page. It is reported as WxBindOk with isOk set to 1 or 0.
                WXPayEntryActivity.setPayCallback(object : WXPayEntryActivity.WxPayCallback {
                    override fun onPayResult(isSuccess: Boolean, toastMsg: String?) {
                        showToast(if (isSuccess) "充值成功" else "充值失败")
                        val params: MutableMap<String, Any> = HashMap()
                        params["isOk"] = if (isSuccess) 1 else 0
                        FlutterChannel.methodChannel.invokeMethod("WxBindOk", params)
                    }
                })
                // The app_wechat part of the same parsed JSON bean is passed to the helper
                // registered in onCreate.
                wxPayment.pay(goodsPayBean.getApp_wechat())
            }
            "hangUp" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "goChess" -> {
                // The "id" argument is passed straight to FiveGameActivity.start.
                FiveGameActivity.start(this, call.argument<String>("id"))
            }
            "rlComplain" -> {
                PageNavigator.openProfileByUid(this, call.argument<String>("uid"))
            }
            "jumpChatPage" -> {
                val userId = call.argument<String>("userId")
                // gameType falls back to 1 when the argument is missing. userId and nickName are
                // passed on as given, with an empty string as the second argument.
                val gameType = call.argument<Int>("gameType") ?: 1
                val nickName = call.argument<String>("nickName")
                ChatNavigator.startChatWithType(userId.toString(), "", nickName, gameType)
            }
        }
    }

}
