/*
 * Reacts to a refused runtime location request by showing a toast and sending Flutter
 * locationError with no payload.
 */
package com.draravia.fruit.flutter

import app.toast.CustomToast
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.yanzhenjie.permission.Action

object LocationPermissionDeniedAction : Action<List<String>> {

    override fun onAction(permissions: List<String>) {
        CustomToast.showToast(BaseApplication.getAppContext(), "定位权限获取失败")
        FlutterChannel.methodChannel.invokeMethod("locationError", null)
    }

}
