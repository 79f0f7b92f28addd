/*
 * Web fragment for the coupon store page, using the same flow as StorePageFragment but with the
 * "sp_common_dir" PageCache and the dictionary's couponStorePage entry. When the dictionary has no
 * download URL, it fetches the dictionary. When the cache directory is missing or empty, it
 * downloads the package. Otherwise it loads the local page through the logic server in webView.
 */
package com.draravia.fruit.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.draravia.cute.registerlogin.LoginTypeActivity
import com.draravia.fruit.utils.webserver.WebServiceConfig
import com.draravia.ydd.R
import com.draravia.ydd.YddApp
import app.account.DictHelper
import app.account.PageCache
import app.floating.UserSession
import app.log.LongLogger
import java.io.File

class StoreWebFragment : BaseWebFragment() {

    companion object {
        fun newInstance(url: String?): StoreWebFragment {
            val fragment = StoreWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_web
    }

    override fun loadData() {

    }

    override fun loadContent() {
        Log.i("showWebView", "StoreWebFragment")
        val dictBean = YddApp.getDictInfo()
        // A null anywhere in the chain turns into "", which triggers the dictionary fetch.
        val downloadUrl = dictBean.res?.couponStorePage?.downUrl ?: ""
        if (TextUtils.isEmpty(downloadUrl)) {
            //下载字典
            DictHelper.fetchDict(this, 1)
        } else {
            //检测页面
            val file = File(PageCache.getInstance("sp_common_dir").baseUrl)
            // There is no saved-name comparison here. A directory that already exists is reused
            // whatever the dictionary URL now points to.
            if (!file.exists()) {
                downloadCommon(downloadUrl)
            } else {
                val listFiles = file.listFiles()
                var empty = listFiles == null || listFiles.size == 0
                // The page is ready when the directory has any entry or contains index.html.
                if (listFiles != null && (!empty || File(file, "index.html").exists())) {
                    if (webView != null) {
                        val url =
                            WebServiceConfig.game.logicServer + YddApp.getDictInfo().res.couponStorePage.localPath
                        // The common user parameters are added after the logic server and
                        // localPath are joined.
                        val newUrl = UserSession.addCommonParams(url)
                        LongLogger.logLong("getInstance", newUrl)
                        webView.loadUrl(newUrl)
                    } else {
                        // When there is no webView, the login screen opens instead.
                        openActivity(LoginTypeActivity::class.java)
                    }
                } else {
                    downloadCommon(downloadUrl)
                }
            }
        }
    }

    /**
     * The listener is attached before downloadPage starts, so that the completion callback reaches
     * this fragment.
     */
    private fun downloadCommon(url: String) {
        PageCache.getInstance("sp_common_dir").addListener(url, this)
        PageCache.getInstance("sp_common_dir").downloadPage(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears this fragment's "StoreWebFragment" entry from the shared callbacks once the base
        // onDestroy has run.
        BaseWebFragment.callbacks.remove("StoreWebFragment")
    }
}
