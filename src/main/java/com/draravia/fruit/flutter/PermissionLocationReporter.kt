/*
 * Serves the path after a runtime grant and reports to Flutter exactly as LocationResultReporter
 * does: locationOk with string longitude and latitude, or locationError for null.
 */
package com.draravia.fruit.flutter

import com.baidu.location.BDLocation
import com.draravia.fruit.flutter.platform.FlutterChannel

object PermissionLocationReporter : (BDLocation?) -> Unit {

    override fun invoke(bdLocation: BDLocation?) {
        // A null location is the only failure case checked here.
        if (null != bdLocation) {
            val longitude = bdLocation.longitude
            val latitude = bdLocation.latitude
            val map = HashMap<String, String>()
            map["longitude"] = longitude.toString()
            map["latitude"] = latitude.toString()
            FlutterChannel.methodChannel.invokeMethod("locationOk", map)
        } else {
            //加载失败
            FlutterChannel.methodChannel.invokeMethod("locationError", null)
        }
    }
}
