/*
 * A bottom-up gift picker: it shows the user's balance and a link to recharge, and lists gifts in
 * a horizontally scrolling grid of two rows. setUiBeforShow builds the adapter and its two click
 * handlers, then fetches the gift list off the main thread and hands it to the adapter with the
 * first gift preselected. Tapping a row moves the single selection, while tapping its send view
 * closes the dialog and sends a gift message through httpService, reporting the outcome to the
 * listener. A flag kept in the companion object, and so shared by every instance, stops a second
 * send until the first one answers. setUiBeforShow uses lateinit views that onCreateView assigns,
 * so it relies on onCreateView having run first.
 */
package com.draravia.fruit.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.commlib.BaseApplication
import com.draravia.ydd.R
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import app.net.RequestCallback
import com.tencent.qcloud.tim.uikit.service.HttpService

import com.draravia.fruit.dialog.RechargeMengDialog
import app.floating.UserSession
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.network.requestApiResponse
import app.toast.CustomToast
import app.json.JsonUtils
import app.util.EmptyChecker
import app.util.ImageLoader

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftSelectRecycleDialog(
    private var httpService: HttpService,
    private var activity: Activity,
    listener: GiftSendListener,
    private val giftType: Int
) : BaseDialog<GiftSelectRecycleDialog>(activity) {

    /**
     * Kept as a nullable var so setListener can swap it, and the send callbacks read it when the
     * reply arrives, so whichever listener is set at that moment gets the result.
     */
    private var listener: GiftSendListener? = listener

    private lateinit var recycleview: RecyclerView

    private lateinit var tvMoneyCount: TextView
    private lateinit var tvRecharge: TextView
    private lateinit var giftAdapter: BaseQuickAdapter<GiftListBean.ResBean.GiftBean, BaseViewHolder>

    /**
     * Inflated with a null parent. The balance is read from UserSession once here, so it does not
     * refresh while the dialog stays open.
     */
    public override fun onCreateView(): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_gift_select, null)

        recycleview = view.findViewById(R.id.giftRecyclerView)
        tvMoneyCount = view.findViewById(R.id.giftTvMoneyCount)
        tvRecharge = view.findViewById(R.id.giftTvRecharge)

        val userInfo = UserSession.getUserInfo()
        val commonInfo = userInfo.common
        tvMoneyCount.text = commonInfo.meng_blance.toString()

        return view
    }

    public override fun setUiBeforShow() {
        tvRecharge.setOnClickListener {
            // The recharge dialog is opened before this one is dismissed.
            RechargeMengDialog.showDialog(activity, 3)
            dismiss()
        }

        giftAdapter = object :
            BaseQuickAdapter<GiftListBean.ResBean.GiftBean, BaseViewHolder>(
                R.layout.item_gift_select
            ) {
            // Both price views get the same text. A selected gift shows giftRlSelect and
            // giftRlSelectBottom and hides giftRlUnSelectBottom, and an unselected gift shows the
            // reverse.
            override fun convert(helper: BaseViewHolder?, item: GiftListBean.ResBean.GiftBean?) {
                helper?.setText(R.id.giftTvName, item?.gift_name)
                helper?.setText(R.id.giftTvPriceSelect, "${item?.gift_price}萌币")
                helper?.setText(R.id.giftTvPrice, "${item?.gift_price}萌币")
                ImageLoader.load(
                    helper?.getView(R.id.giftIv) as ImageView?,
                    item?.gift_picture,
                    R.drawable.goods_item_bg,
                    R.drawable.goods_item_bg,
                    0
                )

                // Registers giftTvSend as a child click target, which is what routes its taps to
                // the child click listener below.
                helper?.addOnClickListener(*intArrayOf(R.id.giftTvSend))
                if (item != null && item.isSelect) {
                    helper?.setVisible(R.id.giftRlSelect, true)
                    helper?.setVisible(R.id.giftRlUnSelectBottom, false)
                    helper?.setVisible(R.id.giftRlSelectBottom, true)
                } else {
                    helper?.setVisible(R.id.giftRlSelect, false)
                    helper?.setVisible(R.id.giftRlUnSelectBottom, true)
                    helper?.setVisible(R.id.giftRlSelectBottom, false)
                }
            }


        }

        // Runs only while the shared flag is true. It dismisses the dialog and then clears the
        // flag, so a second tap, even from another instance, is ignored until the request calls
        // back.
        giftAdapter.setOnItemChildClickListener(
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (clickEnabled) {
                    dismiss()
                    clickEnabled = false
                    //礼物消息
                    val info = MessageInfoUtil.buildGiftMessage(giftAdapter.data[position])

                    // Both callbacks set the flag back to true, so sending is enabled again
                    // whether the request succeeds or fails.
                    httpService.sendGiftMsg(info, object : RequestCallback {
                        override fun httpFail(toastText: String, errorCode: Int) {
                            clickEnabled = true
                            listener?.onSendFailListener(toastText, errorCode)
                        }

                        // Posts UpUserEvenBus before telling the listener. The gift is read again
                        // from the adapter by the same position when the reply arrives.
                        override fun httpSuccess(toastText: String, errorCode: Int) {
                            EventBus.getDefault().post(UpUserEvenBus())
                            clickEnabled = true
                            listener?.onSendSucListener(
                                giftAdapter.data[position],
                                toastText,
                                errorCode
                            )
                        }
                    })
                }
            })

        // Leaves exactly the tapped gift selected. For example, tapping position 2 of four gifts
        // gives the flags false, false, true, false, and notifyDataSetChanged redraws every row so
        // the old highlight disappears.
        giftAdapter.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val data = giftAdapter.data

                for (i in data.indices) {
                    if (position == i) {
                        data[i].isSelect = true
                    } else {
                        data[i].isSelect = false
                    }
                }

                giftAdapter.notifyDataSetChanged()
            })


        // With span count 2 and horizontal orientation, the two spans are rows, so gifts fill each
        // column top then bottom and the list scrolls sideways.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = RecyclerView.HORIZONTAL

        recycleview.layoutManager = gridLayoutManager
        recycleview.adapter = giftAdapter

        // Called only after the adapter is assigned, because the result calls
        // giftAdapter.setNewData on that lateinit field.
        loadGiftList()
    }

    private fun loadGiftList() {

        val requestBodyMap = HashMap<String, Any>()

        // The request body holds the dialog's gift type and a fixed second_id of 1, and it is sent
        // as a JSON string.
        requestBodyMap["gift_type"] = giftType
        requestBodyMap["second_id"] = 1

        val jsonString = JsonUtils.toJson(requestBodyMap)

        // The call runs on the IO dispatcher, and the code resumes on Main, so the adapter update
        // and the toasts run on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {

                val result = withContext(Dispatchers.IO) {
                    HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                        .getGiftList(RetrofitClient.getInstance().buildJsonRequest(jsonString))
                }

                val apiData = requestApiResponse(GiftListBean::class.java, result)


                // A list is shown only for status "ok" with a non-null res. A non-empty list gets
                // its first gift preselected, while any other response shows the server's msg and
                // leaves the list as it was.
                if (apiData.status == "ok" && apiData.res != null) {
                    val giftList = apiData.res!!.gift_list
                    if (!EmptyChecker.isEmpty(giftList)) {
                        giftList[0].isSelect = true
                    }
                    giftAdapter.setNewData(giftList)
                } else {
                    CustomToast.showToast(BaseApplication.getAppContext(), apiData.msg)
                }
            } catch (e: Throwable) {
                // Any Throwable from the request or the parsing, not only network errors, ends
                // here with a generic toast.
                CustomToast.showToast(BaseApplication.getAppContext(), "网络请求失败")
            }
        }
    }

    /**
     * Replaces the listener that pending and later send callbacks report to.
     */
    fun setListener(listener: GiftSendListener) {
        this.listener = listener
    }

    interface GiftSendListener {
        fun onSendSucListener(
            giftBean: GiftListBean.ResBean.GiftBean,
            toastText: String,
            errorCode: Int
        )

        fun onSendFailListener(toastText: String, errorCode: Int)
    }

    companion object {
        // Blocks further sends until the pending gift request has answered
        var clickEnabled = true

        /**
         * Builds and shows the dialog in one step without returning it, so callers going this way
         * cannot call setListener afterwards.
         */
        fun showDialog(
            httpService: HttpService,
            activity: Activity,
            listener: GiftSendListener,
            giftType: Int
        ) {
            GiftSelectRecycleDialog(httpService, activity, listener, giftType).show()
        }
    }
}
