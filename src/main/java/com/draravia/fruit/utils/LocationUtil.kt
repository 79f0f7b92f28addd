/*
 * Fetches the device position with the Baidu location client as a one-shot request and shares the
 * result with every waiting caller. getLocation answers at once with a valid fix that is under 60
 * seconds old. Otherwise it queues the callback and starts the client. The listener then stops the
 * client, caches the fix and calls each queued callback with it, or with null if the fix is
 * invalid, and then clears the queue.
 */
package com.draravia.fruit.utils

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.draravia.ydd.YddApp

object LocationUtil {

  private val locationOption = LocationClientOption().apply {// 定位参数配置
    this.setIsNeedAddress(true)// 需要地址信息
  }

  private val locationClient: LocationClient by lazy {
    LocationClient(YddApp.getYddApp()).apply {
      val locationClient = this
      locationClient.registerLocationListener(object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
          // Stopping on the first report makes each start deliver one result.
          locationClient.stop()
          lastUpdateTime = System.currentTimeMillis()
          locationInfo = location
          if (isLocationOk()) {
            YddApp.location = location
            callBacks.forEach {
              it.invoke(locationInfo)
            }
          } else {
            callBacks.forEach {
              it.invoke(null)
            }
          }
          callBacks.clear()
        }
      })
      setLocOption(locationOption)
    }
  }

  /** 最后更新位置信息的时间。*/
  private var lastUpdateTime = 0L

  // 当前缓存位置信息。
  private var locationInfo: BDLocation? = null

  private var callBacks = mutableSetOf<((BDLocation?) -> Unit)>()

  // 当前位置信息是否有效
  internal fun isLocationOk(): Boolean {
    // Only these two locType codes count as a usable fix.
    return if (locationInfo?.locType == 61 || locationInfo?.locType == 161) {
      true
    } else {
      false
    }
  }

  // 位置信息获取操作
  fun getLocation(callBack: ((BDLocation?) -> Unit)) {
    if (System.currentTimeMillis() - lastUpdateTime < 60 * 1_000) {
      if (locationInfo == null) {
        // Within 60 seconds, a null cache means a request started by the branch below is still
        // running, so this callback waits for that result.
        callBacks.add(callBack)// 先存储，因为正在定位中
      }
      else {
        if (isLocationOk()) {
          callBack.invoke(locationInfo)
        }
        else {
          locationInfo = null
          callBacks.add(callBack)
          locationClient.start()
        }
      }
    }
    else {
      locationInfo = null
      callBacks.add(callBack)
      locationClient.start()
    }
  }


}
