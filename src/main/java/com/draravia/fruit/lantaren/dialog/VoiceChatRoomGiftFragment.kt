/*
 * Shows a paged grid of gifts fetched from the server, together with the user's balance and a
 * recharge button. init binds the views, starts the loading overlay and calls getGiftData.
 * getGiftData runs the request on the IO dispatcher, then builds the pager, its page dots and the
 * page-change listener on the main thread. Gift taps and recharge taps are passed out through the
 * two listener interfaces, which the host sets after newInstance. The request job is kept in
 * giftJob so onDestroy can cancel it.
 */
package com.draravia.fruit.lantaren.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mengyuan.android.R
import com.draravia.commlib.base.BaseFragment
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.fruit.adapter.AdapterGiftPager
import com.draravia.ydd.R.drawable.indicator_select
import com.draravia.ydd.R.drawable.indicator_unselect
import com.draravia.ydd.R.drawable.not_data_icon
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import app.network.requestApiResponse
import app.log.LongLogger
import app.json.JsonUtils
import app.toast.ToastUtils
import com.draravia.commlib.utils.SystemUtils
import app.util.EmptyChecker
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.floating.UserSession
import com.draravia.fruit.dialog.RechargeMengDialog
import app.account.GiftAnimLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoiceChatRoomGiftFragment : BaseFragment() {
    private var rechargeListener: OnRechargeListener? = null
    private var giftSelectedListener: OnGiftSelectedListener? = null
    private lateinit var viewPagerGift: ViewPager
    private lateinit var giftTvMoneyCount: TextView
    private lateinit var giftTvRecharge: TextView
    private lateinit var llIndicator: LinearLayout
    private var unLock: Boolean = false
    private val giftApi: GameApi by lazy {
        HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
    }
    private lateinit var mLoadingLayout: LoadingLayout

    /**
     * Sent as gift_type in every request; nothing in this class changes it from 1.
     */
    private var giftType: Int = 1
    /**
     * Holds the latest request coroutine; a retry replaces it, and onDestroy cancels whatever it
     * points to.
     */
    private var giftJob: Job? = null

    override fun getLayoutId(): Int = com.draravia.ydd.R.layout.fragmeng_chatroom_gift

    /**
     * View lookups must come before getGiftData, because the coroutine writes to these lateinit
     * fields.
     */
    override fun init() {
        unLock = arguments?.getBoolean("unLock") ?: false
        viewPagerGift = findView(R.id.viewPagerGift)
        giftTvMoneyCount = findView(R.id.giftTvMoneyCount)
        giftTvRecharge = findView(R.id.giftTvRecharge)
        llIndicator = findView(R.id.llIndicator)
        mLoadingLayout = findView(com.draravia.ydd.R.id.loading_frame)
        mLoadingLayout.startLoading()
        // The balance is read once from the session here; nothing in this class refreshes it after
        // a recharge.
        giftTvMoneyCount.text = UserSession.getUserInfo().common.meng_blance.toString()
        // The click only acts when the fragment is attached to an activity; the dialog is shown
        // before the host listener is notified.
        giftTvRecharge.setOnClickListener {
            activity?.let {
                RechargeMengDialog.showDialog(requireActivity(), 3)
                rechargeListener?.onRecharge()
            }
        }
        getGiftData()
    }

    /**
     * Posts a JSON body with the gift type and a fixed second_id. On success it fills the pager;
     * an error status or an empty list shows a toast; any exception shows a tappable failure
     * state.
     */
    private fun getGiftData() {
        val map = HashMap<String, Any>()
        map["gift_type"] = giftType
        map["second_id"] = 1
        val json = JsonUtils.toJson(map)
        // The scope is not bound to the view lifecycle, so cancellation relies on onDestroy
        // calling giftJob.cancel().
        giftJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val jsonResponse = withContext(Dispatchers.IO) {
                    HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                        .getGiftList(RetrofitClient.getInstance().buildJsonRequest(json))
                }
                // The overlay is stopped before the body is parsed; if parsing throws, the catch
                // block replaces it with the failure state.
                mLoadingLayout.stopLoading()
                val response = requestApiResponse(GiftListBean::class.java, jsonResponse)
                // The list is used only when the status is "ok" and the result is non-null; any
                // other outcome shows the server's message.
                if (response.status == "ok" && response.res != null) {
                    val listData = response.res.gift_list
                    if (!EmptyChecker.isEmpty(listData)) {
                        // Gifts are cached for the animation loader before the pager is built.
                        GiftAnimLoader.getInstance().cacheGiftList(listData)
                        val adapter = AdapterGiftPager(
                            listData,
                            object : AdapterGiftPager.GiftClickListener {
                                override fun onGiftClick(giftBean: GiftListBean.ResBean.GiftBean) {
                                    giftSelectedListener?.onGiftSelected(giftBean)
                                }
                            })
                        // 8 gifts per page
                        val pageCount = (listData.size + 7) / 8
                        // Page count is the gift total rounded up to whole pages of eight. For
                        // example, 17 gifts give (17 + 7) / 8 = 3 pages and 8 gifts give 1; with
                        // one page the dots are hidden.
                        if (pageCount == 1) {
                            llIndicator.visibility = View.GONE
                        } else {
                            llIndicator.visibility = View.VISIBLE
                            // Adds one 8dp dot per page, each with an 8dp left margin, in page
                            // order so child index i matches page i; the first dot starts
                            // selected.
                            for (i in 0 until pageCount) {
                                val dotView = View(context)
                                val params = LinearLayout.LayoutParams(SystemUtils.dp2px(context, 8f), SystemUtils.dp2px(context, 8f))
                                params.leftMargin = SystemUtils.dp2px(context, 8f)
                                dotView.layoutParams = params
                                if (i == 0) {
                                    dotView.setBackgroundResource(indicator_select)
                                } else {
                                    dotView.setBackgroundResource(indicator_unselect)
                                }
                                llIndicator.addView(dotView)
                            }
                        }
                        viewPagerGift.adapter = adapter
                        viewPagerGift.addOnPageChangeListener(object :
                            ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {

                            }

                            // Repaints every dot so only the one at the selected position is
                            // marked; this relies on the dot indexes lining up with the pages.
                            override fun onPageSelected(position: Int) {
                                for (i in 0 until pageCount) {
                                    val dotView = llIndicator.getChildAt(i)
                                    if (i == position) {
                                        dotView.setBackgroundResource(indicator_select)
                                    } else {
                                        dotView.setBackgroundResource(indicator_unselect)
                                    }
                                }

                            }

                            override fun onPageScrollStateChanged(state: Int) {

                            }
                        })
                    } else {
                        ToastUtils.showCenterToast("未找到礼物数据")
                    }
                } else {
                    ToastUtils.showCenterToast(response.msg)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so a cancelled job is not reported as a network
                // failure.
                if (e is CancellationException) throw e
                // The failure view's click handler calls getGiftData again, which starts a new
                // request and replaces giftJob.
                mLoadingLayout.failedLoading(
                    not_data_icon,
                    object : LoadingLayout.onClickListener {
                        override fun onClick() {
                            getGiftData()
                        }
                    }, "数据加载失败"
                )
                LongLogger.logLong("GiftSelectDialog", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    companion object {
        /**
         * The flag goes into the arguments bundle so it is restored when the system recreates the
         * fragment.
         */
        fun newInstance(unLock: Boolean): VoiceChatRoomGiftFragment {
            val fragment = VoiceChatRoomGiftFragment()
            val bundle = Bundle()
            bundle.putBoolean("unLock", unLock)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Until this is set, recharge taps only open the dialog.
     */
    fun setOnRechargeListener(listener: OnRechargeListener) {
        this.rechargeListener = listener
    }


    /**
     * Until this is set, gift taps in the pager have no effect outside the pager.
     */
    fun setOnGiftSelectedListener(listener: OnGiftSelectedListener) {
        this.giftSelectedListener = listener
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancels any request still running before the fragment is torn down.
     */
    override fun onDestroy() {
        giftJob?.cancel()
        super.onDestroy()
    }

    interface OnRechargeListener {
        fun onRecharge()
    }

    interface OnGiftSelectedListener {
        fun onGiftSelected(giftBean: GiftListBean.ResBean.GiftBean)
    }

}
