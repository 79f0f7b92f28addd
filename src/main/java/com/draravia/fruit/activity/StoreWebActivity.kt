/*
 * Shows a two-tab pager: a store web page loaded from the "extra_url" extra, and a video page. It
 * also turns GoodsEventBus events into navigation. init reads url and tab, registers for events
 * and builds the pager. onEvent routes each event by platformType to one of three outcomes: a
 * product detail screen, a promotion-link request that opens a web view or JD, or a Taobao share
 * request that opens Taobao or an authorization dialog. Every request shows a loading dialog
 * first, and both of its callbacks dismiss it.
 */
package com.draravia.fruit.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.baichuan.android.trade.model.OpenType
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.bean.GoodsTaoBaoShareBean
import com.draravia.fruit.bean.PromotionUrlBean
import com.draravia.fruit.eventbus.GoodsEventBus
import com.draravia.fruit.fragment.StoreWebFragment
import com.draravia.fruit.fragment.VideoPlayerFragment
import com.draravia.fruit.utils.ThirdPlatformUtils
import com.draravia.ydd.R
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.adapter.main.MainTabAdapter
import app.net.RequestCallback
import app.net.RequestHelper
import app.ui.dialog3.TaobaoAuthDialog
import app.config2.AppApi
import app.net2.RetrofitClient
import app.floating.UserSession
import app.floating.TaobaoOpener
import app.json.JsonUtils
import app.log.LongLogger
import app.ui.stack.ActivityStackManager
import kotlinx.android.synthetic.main.act_fruit_web.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 购物领红包 / 视频领红包
 */
class StoreWebActivity : BaseActivity() {
    private var url: String? = null
    /**
     * Read with default 0, so it is never null after init. Only the value 1 has an effect: for
     * example, tab 1 passes true to the video fragment and selects the second tab, while 0 or any
     * other value passes false and leaves the first tab showing.
     */
    private var tab: Int? = null
    override fun init() {
        hideTitleBarView()
        url = intent.getStringExtra(extraUrlKey)
        tab = intent.getIntExtra(extraTabKey, 0)
        // This object is passed to EventBus.getDefault().register only when EventBus.getDefault().isRegistered returns false; onDestroy
        // pairs it with EventBus.getDefault().unregister.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }

        var listFragments = mutableListOf<Fragment>()
        listFragments.add(StoreWebFragment.newInstance(url))
        listFragments.add(VideoPlayerFragment.newInstance("", tab?.let { it == 1 } ?: run { false }))

        var listTitles = listOf("购物领红包", "视频领红包")
        var adapter = MainTabAdapter(supportFragmentManager, listFragments, listTitles)
        // A limit of 2 covers both pages, so neither fragment is destroyed when switching tabs.
        viewpager.setOffscreenPageLimit(2)
        viewpager.adapter = adapter

        tabLayout.setViewPager(viewpager)
        if (tab == 1) {
            tabLayout.currentTab = 1
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_fruit_web
    }


    override fun setListeners() {
        findViewById<ImageView>(R.id.mIvBack).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //platformType：1 第三方网页，2 淘宝，3 京东，4 商品详情
    @Subscribe
    fun onEvent(bus: GoodsEventBus) {
        // Example: an event with platformType 3 goes to requestPromotionUrl, and its success
        // callback sees linkType 3 and opens JD. Types 1 and 3 share one endpoint and differ only
        // in how the link is opened.
        if (bus.platformType == 2) {
            requestTaoBaoShare(bus.goodId, bus.platformType)
        } else if (bus.platformType == 1 || bus.platformType == 3) {
            requestPromotionUrl(bus.goodId, bus.platformType)
        } else if (bus.platformType == 4) {
            val bundle = Bundle()
            bundle.putString("extras.goodsId", bus.goodId)
            jumpActivity(FruitStoreDetailActivity::class.java, bundle)
        } else {
            this@StoreWebActivity.toastShort("未知错误")
        }
    }


    /**
     * Posts goods_id and the current user id as a JSON body to the short-URL endpoint. The
     * response is handled asynchronously through RequestHelper.
     */
    private fun requestPromotionUrl(goodsId: String, linkType: Int) {
        showLoadingDialog("正在获取分享信息")
        val params = JSONObject()
        try {
            params.put("goods_id", goodsId)
            params.put("userId", UserSession.getUidString()) //用户的Id
            timber.log.Timber.i("getPromotionUrl  %s", "$params  ${UserSession.getAuthToken()}")

            var call = RetrofitClient.getInstance().createService(AppApi::class.java).getShortUrl(RetrofitClient.getInstance().buildJsonRequest(params.toString()))

            RequestHelper.enqueueCall(call, object : RequestCallback {
                override fun httpFail(msg: String?, code: Int) {
                    dismissDialog()
                    toastShort(msg)
                }

                override fun httpSuccess(data: String?, code: Int) {
                    dismissDialog()
                    LongLogger.logLong("link  ", data)
                    val bean = JsonUtils.parseString(data, PromotionUrlBean::class.java)

                    // A result counts only when the bean parsed, its status is exactly "ok" and
                    // res is non-empty; any other outcome shows the failure toast. A linkType
                    // other than 1 or 3 passes these checks but opens nothing.
                    if (bean != null && "ok" == bean.status && !TextUtils.isEmpty(bean.res)) {
                        if (linkType == 1) {
                            var bundle = Bundle()
                            bundle.run {
                                putString("extras.url", bean.getRes())
                                putString("extras.title", "")

                            }
                            jumpActivity(ThirdPlatformWebViewActivity::class.java, bundle)
                        } else if (linkType == 3) {//JD
                            // Hands the resolved link to ThirdPlatformUtils.openJD with the
                            // argument 50.
                            ThirdPlatformUtils.openJD(this@StoreWebActivity, bean.res, 50)
                        }
                    } else {
                        toastShort("领券失败")
                    }
                }
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Posts goods_id and the sharer's user id to the Taobao share endpoint. The nested res.status
     * decides what happens next: status 1 opens goods_url natively through TaobaoOpener, and
     * status 2 shows an authorization dialog for get_code_url. Any other status, or a top-level
     * status other than "ok", closes the loading dialog without showing anything.
     */
    private fun requestTaoBaoShare(goodsId: String, linkType: Int) {
        showLoadingDialog("请求中...")
        val params = JSONObject()
        try {
            params.put("goods_id", goodsId) //商品的id
            params.put("shareId", UserSession.getUidString()) //分享人的userId

            val call = RetrofitClient.getInstance().createService(AppApi::class.java).shareTaobaoGoods(RetrofitClient.getInstance()
                    .buildJsonRequest(params.toString()))

            RequestHelper.enqueueCall(call, object : RequestCallback {
                override fun httpFail(msg: String?, code: Int) {
                    dismissDialog()
                    toastShort(msg)
                }

                override fun httpSuccess(data: String?, code: Int) {
                    dismissDialog()
                    val bean = JsonUtils.parseString<GoodsTaoBaoShareBean>(data, GoodsTaoBaoShareBean::class.java)
                    if (bean != null && "ok" == bean.status) {

                        if (bean.res.status == 1) {
                            //正常跳转
                            val taobaoOpener = TaobaoOpener()
                            taobaoOpener.openTaobaoUrl(this@StoreWebActivity, bean.res.goods_url, OpenType.Native)
                        } else if (bean.res.status == 2) {
                            //需要授权，弹出授权对话框
                            val currentActivity = ActivityStackManager.getInstance().getTopActivity()
                            if (currentActivity != null) {
                                val dialog = TaobaoAuthDialog(currentActivity, bean.res.get_code_url)
                                dialog.show()
                            }
                        }
                    }
                }
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }


    /**
     * Intent extra keys read in init. extraUrlKey feeds the StoreWebFragment, and extraTabKey
     * equal to 1 opens on the video tab.
     */
    companion object {
        const val extraUrlKey = "extra_url"
        const val extraTabKey = "extra_tab"
    }
}
