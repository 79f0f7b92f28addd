/*
 * Web page fragment that shows a locally cached store page inside BaseWebFragment's webView.
 * loadContent reads the download URL from the cached dictionary. It downloads the page package
 * through the "sp_game_dir" PageCache when the package is new or missing, and otherwise loads the
 * local path through WebServiceConfig's logic server. The fragment registers itself as the
 * download listener, and onDestroy removes its entry from BaseWebFragment.callbacks.
 */
package com.draravia.fruit.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.DictHelper
import app.account.PageCache
import app.floating.UserSession
import app.log.LongLogger
import app.util.SpUtils
import com.draravia.commlib.BaseApplication
import com.draravia.cute.registerlogin.LoginTypeActivity
import com.draravia.fruit.utils.webserver.WebServiceConfig
import com.draravia.ydd.R
import com.draravia.ydd.YddApp
import java.io.File

class StorePageFragment : BaseWebFragment() {
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    companion object {
        /**
         * Stores url in the arguments bundle, so Android restores it when it recreates the
         * fragment.
         */
        fun newInstance(url: String?): StorePageFragment {
            val fragment = StorePageFragment()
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

    /**
     * Decides between fetching the dictionary, downloading the page package, or loading the cached
     * page.
     */
    override fun loadContent() {
        Log.i("showWebView", "StorePageFragment")

        // This is the package name last saved under sp_game_dir, or "" if none has been saved yet.
        val spGameDir = SpUtils.get(
            BaseApplication.getAppContext(), "sp_game_dir",
            ""
        ) as String
        val dictBean = YddApp.getDictInfo()
        // A null anywhere in the res → storePage → downUrl chain becomes "", which leads to a
        // dictionary fetch with this fragment as the callback.
        val downloadUrl = dictBean.res?.storePage?.downUrl ?: ""
        if (TextUtils.isEmpty(downloadUrl)) {
            //下载字典
            DictHelper.fetchDict(this, 1)
        } else {
            //检测页面
            if (PageCache.getInstance("sp_game_dir")
                    .extractFileName(downloadUrl) != spGameDir
            ) {
                // A new download is started when the file name taken from the dictionary URL
                // differs from the saved name. Because the saved value starts as "", the first run
                // downloads unless extractFileName also returns "".
                downloadGame(downloadUrl)
            } else {
                // The names match, but the unpacked directory still has to exist.
                val file = File(PageCache.getInstance("sp_game_dir").baseUrl)
                if (!file.exists()) {
                    downloadGame(downloadUrl)
                } else {
                    val listFiles = file.listFiles()
                    var empty = listFiles == null || listFiles.size == 0
                    // The page counts as present when the directory lists at least one entry or
                    // contains index.html. Otherwise it is downloaded again.
                    if (listFiles != null && (!empty || File(file, "index.html").exists())) {
                        if (webView != null) {
                            // Builds the page URL from the logic server plus the dictionary's
                            // localPath, and adds the common user parameters.
                            val url = UserSession.addCommonParams(
                                WebServiceConfig.game.logicServer + YddApp.getDictInfo().res.storePage.localPath
                            )
                            LongLogger.logLong(
                                "getInstance",
                                "StorePage" + url
                            )
                            webView.loadUrl(url)
                        } else {
                            // When there is no webView, the login screen opens instead.
                            openActivity(LoginTypeActivity::class.java)
                        }
                    } else {
                        downloadGame(downloadUrl)
                    }
                }
            }
        }
    }

    /**
     * Registers this fragment as the listener for url before starting the download, so a fast
     * completion is not missed.
     */
    private fun downloadGame(url: String) {
        PageCache.getInstance("sp_game_dir").addListener(url, this)
        PageCache.getInstance("sp_game_dir").downloadPage(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the entry stored under "StorePageFragment" from the shared callbacks, after the
        // base teardown has run.
        BaseWebFragment.callbacks.remove("StorePageFragment")
    }

    override fun init() {
        // The back button finishes the hosting activity, not just this fragment. The title is
        // fixed text, and the base setup runs after these views are bound.
        ivBack = findView(R.id.ivBack) as ImageView
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity?.finish()
            }
        })
        tvTitle = findView(R.id.tvTitle) as TextView
        tvTitle.text = "萌呀优选"
        super.init()
    }
}
