/*
 * Hosts the page that lists who visited the user, and opens a visitor's home page when Flutter
 * asks for it. The "jumpUserHomePage" call reads an integer userId, falling back to 0 when it is
 * missing. openOthersHomePage then passes that id on as a string extra named userId.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import com.draravia.fruit.flutter.common.BaseBoostActivity
import app.floating.UserSession
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SeeMeActivity : BaseBoostActivity() {

  override fun onCancel(arguments: Any?) {

  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

  }


  override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {


    when (methodCall.method) {
      "jumpUserHomePage" -> {
        openOthersHomePage(methodCall.argument<Int>("userId") ?: 0)
      }
    }
  }

  override fun getPageName(): String
    = "router_who_visit_me"

  override fun getPageParams(): Map<String, Any>?
    = hashMapOf("token" to UserSession.getAuthToken())

  private fun openOthersHomePage(userId: Int) {
    val intent = Intent(getActivity(), OthersHomePageActivity::class.java)
    intent.putExtra("userId", userId.toString())
    // Started as a normal activity, so this page stays on the back stack beneath the home page.
    startActivity(intent)
  }

}
