/*
 * Hosts the recharge page and carries out the payments that the Flutter side asks for over the
 * method channel. onCreate registers the WeChat helper and reads the auto-finish flag before any
 * call can arrive. Each payment path parses the JSON argument into GoodsPayBean.ResBean and starts
 * a WeChat or Alipay payment. Its callback shows a toast, posts UpUserEvenBus on success, and
 * reports the outcome back to Flutter as an isOk flag. It then calls bindChannels, which closes
 * the page one second later when auto-finish was requested.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import app.json.JsonUtils
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class RechargeCenter : BaseBoostActivity() {
  /**
   * Registered against this activity in onCreate and reused for every WeChat payment; it is
   * lateinit, so it must not be touched before onCreate.
   */
  private lateinit var wxPayment: WeChatPayHelper
  /**
   * Read from AUTO_FINISH_EXTRA and false when the extra is absent, in which case the page stays
   * open after a payment.
   */
  private var autoFinish = false

  override fun getPageName(): String
    = "router_recharge_center"

  override fun getPageParams(): Map<String, Any>?
    = hashMapOf("token" to UserSession.getAuthToken())


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    wxPayment = WeChatPayHelper()
    wxPayment.register(this)
    autoFinish = intent.getBooleanExtra(AUTO_FINISH_EXTRA, false)
  }

  override fun onCancel(arguments: Any?) {

  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "payWx" -> {
        val payBean = JsonUtils.parseString(call.arguments<String>(), GoodsPayBean.ResBean::class.java)
        // The callback is set before pay starts so that this payment's result reaches it; only the
        // success flag is used.
        WXPayEntryActivity.setPayCallback { isOk, _ ->
          showToast(if (isOk) "充值成功" else "充值失败")
          if (isOk) EventBus.getDefault().post(UpUserEvenBus())
          (FlutterChannel.methodChannel.invokeMethod("WxBindOk",
              HashMap<String, Any>()
                  .apply {
                    // Flutter receives 1 for success and 0 for failure rather than a boolean.
                    this["isOk"] = if (isOk) 1 else 0
                  })
          )
          bindChannels()
        }
        wxPayment.pay(payBean.app_wechat)
      }
      "payAlipay" -> {
        val payBean = JsonUtils.parseString(call.arguments<String>(), GoodsPayBean.ResBean::class.java)
        AliPayHelper().pay(this, payBean.app_ali.alipaystr, object : AliPayHelper.PayCallback {
          override fun onPayResult(isOk: Boolean, content: String?) {
            showToast(if (isOk) "充值成功" else "充值失败")
            if (isOk) EventBus.getDefault().post(UpUserEvenBus())
            (FlutterChannel.methodChannel.invokeMethod("AliPayBindOk",
                HashMap<String, Any>()
                    .apply {
                      this["isOk"] = if (isOk) 1 else 0
                    })
            )
            bindChannels()
          }
        })
      }

      "goTopUpUrl"->{
        // Opens the web view with the stored payment agreement bundle; the call's arguments are
        // not read.
        openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, UserSession.getPayAgreementBundle())
      }
    }
  }


  private fun bindChannels() {
    if (autoFinish) {
      // The wait runs off the main thread, and only finish is switched back to Main, so the UI
      // thread is never blocked for the second.
      CoroutineScope(Dispatchers.IO).launch {
        // 延时1秒后在主线程关闭页面
        delay(1000)
        withContext(Dispatchers.Main) {
          finish()
        }
      }
    }
  }

  companion object {
    const val AUTO_FINISH_EXTRA = "extras.autoFinish"
  }
}
