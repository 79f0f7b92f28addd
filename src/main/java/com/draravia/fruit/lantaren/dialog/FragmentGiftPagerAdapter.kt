/*
 * Backs a dialog ViewPager whose tab titled "礼物" gets the gift layout, and whose other tabs get
 * the knapsack layout with nothing bound to it. Binding the gift page starts a coroutine that
 * fetches the gift list, caches it, preselects the first gift, and sets a paged gift adapter on
 * the inner ViewPager. It also builds a row of dot indicators that follows page changes. Gift
 * selection and deselection go out through the Listener. The load job is cancelled when the gift
 * page detaches and started again when it reattaches.
 */
package com.draravia.fruit.lantaren.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.log.LongLogger
import app.modules.core.tab.TabItem
import app.toast.ToastUtils
import com.draravia.commlib.utils.SystemUtils
import app.util.EmptyChecker
import app.util.SpUtils
import app.account.GiftAnimLoader
import app.config2.AppConfig
import app.config2.GameApi
import app.floating.UserSession
import app.net2.HttpUtils
import app.net2.HttpClientConfig
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FragmentGiftPagerAdapter(
    activity: Activity?,
    var tabItems: List<TabItem?>?,
    listener: Listener,
) :
    PagerAdapter() {

    /**
     * These lateinit views are assigned only in bindViews, so they can be read only after the gift
     * tab has been instantiated.
     */
    private lateinit var viewPagerGift: ViewPager
    private lateinit var llgiftIndicator: LinearLayout
    private lateinit var llGiftTitleClose: LinearLayout
    /**
     * The constructor parameter is nullable, but this `!!` throws at construction when it is null,
     * so the field itself is never null.
     */
    private var activity: Activity = activity!!
    private var listener: Listener? = listener
    private var loadJob: Job? = null

    /**
     * The Retrofit-style service is built on first use, which is the first gift load, and then
     * reused for later reloads.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(
            GameApi::class.java,
            AppConfig.URL
        )
    }

    interface Listener {
        fun onGiftSelected(giftBean: GiftNewList.Gift)
        fun onGiftPreviewed(giftBean: GiftNewList.Gift)
    }

    override fun getCount(): Int {
        // A null tab list yields zero pages.
        return tabItems?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page View itself as the key object, so identity comparison
        // is enough here.
        return view === `object`
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabItems!![position]!!.title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A null tab entry is handed to the base PagerAdapter implementation instead of inflating
        // anything.
        val tabItem = tabItems!![position] ?: return super.instantiateItem(container, position)
        val view: View
        // Only the gift tab binds views and starts a network load. Every other title falls through
        // to the static knapsack layout.
        if ("礼物" == tabItem.title) {
            view = LayoutInflater.from(container.context).inflate(R.layout.fragmeng_gift_common, null)
            bindViews(view)
            container.addView(view)
        } else {
            //背包
            view =
                LayoutInflater.from(container.context).inflate(R.layout.fragmeng_knapsack_common, null)
            container.addView(view)
        }
        return view
    }

    fun getItem(position: Int): Fragment? {
        // Returns null only when the whole list is null. A null entry in a non-null list still
        // throws on `!!`.
        return if (tabItems == null) null else tabItems!![position]!!.fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun loadGiftData() {
        val params = HashMap<String, Any>()
        params["gift_type"] = 1
        params["second_id"] = 1
        // The coroutine runs on the main dispatcher, so views can be updated directly after the
        // suspending call returns. The Job is stored so the detach listener can cancel it.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // 发送网络请求
                val greeting = apiService.getGiftList2(HttpUtils.requestJsonMap(params))
                if (greeting.isSuccess()) {
                    // A successful response with a missing `res` or an empty gift_list shows a
                    // toast and leaves the inner pager without an adapter.
                    if (EmptyChecker.isEmpty(greeting.res) || EmptyChecker.isEmpty(greeting.res.gift_list)) {
                        ToastUtils.showCenterToast("未找到礼物数据")
                    } else {
                        val giftList = greeting.res.gift_list
                        GiftAnimLoader.getInstance().cacheNewGiftList(giftList)
                        // The first gift is reported as selected before the adapter exists, so the
                        // caller starts with a default selection.
                        listener?.onGiftSelected(giftList[0])
                        val adapterVoiceChatRoomGiftPager =
                            AdapterVoiceChatRoomGiftPager(giftList, object :
                                AdapterVoiceChatRoomGiftPager.OnItemClickListener {
                                override fun onGiftSelected(giftBean: GiftNewList.Gift) {
                                    listener?.onGiftSelected(giftBean)
                                }

                                // The item adapter's deselect event is passed on as a preview to
                                // this adapter's Listener.
                                override fun onGiftDeselected(giftBean: GiftNewList.Gift) {
                                    listener?.onGiftPreviewed(giftBean)
                                }
                            })
                        // Ceiling division by eight. With 17 gifts, (17 + 7) / 8 = 3 pages. With 8
                        // gifts, 15 / 8 = 1 page, which hides the indicator row.
                        val totalPages = (giftList.size + 7) / 8
                        if (totalPages == 1) {
                            llgiftIndicator.visibility = View.GONE
                        } else {
                            llgiftIndicator.visibility = View.VISIBLE
                            for (i in 0 until totalPages) {
                                val indicator = View(activity)
                                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                    SystemUtils.dp2px(activity, 8f),
                                    SystemUtils.dp2px(activity, 8f)
                                )
                                params.leftMargin = SystemUtils.dp2px(activity, 4f)
                                params.rightMargin = SystemUtils.dp2px(activity, 4f)
                                indicator.layoutParams = params

                                // The first dot starts selected to match page 0, which the
                                // ViewPager shows first.
                                if (i == 0) {
                                    indicator.setBackgroundResource(R.drawable.indicator_select)
                                } else {
                                    indicator.setBackgroundResource(R.drawable.indicator_unselect)
                                }
                                llgiftIndicator.addView(indicator)
                            }
                        }
                        viewPagerGift.setAdapter(adapterVoiceChatRoomGiftPager)
                        viewPagerGift.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrollStateChanged(state: Int) { }
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int,
                                ) { }

                                // Child index i matches page i because the dots were added in page
                                // order. Every dot is repainted so exactly one stays selected.
                                override fun onPageSelected(position: Int) {
                                    for (i in 0 until totalPages) {
                                        val indicator = llgiftIndicator.getChildAt(i)
                                        if (i == position) {
                                            indicator.setBackgroundResource(R.drawable.indicator_select)
                                        } else {
                                            indicator.setBackgroundResource(R.drawable.indicator_unselect)
                                        }
                                    }
                                }
                            })
                    }
                } else {
                    ToastUtils.showShort(greeting.msg)
                }
            } catch (e: Throwable) {
                // Cancellation from the detach listener is rethrown so it is not logged or
                // reported as a network failure.
                if (e is CancellationException) throw e
                LongLogger.logLong("GiftSelectDialog", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    /**
     * The ViewPager and indicator fields are assigned before loadGiftData runs, because the
     * coroutine reads them.
     */
    private fun bindViews(viewGift: View) {
        viewPagerGift = viewGift.findViewById(R.id.giftViewpager)
        llgiftIndicator = viewGift.findViewById(R.id.llgiftIndicator)
        viewGift.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Reloads only when the earlier job was cancelled, which here happens on detach,
                // so a first attach does not start a second request.
                if (loadJob?.isCancelled == true) loadGiftData()
            }

            override fun onViewDetachedFromWindow(v: View) {
                loadJob?.cancel()
            }
        })
        loadGiftData()
        llGiftTitleClose = viewGift.findViewById(R.id.llGiftTitleClose)
        val giftTitleClose: ImageView = viewGift.findViewById(R.id.giftTitleClose)
        llGiftTitleClose.visibility = View.VISIBLE
        giftTitleClose.setOnClickListener {
            llGiftTitleClose.visibility = View.GONE
            // Closing the title banner stores true under the current user's uid string followed by
            // "giftTitle", so the flag is kept per user.
            SpUtils.putBoolean(
                activity, UserSession.getUidString() + "giftTitle",
                true
            )
        }
    }
}
