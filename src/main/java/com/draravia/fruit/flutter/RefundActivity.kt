/*
 * Hosts the refund page for one order and lets it close with a buy-again result. The token
 * parameter falls back to the saved token when the auth token is empty. The order id comes from
 * EXTRA_ORDER_ID and becomes an empty string when that extra is missing. The WeChat contact is
 * empty when any link of its chain is null.
 */
package com.draravia.fruit.flutter

import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.YddApp
import app.floating.UserSession
import app.util.EmptyChecker
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RefundActivity : BaseBoostActivity() {
  companion object {
    const val EXTRA_ORDER_ID ="extras.orderId"
      const val RESULT_BUY_AGAIN = 0xff01

    }
  private val orderIdLazy = lazy {
    intent.getStringExtra(EXTRA_ORDER_ID)
  }

  override fun getPageName(): String
    = "router_refund"

  override fun getPageParams(): Map<String, Any>?
    = hashMapOf(
        "token" to if (EmptyChecker.isEmpty(UserSession.getAuthToken())) UserSession.getSavedToken() else UserSession.getAuthToken(),
        "orderId" to ( bindChannels()?:""),
        "wxKeFu" to (YddApp.getDictInfo().res?.withdrawal?.wechat?:"")

    )

  override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {

    when (methodCall.method) {
      "buyAgain"->{
   // The caller sees RESULT_BUY_AGAIN as the result code, with no data intent attached.
   setResult(RESULT_BUY_AGAIN)
        finish()
      }

    }

  }

  private fun bindChannels(): String? {
    return orderIdLazy.value
  }

  override fun onCancel(arguments: Any?) {

  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

  }


}
