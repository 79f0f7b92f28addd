/*
 * Turns an incoming app URI into in-app navigation through ARouter. For the index host,
 * handleRoute first stores the cid channel. If MainActivity is running, it then opens a remote H5
 * page, a local H5 page or the main page, chosen by host. Otherwise it starts SplashActivity with
 * the same URI.
 */
package com.draravia.fruit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.config2.AppConfig
import app.log.LongLogger
import app.util.SpUtils
import app.floating.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.draravia.commlib.BaseApplication
import com.draravia.commlib.utils.SystemUtils
import com.draravia.fruit.activity.SplashActivity
import com.draravia.fruit.bean.DictBean
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.YddApp

object ARouterUtils {

  // 主页
  const val PAGE_MAIN = "/app/main"

  // H5通用：网络页
  const val PAGE_REMOTE_H5 = "/h5/remote"

  // H5通用：本地页
  const val PAGE_LOCAL_H5 = "/h5/local"

  const val PAGE_IDNEX = "index"

  /**常用H5页面参数信息*/
  private fun getH5Config(localUrl: String): DictBean.ResBean.CommonH5PageBean {
    // Only the matchPage key is filled from UserSession's match-page data. Any other key returns a
    // fresh bean with default fields.
    val h5Bean = DictBean.ResBean.CommonH5PageBean()
    when (localUrl) {
      "matchPage"// 匹配页面
      -> {
        h5Bean.run {
          val matchPage = UserSession.getMatchPage()
          downUrl = matchPage.downUrl
          localPath = matchPage.localPath
          path = matchPage.path
          version = matchPage.version
        }
      }
    }
    return h5Bean
  }

  // 统一携带参数打开主页
  private fun routeToMain() {
    ARouter.getInstance().build(PAGE_MAIN)
      .withBoolean("toMatch", true)
      .navigation()
  }

  fun handleRoute(context: Context, uri: Uri) {
    // A missing host becomes an empty string, so the URI falls to the else branch and opens the
    // main page.
    val host = uri.host ?: ""
    val path = uri.path ?: ""

    // 处理渠道
    if (host == PAGE_IDNEX) {
      val channel = uri.getQueryParameter("cid")
      // The cid value is stored exactly as read, so it is null when the query lacks it.
      SpUtils.putString(BaseApplication.getAppContext(), "cache_channel", channel)
      YddApp.channel = channel
      LongLogger.logLong("debug", "get channel from scheme " + channel)
    }


    // 如果程序打开，则直接通过ARoute跳转，否则启动启动页面并携带URL参数
    if (SystemUtils.isActivityRunning(context, MainActivity::class.java)) {
      when (host) {
        // 从H5页面打开
        "remoteH5" -> {
          val remoteUrl = uri.getQueryParameter("url")
          // 只打开本应用H5域名下的页面（页面会带上登录信息和JS接口）
          if (Uri.parse(remoteUrl ?: "").host != Uri.parse(AppConfig.pageUrl).host) return routeToMain()
          val bundle = Bundle()
          bundle.putString("extras.url", remoteUrl)
          bundle.putString("extras.title", "")
          ARouter.getInstance().build(PAGE_REMOTE_H5)
            .with(bundle)
            .navigation()
        }

        "localH5" -> {
          val localPath = uri.getQueryParameter("url")
          // A path of /matchPage gives matchPage, the key getH5Config fills. The url query then
          // replaces that bean's localPath.
          val ctrlPath = path.removePrefix("/")
          val commH5Bundle = UserSession.buildH5Bundle(getH5Config(ctrlPath).run {
            this.localPath = localPath
            this
          })
          ARouter.getInstance().build(PAGE_LOCAL_H5)
            .with(commH5Bundle)
            .navigation()
        }
        else -> {
          routeToMain()
        }
      }

    } else {
      // 程序并未启动，启动splash activity并携带uri
      context.startActivity(Intent(context, SplashActivity::class.java).apply { data = uri })
    }
  }
}
