/*
 * Shows an order's arbitration screen in one of three states picked by an intent extra, loads the
 * after-sale details from the server, and lets the user submit an arbitration, cancel it, or
 * cancel the after-sale request. init sets the header icon and texts for the state, sets up the
 * goods list and, for the refused and applied states, a picture grid, then calls
 * loadAfterSaleInfo. That call's callback fills both adapters, stores the shop and service phone
 * numbers, and shows either the reasons or a countdown. The commit button picks one of three POST
 * calls by the current type, each sending the order number as JSON. On a status of "ok" the screen
 * sets RESULT_OK and closes, either at once or after a dialog is closed.
 */
package com.draravia.ydd.activity.order

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.base.BaseActivity
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.ydd.R
import com.draravia.ydd.bean.BaseReseponseBean
import com.draravia.ydd.bean.goods.AfterSaleInfo
import app.config2.AppApi
import app.config2.AppConfig
import app.dialog2.ArbitrationDialog
import app.json.JsonUtils
import app.net.RequestCallback
import app.net.RequestHelper
import app.net2.RetrofitClient
import app.util.CommonUtils
import app.util.DateUtils
import app.util.EmptyChecker
import app.util.ImageLoader

//提交仲裁申请页
class ArbitrationApplyActivity : BaseActivity() {
    /**
     * Created only for TYPE_NOT_APPLIED and TYPE_APPLIED, so it stays null in the in-progress
     * state and loadAfterSaleInfo checks it before use.
     */
    private var pictureAdapter: BaseQuickAdapter<String?, BaseViewHolder?>? = null
    private var goodsAdapter: BaseQuickAdapter<AfterSaleInfo.ResBean.GoodsInfoBean?, BaseViewHolder?>? = null

    /**
     * One of the TYPE_ constants from the intent. It chooses the layout branch in init, the
     * request the commit button sends, and what the detail callback shows.
     */
    private var type = 0
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Set to true whenever one of the three action requests gets an HTTP success, whether or not
     * the status is "ok".
     */
    private var responded = false

    /**
     * Both phone numbers stay null until loadAfterSaleInfo succeeds, so a dial click before that
     * builds the URI "tel:null".
     */
    private var shopPhone: String? = null
    private var servicePhone: String? = null
    /**
     * Sent under the key "orderNumber" by most requests, but under "unionOrderId" by
     * cancelPartAfterSale.
     */
    private var orderNumber = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_arbitration_apply
    }

    override fun init() {
        initTitleBar("仲裁申请", true)
        // Defaults to TYPE_NOT_APPLIED when the extra is missing. A value outside the three
        // constants matches no branch below, so no detail request is sent.
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        // The order id extra is required: the non-null assertion throws if the caller leaves it
        // out.
        orderNumber = intent.getStringExtra(EXTRA_ORDER_ID)!!
        loadingLayout = findView(R.id.loading_frame) as LoadingLayout
        // The loading state ends only in a loadAfterSaleInfo callback, success or failure.
        loadingLayout.startLoading()

        when (type) {
            TYPE_NOT_APPLIED, TYPE_APPLIED //未申请,已申请
            -> {
                //拒绝后的 提交申请
                findViewById<ImageView>(R.id.arbitrationIvIcon).setImageResource(R.drawable.order_refuse_icon)
                // The refused and applied states share this branch and differ only in the button
                // text and the state label.
                if (type == TYPE_NOT_APPLIED) {
                    findViewById<TextView>(R.id.arbitrationTvCommit).text = getString(R.string.arbitration_to_do)
                    findViewById<TextView>(R.id.arbitrationTvState).text = getString(R.string.arbitration_refused_state)
                } else {
                    findViewById<TextView>(R.id.arbitrationTvCommit).text = getString(R.string.arbitration_cancel_do)
                    findViewById<TextView>(R.id.arbitrationTvState).text = getString(R.string.arbitration_deal_state)
                }
                findViewById<RelativeLayout>(R.id.arbitrationRlRefused).visibility = View.VISIBLE

                // Three columns, so refund pictures wrap in rows of three.
                val gridLayoutManager = GridLayoutManager(this, 3)
                findViewById<RecyclerView>(R.id.arbitrationRecycleDesc).layoutManager = gridLayoutManager
                pictureAdapter = object : BaseQuickAdapter<String?, BaseViewHolder?>(R.layout.item_goods_image) {
                    override fun convert(helper: BaseViewHolder?, item: String?) {
                        //加载图片
                        ImageLoader.load(helper?.getView<ImageView>(R.id.itemIvGoods), item, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 5)
                    }
                }
                findViewById<RecyclerView>(R.id.arbitrationRecycleDesc).adapter = pictureAdapter


                // Called after pictureAdapter is assigned, so the response can fill it.
                loadAfterSaleInfo()
            }
            // The in-progress state shows the extra info panel and gets a countdown in place of
            // the refusal details.
            TYPE_IN_PROGRESS -> {
                //申请仲裁中
                findViewById<ImageView>(R.id.arbitrationIvIcon).setImageResource(R.drawable.order_to_deal)
                findViewById<TextView>(R.id.arbitrationTvState).text = getString(R.string.arbitration_deal_state)
                findViewById<TextView>(R.id.arbitrationTvCommit).text = getString(R.string.arbitration_cancel_do)
                findViewById<TextView>(R.id.arbitrationTvInfo).visibility = View.VISIBLE

                loadAfterSaleInfo()
            }
        }
        // The goods list is set up for every state, after the state branch. The detail response
        // can arrive later, so it only fills goodsAdapter once it is non-null.
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.arbitrationRecycleGoods).layoutManager = linearLayoutManager
        goodsAdapter = object : BaseQuickAdapter<AfterSaleInfo.ResBean.GoodsInfoBean?, BaseViewHolder?>(R.layout.item_arbitration_goods) {
            override fun convert(helper: BaseViewHolder?, item: AfterSaleInfo.ResBean.GoodsInfoBean?) {
                ImageLoader.load(helper?.getView<ImageView>(R.id.itemArbitrationIvGoods), item?.goodsImage, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 5)
                helper?.setText(R.id.itemArbitrationTvGoodsTitle, item?.goodsName)
                // A missing realPrice falls back to 0.0, so the row still shows a formatted price.
                val price = CommonUtils.formatFenAsYuan(item?.realPrice?.toDouble() ?: 0.0, 2)
                helper?.setText(R.id.itemArbitrationTvGoodsMoney, CommonUtils.highlightYuanPrefix(price))
                helper?.setText(R.id.itemArbitrationTvGoodsCount, String.format(getString(R.string.arbitration_goods_count), item?.goodsNum))
            }
        }
        findViewById<RecyclerView>(R.id.arbitrationRecycleGoods).adapter = goodsAdapter

    }

    override fun setListeners() {
        // Reads type at click time, so the button follows a state changed by a request's success.
        findViewById<RadiusTextView>(R.id.arbitrationTvCommit).setOnClickListener {
            when (type) {
                TYPE_NOT_APPLIED -> submitArbitration()
                TYPE_IN_PROGRESS -> cancelPartAfterSale()
                TYPE_APPLIED -> cancelArbitrate()
            }
        }
        //联系商家
        findViewById<TextView>(R.id.arbitrationTvContactShop).setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$shopPhone"))
            startActivity(intent)
        }
        //联系客服
        findViewById<TextView>(R.id.arbitrationTvContactService).setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$servicePhone"))
            startActivity(intent)
        }
    }

    //撤销申请售后
    private fun cancelPartAfterSale() {
        // Cancels the after-sale request in the in-progress state. On "ok" it returns RESULT_OK
        // and closes. Any other status shows the server message, or "未知错误" when there is none.
        val map = HashMap<String, Any>()
        // This endpoint receives the order number under the key "unionOrderId".
        map["unionOrderId"] = orderNumber
        val params = JsonUtils.toJson(map)
        showLoadingDialog("操作中...")
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi::class.java)
                .postDynamicUrl32(AppConfig.baseUrl + "order/cancelPartAfterSale", RetrofitClient.getInstance().buildJsonRequest(params)), object : RequestCallback {

            override fun httpSuccess(data: String?, errorCode: Int) {
                dismissDialog()
                val bean: BaseReseponseBean? = JsonUtils.parseString(data, BaseReseponseBean::class.java)
                responded = true
                if (bean?.status == "ok") {
                    toastShort("撤销成功")
                    // RESULT_OK tells the calling screen that the order's state has changed.
                    setResult(RESULT_OK)
                    finish()
                } else {
                    toastShort(bean?.msg ?: "未知错误")
                }
            }

            override fun httpFail(data: String?, ret: Int) {
                dismissDialog()
                toastShort(data)
            }
        })
    }

    //撤销申请仲裁
    private fun cancelArbitrate() {
        // Withdraws an applied arbitration. The screen closes on success, so the text and type
        // changes made first matter only until finish takes effect.
        val map = HashMap<String, Any>()
        map["orderNumber"] = orderNumber
        val params = JsonUtils.toJson(map)
        showLoadingDialog("操作中...")
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi::class.java)
                .postDynamicUrl32(AppConfig.baseUrl + "order/cancelArbitrate", RetrofitClient.getInstance().buildJsonRequest(params)), object : RequestCallback {

            override fun httpSuccess(data: String?, errorCode: Int) {
                //响应成功
                dismissDialog()
                val bean: BaseReseponseBean? = JsonUtils.parseString(data, BaseReseponseBean::class.java)
                responded = true
                if (bean?.status == "ok") {
                    toastShort("撤销成功")
                    findViewById<TextView>(R.id.arbitrationTvCommit).text = getString(R.string.arbitration_to_do)
                    type = TYPE_NOT_APPLIED
                    setResult(RESULT_OK)
                    finish()
                } else {
                    toastShort(bean?.msg ?: "未知错误")
                }
            }

            override fun httpFail(data: String?, ret: Int) {
                dismissDialog()
                toastShort(data)
            }
        })
    }

    //提交申请仲裁
    private fun submitArbitration() {
        // Submits the arbitration. On "ok" the screen switches to the applied state and shows
        // ArbitrationDialog. It does not finish until that dialog reports onClose.
        val map = HashMap<String, Any>()
        map["orderNumber"] = orderNumber
        val params = JsonUtils.toJson(map)
        showLoadingDialog("操作中...")
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi::class.java)
                .postDynamicUrl32(AppConfig.baseUrl + "order/arbitrate", RetrofitClient.getInstance().buildJsonRequest(params)), object : RequestCallback {

            override fun httpSuccess(data: String?, errorCode: Int) {
                //响应成功
                dismissDialog()
                val bean: BaseReseponseBean? = JsonUtils.parseString(data, BaseReseponseBean::class.java)
                responded = true
                if (bean?.status == "ok") {
                    // The button text and type change before the dialog opens, so a tap behind it
                    // would now send cancelArbitrate and not submit again.
                    findViewById<TextView>(R.id.arbitrationTvCommit).text = getString(R.string.arbitration_cancel_do)
                    type = TYPE_APPLIED //状态变为已申请
                    // The result and finish wait for the dialog's close callback, so the user sees
                    // the confirmation before the screen goes away.
                    val arbitrationDialog = ArbitrationDialog(this@ArbitrationApplyActivity)
                    arbitrationDialog.setListener(object : ArbitrationDialog.OnArbitrationCloseListener {
                        override fun onClose() {
                            setResult(RESULT_OK)
                            finish()
                        }
                    })
                    arbitrationDialog.show()

                } else {
                    toastShort(bean?.msg ?: "未知错误")
                }
            }

            override fun httpFail(data: String?, ret: Int) {
                dismissDialog()
                toastShort(data)
            }
        })
    }

    //请求售后详情
    private fun loadAfterSaleInfo() {
        // Fetches the after-sale details for orderNumber. Retrying from the failure view calls
        // this method again with the same parameters.
        val map = HashMap<String, Any>()
        map["orderNumber"] = orderNumber
        val params = JsonUtils.toJson(map)
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi::class.java)
                .postDynamicUrl32(AppConfig.baseUrl + "order/afterSale/info", RetrofitClient.getInstance().buildJsonRequest(params)), object : RequestCallback {

            override fun httpSuccess(data: String?, errorCode: Int) {
                // Loading stops on every HTTP success, even when the status is not "ok" and only a
                // toast follows.
                loadingLayout.stopLoading()
                val bean: AfterSaleInfo? = JsonUtils.parseString(data, AfterSaleInfo::class.java)
                if (bean != null && bean.status == "ok") {
                    val resBean = bean.res
                    if (resBean != null) {
                        //保存电话
                        shopPhone = resBean.shopPhone
                        servicePhone = resBean.servicePhone
                        // The refused and applied states show the refund pictures and both
                        // reasons, and clear the remaining-time text.
                        if (type == TYPE_NOT_APPLIED || type == TYPE_APPLIED) {
                            // With no pictures, the pictures label is hidden and the grid keeps
                            // whatever it held before.
                            if (EmptyChecker.isEmpty(resBean.refundPictures)) {
                                findViewById<TextView>(R.id.arbitrationTvPic).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.arbitrationTvPic).visibility = View.VISIBLE
                                if (pictureAdapter != null) {
                                    pictureAdapter!!.setNewData(resBean.refundPictures)
                                }
                            }
                            findViewById<TextView>(R.id.arbitrationTvReason).text = getString(R.string.arbitration_reason) + resBean.refundReason
                            findViewById<TextView>(R.id.arbitrationTvRefuse).text = getString(R.string.arbitration_refuse) + resBean.rejectReason
                            findViewById<TextView>(R.id.arbitrationTvRemainTime).text = ""
                        } else { //倒计时
                            // The remaining time is counted against the server's timestamp
                            // bean.tm, not the device clock.
                            val old = resBean.expireTime //失效时间戳
                            val now = bean.tm
                            // A negative difference means the time has already run out, so it is
                            // clamped to zero and the screen shows 0天0小时0分.
                            var diff = old - now
                            if (diff < 0) {
                                diff = 0
                            }
                            // The difference is treated as milliseconds. Example: 93,780,000 gives
                            // 93,780 s, min 1563, hour 26, day 1, leftHour 2, leftMin 3, which
                            // shows "还剩1天2小时3分".
                            diff /= 1000
                            val min = diff / 60
                            val hour = min / 60
                            val day = hour / 24
                            val leftHour = hour % 24
                            val leftMin = min % 60

                            findViewById<TextView>(R.id.arbitrationTvRemainTime).text = "还剩" + day + "天" + leftHour + "小时" + leftMin + "分"
                        }

                        //加载商品信息
                        if (goodsAdapter != null) {
                            // Goods are filled for every state. The info fields below are set
                            // every time too, though only the in-progress state makes
                            // arbitrationTvInfo visible.
                            goodsAdapter!!.setNewData(resBean.goodsInfo)
                        }

                        findViewById<TextView>(R.id.arbitrationTvInfoReason).text = getString(R.string.arbitration_reason) + resBean.refundReason
                        findViewById<TextView>(R.id.arbitrationTvInfoMoney).text = (getString(R.string.arbitration_money) + CommonUtils.formatFenAsYuan(resBean.refundMoney.toDouble(), 2))
                        findViewById<TextView>(R.id.arbitrationTvApplyNum).text = getString(R.string.arbitration_apply_num) + resBean.refundOrderCount.toString()
                        // refundApplyTime is passed straight to Date, so it is read as epoch
                        // milliseconds.
                        findViewById<TextView>(R.id.arbitrationTvApplyTime).text = getString(R.string.arbitration_apply_time) + DateUtils.formatRelativeDate(java.util.Date(resBean.refundApplyTime), "yyyy-MM-dd HH:mm")
                        findViewById<TextView>(R.id.arbitrationTvRefusedId).text = getString(R.string.arbitration_refused_id) + resBean.unionOrderId
                    }
                } else {
                    toastShort(bean?.msg ?: "未知错误")
                }
            }

            override fun httpFail(data: String?, ret: Int) {
                loadingLayout.stopLoading()
                // On failure the loading frame shows an error view whose click runs this whole
                // request again.
                showLoadingFailed(R.drawable.not_data_icon, loadingLayout, View.OnClickListener { loadAfterSaleInfo() }, "加载数据失败")
            }
        })
    }

    /**
     * The TYPE_ values are the intent extra values for the three states. EXTRA_TYPE and
     * EXTRA_ORDER_ID are the keys callers must set, and init requires the order id.
     */
    companion object {
        const val TYPE_NOT_APPLIED = 0
        const val TYPE_IN_PROGRESS = 1
        const val TYPE_APPLIED = 2

        const val EXTRA_TYPE = "type"
        const val EXTRA_ORDER_ID = "order_id"
    }
}
