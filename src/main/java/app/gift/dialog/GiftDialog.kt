/*
 * Presents a bottom-sheet gift picker. It shows the user's two balances, two pager tabs whose
 * adapter reports the chosen gift through a listener, a count chooser, and a header filled from a
 * user-detail request. The selection and count are held in tmpGiftBean and giftNum. The give
 * button, or a preview callback, passes both to GiftSendListener and closes the sheet.
 * onCreateView builds the views and starts the request, then setUiBeforShow wires the recharge and
 * count controls, so it depends on rechargeLayout having been assigned first.
 */
package app.gift.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig
import app.config2.GameApi
import app.floating.UserSession
import app.json.JsonUtils
import app.net2.HttpUtils
import app.net2.HttpClientConfig
import app.modules.core.tab.TabItem
import app.toast.ToastUtils
import com.draravia.fruit.dialog.RechargeMengDialog
import com.draravia.commlib.utils.SystemUtils
import app.util.ImageLoader
import com.draravia.corelib.smarttablayout.SmartTabLayout
import com.draravia.fruit.lantaren.dialog.FragmentGiftPagerAdapter
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GiftDialog(private var activity: Activity, private val userId: String, listener: GiftSendListener) : com.flyco.dialog.widget.base.BottomBaseDialog<GiftDialog>(activity) {
    private var listener: GiftSendListener? = listener
    /**
     * Set only by the adapter's onGiftSelected callback. It stays uninitialized until the user
     * picks a gift, which is why the give button checks isInitialized.
     */
    private lateinit var tmpGiftBean: GiftNewList.Gift
    /**
     * Count sent with the gift. It starts at 1 and is changed only by the count popup, to 99, 18,
     * 9 or 1.
     */
    private var giftNum = 1

    /**
     * Assigned in onCreateView and read in setUiBeforShow, so that call order must hold.
     */
    private lateinit var rechargeLayout: LinearLayout

    interface GiftSendListener {
        fun onGiftSend(gift: GiftNewList.Gift, count: Int)
    }

    override fun onCreateView(): View {
        // In landscape the sheet takes half the screen width.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthScale(0.5f)
        }
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_voicechatroom_gift, null)
        val smartTabLayout = inflate.findViewById<SmartTabLayout>(R.id.chatroom_smarttablayout)
        smartTabLayout.setCustomTabView(R.layout.dialog_voicechatroom_gift_title_view, R.id.tv_left_tab)

        rechargeLayout = inflate.findViewById(R.id.giftTvRecharge)

        // Balances of four or more digits are shown in units of ten thousand ("W")
        val userInfo = UserSession.getUserInfo()
        // The length test is on the decimal text, so 1000 already switches to units of ten
        // thousand. Example: 12345 becomes 1.2345, is formatted to "1.2" and shown as "1.2W"; 999
        // is shown unchanged.
        val moneyText = if (userInfo.common.meng_blance.toString().length >= 4) (formatCount(userInfo.common.meng_blance.toFloat() / 10000) + "W") else (userInfo.common.meng_blance.toString())
        inflate.findViewById<TextView>(R.id.giftTvMoneyCount).text = moneyText

        val userInfo2 = UserSession.getUserInfo()
        val goldText = if (userInfo2.common.pea_blance.toString().length >= 4) (formatCount(userInfo2.common.pea_blance.toFloat() / 10000) + "W") else (userInfo2.common.pea_blance.toString())
        inflate.findViewById<TextView>(R.id.giftTvGold).text = goldText



        inflate.findViewById<LinearLayout>(R.id.voice_chatroom_give_button).setOnClickListener {
            // Tapping give before any gift is selected does nothing.
            if (!::tmpGiftBean.isInitialized) return@setOnClickListener
            listener?.onGiftSend(tmpGiftBean, giftNum)
            dismiss()
        }
        inflate.findViewById<ImageView>(R.id.gift_title_see).setOnClickListener {
            val dialog = GiftRuleDialog(context)
            dialog.show()
        }

        val fragmentList: MutableList<TabItem> = ArrayList()
        fragmentList.add(TabItem("礼物", null))
        fragmentList.add(TabItem("背包", null))
        val viewPager = inflate.findViewById<ViewPager>(R.id.viewPagerInfo)

        // The adapter owns the pages, and its callbacks either update the stored selection or send
        // right away.
        val fragmentGiftPagerAdapter = FragmentGiftPagerAdapter(activity, fragmentList, object : FragmentGiftPagerAdapter.Listener {
            override fun onGiftSelected(giftBean: GiftNewList.Gift) {
                tmpGiftBean = giftBean
            }

            // Sends the stored tmpGiftBean and giftNum, then closes the sheet.
            override fun onGiftPreviewed(giftBean: GiftNewList.Gift) {
                listener?.onGiftSend(tmpGiftBean, giftNum)
                dismiss()
            }
        })
        viewPager.adapter = fragmentGiftPagerAdapter
        val smartTabLayout2 = inflate.findViewById<SmartTabLayout>(R.id.chatroom_smarttablayout)
        // Linked after the adapter is set, because the tab strip is built from the pager's
        // adapter.
        smartTabLayout2.setViewPager(inflate.findViewById<ViewPager>(R.id.viewPagerInfo))

        // The header name and avatar arrive asynchronously, after the view has been returned.
        loadUserInfo()
        return inflate
    }

    /**
     * Built once, on the first tap of the count row, and reused. Its content view keeps the same
     * option views, so their listeners are simply replaced each time it opens.
     */
    private val numPopup by lazy {
        com.zyyoona7.popup.EasyPopup(context).setContentView(R.layout.dialog_voicechatroom_gift_num).setFocusAndOutsideEnable(true)
                .setHeight(context.resources.getDimension(R.dimen.dp_48).toInt())
                .setWidth(context.resources.getDimension(R.dimen.dp_120).toInt())
                .setBackgroundDimEnable(true)
                .apply()
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        // Opens the recharge dialog with argument 3 and closes this sheet.
        rechargeLayout.setOnClickListener {
            RechargeMengDialog.showDialog(activity, 3)
            dismiss()
        }

        // Each opening registers the four option listeners again. Every option stores its count,
        // updates the X label on this dialog and closes the popup; this@GiftDialog is needed
        // because inside run the receiver is the popup's view.
        findViewById<LinearLayout>(R.id.dialog_gift_num).setOnClickListener {
            numPopup.getContentView().run {
                findViewById<TextView>(R.id.dialog_gift_num_one).setOnClickListener {
                    giftNum = 99
                    this@GiftDialog.findViewById<TextView>(R.id.dialog_gift_num_item).text = "X99"
                    numPopup.dismiss()
                }
            }
            numPopup.getContentView().run {
                findViewById<TextView>(R.id.dialog_gift_num_two).setOnClickListener {
                    giftNum = 18
                    this@GiftDialog.findViewById<TextView>(R.id.dialog_gift_num_item).text = "X18"
                    numPopup.dismiss()
                }
            }
            numPopup.getContentView().run {
                findViewById<TextView>(R.id.dialog_gift_num_three).setOnClickListener {
                    giftNum = 9
                    this@GiftDialog.findViewById<TextView>(R.id.dialog_gift_num_item).text = "X9"
                    numPopup.dismiss()
                }
            }
            numPopup.getContentView().run {
                findViewById<TextView>(R.id.dialog_gift_num_four).setOnClickListener {
                    giftNum = 1
                    this@GiftDialog.findViewById<TextView>(R.id.dialog_gift_num_item).text = "X1"
                    numPopup.dismiss()
                }
            }
            // Anchored to the count row, offset 30 px to the right and shifted 170 dp upward from
            // the normal drop-down position.
            numPopup.showAsDropDown(findViewById<LinearLayout>(R.id.dialog_gift_num), 30, SystemUtils.dp2px(context, -170f))
        }
    }

    /**
     * Created on first use, inside loadUserInfo.
     */
    private val giftService by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }

    private fun loadUserInfo() {
        // With no user id no request is made, and the header keeps its layout defaults.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val map = HashMap<String, String>()
        map["uid"] = userId
        // Runs on the main dispatcher, so the results are written to the views on the UI thread
        // while the suspend call waits.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val baseResponse = giftService.getUserDetail(HttpUtils.requestJson(JsonUtils.toJson(map)))
                // On success the name and avatar come from res; on a failed response the server
                // message is shown as a toast.
                if (baseResponse.isSuccess()) {
                    findViewById<TextView>(R.id.chatroom_gift_name).text = baseResponse.res!!.nickname
                    ImageLoader.load(findViewById<ImageView>(R.id.chatroom_gift_title_avater), baseResponse.res!!.avatar,
                            R.drawable.head_portrait, R.drawable.head_portrait, -1)
                } else {
                    ToastUtils.showShort(baseResponse.msg)
                }
            } catch (throwable: Throwable) {
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    private fun formatCount(count: Float): String {
        // Always one decimal place and at least one integer digit: 0.1234 gives "0.1" and 12.0
        // gives "12.0".
        val format = DecimalFormat("##0.0")
        return format.format(count)
    }

    companion object {
        /**
         * Entry point that constructs and shows the dialog in one call.
         */
        fun show(activity: Activity, uid: String, listener: GiftSendListener) {
            val dialog = GiftDialog(activity, uid, listener)
            dialog.show()
        }
    }
}
