/*
 * Once location permission is granted, fetches the location and hands the result to
 * PermissionLocationReporter.
 */
package com.draravia.fruit.flutter

import com.draravia.fruit.utils.LocationUtil
import com.yanzhenjie.permission.Action

object LocationPermissionGrantedAction : Action<List<String>> {

    override fun onAction(permissions: List<String>) {
        // 获取数据
        LocationUtil.getLocation(PermissionLocationReporter)
    }

}
