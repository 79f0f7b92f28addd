/*
 * Shows a paged set of gifts fetched from the server, together with the user's balance and a
 * recharge button, and passes gift clicks and recharge taps to listeners that the host sets. init
 * binds the views, starts the loading view and calls getGiftData. getGiftData launches a coroutine
 * on a lazily created main-thread scope, runs the request on the IO dispatcher and then fills the
 * ViewPager and its dot indicator back on the main thread. A failed request replaces the loading
 * view with a retry screen that calls getGiftData again. onDestroy cancels the shared scope, so a
 * request still in flight stops before it touches the views.
 */
package com.draravia.fruit.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mengyuan.android.R
import com.draravia.commlib.base.BaseFragment
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.fruit.adapter.AdapterGiftPager
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.draravia.fruit.dialog.RechargeMengDialog
import app.floating.UserSession
import app.json.JsonUtils
import app.util.EmptyChecker
import com.draravia.commlib.utils.SystemUtils
import app.toast.ToastUtils
import app.log.LongLogger
import app.network.requestApiResponse
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.config2.AppConfig
import app.config2.GameApi
import app.account.GiftAnimLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftFragment : BaseFragment() {

    private var unLock: Boolean = false
    /**
     * Sent as gift_type in every request; nothing in this class changes it from 1.
     */
    private var giftType = 1 //礼物类型
    private lateinit var viewPagerGift: ViewPager
    private lateinit var mLoadingLayout: LoadingLayout
    private lateinit var giftTvMoneyCount: TextView
    private lateinit var giftTvRecharge: TextView
    private lateinit var llIndicator: LinearLayout

    /**
     * Both listeners are read only when a click happens, so they can be set before or after the
     * data loads.
     */
    private var giftSelectListener: OnGiftSelectListener? = null
    private var rechargeListener: OnRechargeListener? = null
    /**
     * Created on first use in getGiftData and reused by retries; onDestroy cancels it and sets it
     * back to null.
     */
    private var giftScope: CoroutineScope? = null

    // 礼物选择回调接口
    interface OnGiftSelectListener {
        fun onGiftSelected(giftBean: GiftListBean.ResBean.GiftBean)
    }

    // 充值回调接口
    interface OnRechargeListener {
        fun onRecharge()
    }

    // 设置礼物选择监听器
    fun setOnGiftSelectListener(listener: OnGiftSelectListener) {
        this.giftSelectListener = listener
    }

    // 设置充值监听器
    fun setOnRechargeListener(listener: OnRechargeListener) {
        this.rechargeListener = listener
    }

    override fun getLayoutId(): Int {
        return com.draravia.ydd.R.layout.fragmeng_gift
    }

    override fun init() {
        // Falls back to false when no arguments were passed, for example when the fragment is
        // created without newInstance.
        unLock = arguments?.getBoolean("unLock") ?: false

        viewPagerGift = findView(R.id.viewPagerGift) as ViewPager
        giftTvMoneyCount = findView(R.id.giftTvMoneyCount) as TextView
        giftTvRecharge = findView(R.id.giftTvRecharge) as TextView
        llIndicator = findView(R.id.llIndicator) as LinearLayout
        mLoadingLayout = findView(com.draravia.ydd.R.id.loading_frame) as LoadingLayout
        mLoadingLayout.startLoading()


        // 初始化余额显示
        giftTvMoneyCount.text = UserSession.getUserInfo().common.meng_blance.toString()

        giftTvRecharge.setOnClickListener {
            // The null check comes first because requireActivity throws when the fragment is not
            // attached.
            if (activity != null) {
                RechargeMengDialog.showDialog(
                    requireActivity(), 3
                )
                rechargeListener?.onRecharge()
            }
        }

        getGiftData()
    }

    private fun getGiftData() {
        var jsonMap = HashMap<String, Any>().apply {
            this["gift_type"] = giftType
            this["second_id"] = 1
        }
        val json = JsonUtils.toJson(jsonMap)
        // Reuses the existing scope so retries share it, and onDestroy can cancel every launched
        // request at once.
        val mainScope = giftScope ?: CoroutineScope(Dispatchers.Main).also { giftScope = it }
        mainScope.launch {
            try {
                // 在IO线程执行网络请求
                val responseBody = withContext(Dispatchers.IO) {
                    HttpClientConfig
                        .createService(GameApi::class.java, AppConfig.URL)
                        .getGiftList(RetrofitClient.getInstance().buildJsonRequest(json))
                }

                // 在主线程处理结果
                mLoadingLayout.stopLoading()

                // Loading stops before parsing, so a bad status or an empty list leaves only a
                // toast rather than a spinner.
                val resultBean =
                    requestApiResponse(GiftListBean::class.java, responseBody)
                // Both an "ok" status and a non-null res are required; otherwise the server's msg
                // is shown as a toast.
                if (resultBean.status == "ok" && resultBean.res != null) {
                    val list = resultBean.res.gift_list
                    if (!EmptyChecker.isEmpty(list)) {
                        // The list is cached in GiftAnimLoader before the pager is built, so other
                        // code can look up gifts by what was loaded.
                        GiftAnimLoader.getInstance().cacheGiftList(list)
                        // 设置ViewPager适配器
                        val adapter = AdapterGiftPager(list,
                            object : AdapterGiftPager.GiftClickListener {
                                override fun onGiftClick(giftBean: GiftListBean.ResBean.GiftBean) {
                                    // 将点击事件传递给外部监听器
                                    giftSelectListener?.onGiftSelected(giftBean)
                                }

                            })

                        // 创建指示器
                        val pageCount = (list.size + 7) / 8
                        // With a single page the indicator row is hidden and no dots are added.
                        if (pageCount == 1) {
                            llIndicator.visibility = View.GONE
                        } else {
                            llIndicator.visibility = View.VISIBLE
                            for (i in 0 until pageCount) {
                                val indicator = View(context).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        SystemUtils.dp2px(context, 8f),
                                        SystemUtils.dp2px(context, 8f)
                                    ).apply {
                                        leftMargin = SystemUtils.dp2px(context, 8f)
                                    }
                                    // The first dot starts selected because the pager opens on
                                    // page 0.
                                    if (i == 0) setBackgroundResource(com.draravia.ydd.R.drawable.indicator_select)
                                    else setBackgroundResource(com.draravia.ydd.R.drawable.indicator_unselect)
                                }
                                llIndicator.addView(indicator)
                            }
                        }

                        viewPagerGift.adapter = adapter

                        viewPagerGift.addOnPageChangeListener(object :
                            ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int, positionOffset: Float, positionOffsetPixels: Int
                            ) {
                            }

                            // Relies on the dot at each child index matching a page position, so
                            // only the dot for the selected page is highlighted.
                            override fun onPageSelected(position: Int) {
                                // 更新指示器状态
                                for (i in 0 until pageCount) {
                                    val indicator = llIndicator.getChildAt(i)
                                    if (i == position) {
                                        indicator.setBackgroundResource(com.draravia.ydd.R.drawable.indicator_select)
                                    } else {
                                        indicator.setBackgroundResource(com.draravia.ydd.R.drawable.indicator_unselect)
                                    }
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        })
                    } else {
                        ToastUtils.showCenterToast("未找到礼物数据")
                    }
                } else {
                    ToastUtils.showCenterToast(resultBean.msg)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so that onDestroy's cancel ends the coroutine instead
                // of being shown as a network failure with a retry screen.
                if (e is CancellationException) throw e
                mLoadingLayout.failedLoading(
                    com.draravia.ydd.R.drawable.not_data_icon,
                    object : LoadingLayout.onClickListener {
                        override fun onClick() {
                            // The retry runs the whole request again on the same scope, using the
                            // same gift_type and second_id.
                            getGiftData()
                        }
                    }, "数据加载失败"
                )
                LongLogger.logLong("GiftSelectDialog", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelling here stops any pending request from resuming and writing to views after the
        // fragment is destroyed.
        giftScope?.cancel()
        giftScope = null
        super.onDestroy()
    }

    companion object {
        /**
         * The unLock flag goes into the arguments Bundle, which Android restores when it recreates
         * the fragment, and init reads it back from there.
         */
        fun newInstance(unLock: Boolean) = GiftFragment().apply {
            arguments = Bundle().apply {
                putBoolean("unLock", unLock)
            }
        }
    }
}
