/*
 * Shows a gift picker aimed at one user, whose uid arrives in the fragment arguments. init binds
 * the views and shows the session balance, then starts two main-thread coroutines: one fills the
 * target's nickname and avatar, and one loads the paged gift list. The selected gift and quantity
 * live in tmpGiftBean and giftNum, and the give button passes them to GiftSendListener. The rule,
 * profile and recharge actions open their target and then call DismissListener. Both coroutine
 * jobs are kept so onDestroy can cancel them.
 */
package com.draravia.fruit.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.draravia.commlib.base.BaseFragment
import com.draravia.fruit.adapter.AdapterGiftNewPager
import com.draravia.fruit.http.UikitHttp
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import kotlinx.android.synthetic.main.fragmeng_new_gift.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.json.JsonUtils
import app.toast.ToastUtils
import com.draravia.commlib.utils.SystemUtils
import app.util.EmptyChecker
import app.util.ImageLoader
import app.log.LongLogger
import com.draravia.fruit.dialog.RechargeMengDialog
import app.gift.dialog.GiftRuleDialog
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.floating.PageNavigator
import app.floating.UserSession

class GiftNewFragment : BaseFragment() {

    companion object {
        /**
         * The uid is stored under the "toUid" key, which init reads back. A missing value becomes
         * an empty string, and loadTargetUser then skips its request.
         */
        fun newInstance(toUid: String): GiftNewFragment = GiftNewFragment().apply {
            arguments = Bundle().apply {
                putString("toUid", toUid)
            }
        }
    }

    /**
     * The service is built on first access through getServiceInstance, then reused for both
     * requests of this fragment instance.
     */
    private val service by lazy {
        HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
    }

    private var toUid: String = ""
    private lateinit var viewPagerGift: ViewPager
    private lateinit var giftTvMoneyCount: TextView
    private lateinit var giftTvRecharge: LinearLayout
    private lateinit var llIndicator: LinearLayout

    private var dismissListener: DismissListener? = null
    private var giveListener: GiftSendListener? = null
    /**
     * Holds the currently selected gift. It is set to the first gift when the list loads and
     * replaced on each adapter click. Until the list loads it stays uninitialized, which the give
     * button checks before using it.
     */
    private lateinit var tmpGiftBean: GiftNewList.Gift
    /**
     * Quantity sent with the gift. It starts at 1 and changes only through the popup choices 99,
     * 18, 9 and 1.
     */
    private var giftNum=1

    private var giftListJob: Job? = null
    private var targetUserJob: Job? = null

    override fun getLayoutId(): Int = R.layout.fragmeng_new_gift

    interface DismissListener {
        fun onDismiss()
    }

    interface GiftSendListener {
        fun onGiftSelected(giftBean: GiftNewList.Gift, giftNum: Int)
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun setGiftSendListener(listener: GiftSendListener) {
        giveListener = listener
    }

    private fun loadGiftList()
    {
        val keyMap=HashMap<String,Any>()
        keyMap["gift_type"]=1
        keyMap["second_id"]=1
        // The request runs on Dispatchers.Main and suspends there, so the view updates below run
        // on the UI thread. The job is kept so onDestroy can cancel it.
        giftListJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val response=getServiceInstance().getGiftList2(HttpUtils.requestJsonMap(keyMap))
                if(response.isSuccess())
                {
                    val giftData=response.res
                    if(!EmptyChecker.isEmpty(giftData)
                            &&!EmptyChecker.isEmpty(giftData.gift_list)) {

                        val giftList = giftData.gift_list

                        // The first gift is preselected so the give button works before any tap.
                        tmpGiftBean=giftList[0]

                        val adapterNewPager = AdapterGiftNewPager(giftList, object : AdapterGiftNewPager.OnGiftClickListener {
                            override fun onGiftClick(giftBean: GiftNewList.Gift) {
                                tmpGiftBean = giftBean
                            }
                        })

                        // One page holds 8 gifts
                        val pageCount = (giftList.size + 8 - 1) / 8
                        // This is ceiling division by 8: 17 gifts give (17 + 7) / 8 = 3 pages,
                        // while 8 gifts give exactly 1 page and the indicator is hidden.
                        if (pageCount == 1) {
                            llIndicator.visibility = View.GONE
                        } else {
                            llIndicator.visibility = View.VISIBLE
                            // Adds one 8 dp dot per page, each with an 8 dp left margin. Only the
                            // first dot starts selected, matching the pager's initial page.
                            for (i in 0 until pageCount) {
                                val indicatorView = View(context)
                                val params = LinearLayout.LayoutParams(
                                        SystemUtils.dp2px(context, 8f),
                                        SystemUtils.dp2px(context, 8f))
                                params.leftMargin = SystemUtils.dp2px(context, 8f)
                                indicatorView.layoutParams = params

                                if (i == 0) {
                                    indicatorView.setBackgroundResource(R.drawable.indicator_select)
                                } else {
                                    indicatorView.setBackgroundResource(R.drawable.indicator_unselect)
                                }
                                llIndicator.addView(indicatorView)
                            }
                        }

                        viewPagerGift.adapter = adapterNewPager
                        // onPageSelected treats child i of llIndicator as the dot for page i, so
                        // the dots must be added in page order before paging begins.
                        viewPagerGift.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                            }

                            override fun onPageSelected(position: Int) {
                                for (i in 0 until pageCount) {
                                    val indicatorView = llIndicator.getChildAt(i)
                                    if (i == position) {
                                        indicatorView.setBackgroundResource(R.drawable.indicator_select)
                                    } else {
                                        indicatorView.setBackgroundResource(R.drawable.indicator_unselect)
                                    }
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {

                            }
                        })

                    }
                    else
                    {
                        ToastUtils.showCenterToast("未找到礼物数据")
                    }

                }
                else
                    ToastUtils.showShort(response.msg)
            } catch (e: Throwable) {
                // Cancellation is rethrown so a cancel from onDestroy ends the coroutine quietly
                // instead of logging and showing the failure toast.
                if (e is CancellationException) throw e
                LongLogger.logLong("GiftSelectDialog", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init()
    {


        // A missing argument falls back to an empty string rather than null.
        toUid = arguments?.getString("toUid") ?: ""

        viewPagerGift=findView(R.id.viewPagerGift)
        giftTvMoneyCount=findView(R.id.giftTvMoneyCount)
        giftTvRecharge=findView(R.id.giftTvRecharge)
        llIndicator = findView(R.id.llIndicator)

        val userInfo = UserSession.getUserInfo()
        // The balance is read once from the session at init and is not refreshed by anything in
        // this fragment.
        giftTvMoneyCount.text=userInfo.common.meng_blance.toString()

        // 请求主播数据
        loadTargetUser()

        // 设置赠送按钮点击监听器
        findView<LinearLayout>(R.id.fragment_gift_give_button).apply {
            setOnClickListener {
                // The gift list may not have loaded yet
                if (::tmpGiftBean.isInitialized) {
                    // Only the gift and quantity are handed to the listener; this fragment does
                    // nothing else to send the gift.
                    giveListener?.onGiftSelected(tmpGiftBean,giftNum)
                }
            }
        }
        findView<ImageView>(R.id.fragment_gift_title_see).apply {
            setOnClickListener {
                // The rule dialog is shown first, then the host is asked to dismiss.
                val giftRuleDialog= GiftRuleDialog(this@GiftNewFragment.context)
                giftRuleDialog.show()
                dismissListener?.onDismiss()
            }
        }
        findView<TextView>(R.id.fragment_gift_info).apply {
            setOnClickListener {
                PageNavigator.openOthersHomePage(activity,toUid)
                dismissListener?.onDismiss()
            }
        }
        giftTvRecharge.setOnClickListener {
            // The recharge dialog opens with type 3 for this fragment.
            activity?.let { hostActivity ->
                RechargeMengDialog.showDialog(
                        hostActivity, 3
                )
            }
            // Dismiss is requested even when no activity is attached and the recharge dialog was
            // not shown.
            dismissListener?.onDismiss()
        }

        // 设置礼物数量点击监听器
        val fragmentGiftNum=findView<LinearLayout>(R.id.fragment_gift_num)
        val fragmentGiftNumItem=findView<TextView>(R.id.fragment_gift_num_item)
        // The popup's option listeners are bound again on every tap, just before the popup is
        // shown. The popup is offset 30 px right and 170 dp up from the tapped view. If numDialog
        // is null, the tap does nothing.
        fragmentGiftNum.setOnClickListener {
            numDialog?.findViewById<TextView>(R.id.dialog_gift_num_one)?.setOnClickListener {
                giftNum=99
                fragmentGiftNumItem.text="X99"
                numDialog?.dismiss()
            }
            numDialog?.findViewById<TextView>(R.id.dialog_gift_num_two)?.setOnClickListener {
                giftNum=18
                fragmentGiftNumItem.text="X18"
                numDialog?.dismiss()
            }
            numDialog?.findViewById<TextView>(R.id.dialog_gift_num_three)?.setOnClickListener {
                giftNum=9
                fragmentGiftNumItem.text="X9"
                numDialog?.dismiss()
            }
            numDialog?.findViewById<TextView>(R.id.dialog_gift_num_four)?.setOnClickListener {
                giftNum=1
                fragmentGiftNumItem.text="X1"
                numDialog?.dismiss()
            }
            numDialog?.showAsDropDown(it, 30, SystemUtils.dp2px(context, -170f))
        }

        loadGiftList()
    }

    private fun loadTargetUser()
    {
        // Without a target uid no request is made, and the header keeps its layout defaults.
        if(TextUtils.isEmpty(toUid))
        {
            return
        }
        val keyMap=HashMap<String,Any>()
        keyMap["uid"]=toUid
        targetUserJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = getServiceInstance().getUserDetail(HttpUtils.requestJson(JsonUtils.toJson(keyMap)))
                if (response.isSuccess()) {
                    val pushAnchorBean = response.res
                    // Nickname and avatar are read null-safely, and head_portrait is passed as
                    // both the placeholder and the error image.
                    chatroom_gift_name.text = pushAnchorBean?.nickname
                    ImageLoader.load(chatroom_gift_title_avater,
                            pushAnchorBean?.avatar,
                            R.drawable.head_portrait,
                            R.drawable.head_portrait,
                            -1
                    )
                } else {
                    ToastUtils.showShort(response.msg)
                }
            } catch (e:Throwable) {
                // Cancellation is rethrown here for the same reason as in loadGiftList.
                if (e is CancellationException) throw e
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    // Popup for choosing how many gifts to send
    private val numDialog: com.zyyoona7.popup.EasyPopup? by lazy {
        var popup: com.zyyoona7.popup.EasyPopup? = null
        // The popup is built only when the fragment has an activity whose resources resolve the
        // dp_120 dimension for the width. Its height comes from dp_48. Otherwise the lazy value is
        // null.
        activity?.resources?.getDimension(R.dimen.dp_120)?.toInt()?.let { width: Int ->
            popup = com.zyyoona7.popup.EasyPopup(activity)
                    .setContentView(R.layout.dialog_voicechatroom_gift_num)
                    .setFocusAndOutsideEnable(true)
                    .setHeight(activity?.resources?.getDimension(R.dimen.dp_48)!!.toInt())
                    .setWidth(width)
                    .setBackgroundDimEnable(true)
                    .apply()
        }
        return@lazy popup
    }

    /**
     * Both jobs are cancelled before the base teardown, so a response that arrives late does not
     * update this fragment's views.
     */
    override fun onDestroy() {
        giftListJob?.cancel()
        targetUserJob?.cancel()
        super.onDestroy()
    }

    private fun getServiceInstance(): GameApi {
        return service
    }

}
