/*
 * Hosts the "router_who_visit_no_me" page, whose only Flutter request opens the VIP page. The
 * activity replaces itself with SeeMeActivity once an UpUserEvenBus event arrives. It registers
 * with the default EventBus in onCreate and unregisters in onDestroy, so it receives events only
 * while it exists.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import app.account.UiHelper
import app.floating.PageNavigator
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SeeNoMeActivity : BaseBoostActivity(){
  override fun getPageName(): String
    = "router_who_visit_no_me"

  override fun getPageParams(): Map<String, Any>?
    =hashMapOf("token" to UserSession.getAuthToken())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The check avoids registering the same subscriber twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }


  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }


  override fun onCancel(arguments: Any?) {

  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

  }

  @Subscribe
  fun onEvent(event: UpUserEvenBus?) {
    UiHelper.startActivityWithAnim(context, SeeMeActivity::class.java)
    finish()

  }



  override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {

    when (methodCall.method) {
      "openingVIP" -> {
        PageNavigator.openMatchVipPage(this)
      }

    }
  }


}
