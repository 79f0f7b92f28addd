/*
 * Holds the three channels that native code shares with Dart, all bound to the FlutterBoost
 * engine's dartExecutor and keyed by the name constants below.
 */
package com.draravia.fruit.flutter.platform

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import com.idlefish.flutterboost.FlutterBoost

object FlutterChannel {

    /**
     * Built on first access, so FlutterBoost must already provide an engine by then; every later
     * access returns the same instance.
     */
    val methodChannel: MethodChannel by lazy {
        MethodChannel(
            FlutterBoost.instance().engineProvider().dartExecutor,
            METHOD_CHANNEL
        )
    }

    val eventChannel: EventChannel by lazy {
        EventChannel(
            FlutterBoost.instance().engineProvider().dartExecutor,
            EVENT_CHANNEL
        )
    }

    val systemMethodChannel: MethodChannel by lazy {
        MethodChannel(
            FlutterBoost.instance().engineProvider().dartExecutor,
            SYSTEM_METHOD_CHANNEL
        )
    }

    const val METHOD_CHANNEL = "com.flutter.qz/method"
    const val EVENT_CHANNEL = "com.flutter.qz/event"
    const val SYSTEM_METHOD_CHANNEL = "com.flutter.qz/method_system"

    /**
     * Pairs an integer code with a description for each refresh target.
     */
    enum class RefreshType(val type: Int, val desc: String) {
        HOME(0, "首页刷新"),
        MINE_HOME(1, "个人中心刷新");
    }
}
