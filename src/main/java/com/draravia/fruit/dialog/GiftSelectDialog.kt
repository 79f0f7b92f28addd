/*
 * Shows the gifts fetched from the server as pages in a ViewPager with a strip of indicator bars,
 * and sends a chosen gift as a chat message. setUiBeforShow wires the recharge link and starts
 * getGiftData. getGiftData runs the list request on the IO dispatcher, then builds the pager
 * adapter and indicators back on the main thread. Picking a gift builds a message, hands it to
 * httpService, and dismisses the dialog; the send callback then reports the outcome to the
 * listener. The request job is kept so onStop can cancel it, and the shared canSendGift flag is
 * set back to true whenever a send finishes.
 */
package com.draravia.fruit.dialog

import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.floating.UserSession
import app.json.JsonUtils
import app.toast.ToastUtils
import com.draravia.commlib.utils.SystemUtils
import app.util.EmptyChecker
import com.draravia.fruit.dialog.RechargeMengDialog
import app.log.LongLogger
import app.network.requestApiResponse
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.fruit.adapter.AdapterGiftPager
import com.draravia.fruit.http.UikitHttp
import com.draravia.ydd.R
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.bean.GiftListBean.ResBean.GiftBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import app.net.RequestCallback
import com.tencent.qcloud.tim.uikit.service.HttpService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * giftType is used twice: it is sent as gift_type in the list request, and it is passed to
 * MessageInfoUtil.buildGiftMessage for each chosen gift.
 */
class GiftSelectDialog(
    private var httpService: HttpService,
    private var activity: Activity,
    private var listener: GiftSelectListener,
    private var giftType: Int
) :
    BaseDialog<GiftSelectDialog>(activity) {
    private lateinit var viewPagerGift: ViewPager
    private lateinit var giftTvMoneyCount: TextView
    private lateinit var giftTvRecharge: TextView
    private lateinit var llIndicator: LinearLayout
    /**
     * Holds the most recent list request so onStop can cancel it; it stays null until getGiftData
     * has run.
     */
    private var giftJob: Job? = null
    /**
     * Receives the result of a gift send; both callbacks forward the data and code from
     * RequestCallback unchanged.
     */
    interface GiftSelectListener {
        fun onSendFailListener(data: String, code: Int)
        fun onSendSucListener(beanTemp: GiftBean, data: String, code: Int)
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_select, null)
        viewPagerGift = view.findViewById(R.id.viewPagerGift)
        giftTvMoneyCount = view.findViewById(R.id.giftTvMoneyCount)
        giftTvRecharge = view.findViewById(R.id.giftTvRecharge)
        llIndicator = view.findViewById(R.id.llIndicator)
        // The balance is read from the session once, when the view is created; appending "" turns
        // the number into the String passed to setText.
        val userInfoBean = UserSession.getUserInfo()
        val userInfo = userInfoBean.common
        giftTvMoneyCount.setText(userInfo.meng_blance.toString() + "")
        return view
    }

    override fun setUiBeforShow() {
        // In landscape the dialog takes half the screen width; in portrait BaseDialog's default
        // width is kept.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthScale(0.5f)
        }
        giftTvRecharge.setOnClickListener(View.OnClickListener {
            // Opens the recharge dialog and closes this one, so the gift list is not left behind
            // the recharge screen.
            RechargeMengDialog.showDialog(activity, 3)
            dismiss()
        })
        getGiftData()
    }

    // setUiBeforShow asks for the list again when the dialog starts again.
    override fun onStop() {
        // Cancelling stops a late response from building pages on a stopped dialog; the safe call
        // skips this when no request was started.
        giftJob?.cancel()
        super.onStop()
    }

    private fun getGiftData() {
        // The request body always carries the dialog's gift_type and a fixed second_id of 1,
        // serialised to JSON.
        val map: MutableMap<String, Any> = HashMap()
        map["gift_type"] = giftType
        map["second_id"] = 1
        val json = JsonUtils.toJson(map)
        // The scope uses the Main dispatcher, so everything after withContext touches views on the
        // main thread; the scope is not tied to the dialog, so onStop's cancel is what stops it.
        giftJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // A new service instance is created for each request, inside the IO block.
                    val giftService = HttpClientConfig.createService(GameApi::class.java,
                        AppConfig.URL)
                    return@withContext giftService.getGiftList(
                        RetrofitClient.getInstance().buildJsonRequest(json)
                    )
                }
                // Turns the raw call result into a typed GiftListBean response; any exception it
                // throws is handled by the catch below.
                val baseResponse= requestApiResponse(GiftListBean::class.java,result)

                val resBean = baseResponse.res
                // Pages are built only when status is "ok" and res is present; otherwise the
                // server's msg is shown as a toast.
                if (baseResponse.status=="ok"&&resBean != null) {
                    val beanList = resBean.gift_list
                    // An empty list shows a toast, so pageCount is never computed for zero items.
                    if (!EmptyChecker.isEmpty(beanList)){
                        val adapterGiftPager =
                            AdapterGiftPager(beanList,
                                object : AdapterGiftPager.GiftClickListener {
                                    override fun onGiftClick(beanTemp: GiftBean) {
                                        val chatMsgInfo =
                                            MessageInfoUtil.buildGiftMessage(beanTemp,giftType)
                                        httpService.sendGiftMsg(
                                            chatMsgInfo,
                                            object : RequestCallback {
                                                override fun httpFail(data: String, code: Int) {
                                                    // canSendGift is set back to true on failure as well
                                                    // as on success, so a failed send does not leave it
                                                    // false.
                                                    canSendGift = true
                                                    listener.onSendFailListener(data, code)
                                                }

                                                override fun httpSuccess(data: String, code: Int) {
                                                    //异步更新下自己的信息（我的游币）
                                                    EventBus.getDefault().post(UpUserEvenBus())
                                                    canSendGift = true
                                                    listener.onSendSucListener(beanTemp, data, code)
                                                }
                                            })
                                        // The dialog closes straight after the message is handed
                                        // to httpService; it does not wait for either callback.
                                        dismiss()
                                    }
                                })

                            // 计算页数（每页8个）
                            val itemsPerPage = 8
                            // Ceiling division: 17 gifts give (17 + 7) / 8 = 3 pages, 8 gifts give
                            // 1 page, and 9 gifts give 2 pages.
                            val pageCount =
                                (beanList.size + itemsPerPage - 1) / itemsPerPage

                            // 只有1页时隐藏指示器
                            if (pageCount == 1) {
                                // With one page no bars are created, so the indicator strip has no
                                // children.
                                llIndicator.visibility = View.GONE
                            } else {
                                llIndicator.visibility = View.VISIBLE
                                // 生成指示器
                                for (i in 0 until pageCount) {
                                    // Each page gets a 47dp by 2dp bar; only the first starts
                                    // selected, because the pager opens on page 0.
                                    val indicator = View(context)
                                    indicator.layoutParams =
                                        LinearLayout.LayoutParams(
                                            SystemUtils.dp2px(
                                                context,
                                                47f
                                            ), SystemUtils.dp2px(context, 2f)
                                        )
                                    if (i == 0) {
                                        indicator.setBackgroundResource(R.drawable.indicator_select)
                                    } else {
                                        indicator.setBackgroundResource(
                                            R.drawable.indicator_unselect
                                        )
                                    }
                                    // Bars are added in page order, so getChildAt(i) in
                                    // onPageSelected returns the bar for page i.
                                    llIndicator.addView(indicator)
                                }
                            }

                            viewPagerGift.adapter = adapterGiftPager
                            viewPagerGift.addOnPageChangeListener(object :
                                ViewPager.OnPageChangeListener {
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int
                                ) {
                                }

                                // Repaints every bar on each page change: the bar at the selected
                                // position gets the selected drawable and all the others get the
                                // unselected one.
                                override fun onPageSelected(position: Int) {
                                    // 更新指示器状态
                                    for (i in 0 until pageCount) {
                                        val indicator =
                                            llIndicator.getChildAt(i)
                                        if (i == position) {
                                            indicator.setBackgroundResource(R.drawable.indicator_select)
                                        } else {
                                            indicator.setBackgroundResource(
                                                R.drawable.indicator_unselect
                                            )
                                        }
                                    }
                                }

                                override fun onPageScrollStateChanged(state: Int) {}
                            })
                    }
                    else{
                        ToastUtils.showCenterToast(  "未找到礼物数据")
                    }
                } else {
                    ToastUtils.showCenterToast(baseResponse.msg)
                }
            } catch (e: Throwable) {
                // The cancellation from onStop is rethrown so that it is not logged or reported to
                // the user as a failed network request.
                if (e is CancellationException) throw e
                LongLogger.logLong("GiftSelectDialog",e.message)
                ToastUtils.showCenterToast(  "网络请求失败")
            }
        }
    }


    companion object {
        /**
         * Shared by all instances through the companion object; this dialog only ever sets it to
         * true, after a send finishes.
         */
        var canSendGift = true
        fun showDialog(
            httpService: HttpService,
            activity: Activity,
            listener: GiftSelectListener,
            giftType: Int
        ) {
            // Builds a new dialog for each call and shows it at once, so every call fetches the
            // gift list again.
            GiftSelectDialog(httpService, activity, listener, giftType).show()
        }
    }
}
