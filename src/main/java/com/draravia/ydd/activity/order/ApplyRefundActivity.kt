/*
 * Lets the user apply for a refund on one order. It first loads the order detail, lists the goods
 * with all of them selected, and asks the server for a refund preview before any real application
 * is made. Every network call goes through RequestHelper with this activity as the callback, and
 * httpSuccess and httpFail route each reply by its type code. submitRefund reads the shared fields
 * previewMode and selectList when it builds a request, so each caller sets previewMode just before
 * calling it. A successful real application posts an order-detail event, opens RefundActivity and
 * finishes.
 */
package com.draravia.ydd.activity.order

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draravia.commlib.base.BaseActivity
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.fruit.bean.RefundBean
import com.draravia.fruit.eventbus.OrderDetailEventBus
import com.draravia.fruit.flutter.RefundActivity
import com.draravia.ydd.R
import com.draravia.ydd.adapter.order.ApplyRefunAdapter
import com.draravia.ydd.bean.YddOrderDetailsBean
import com.draravia.ydd.widget.ImageUploadView

import app.net.RequestCallback
import app.net.RequestHelper
import app.json.JsonUtils
import app.toast.CustomToast
import app.util.CommonUtils
import app.common.base.util.StatusBarUtils
import app.util.EmptyChecker
import app.config2.AppApi
import app.config2.AppConfig
import app.net2.RetrofitClient
import app.floating.UserSession

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 申请售后
 */
class ApplyRefundActivity : BaseActivity(), RequestCallback {
    /**
     * Filled in init from the EXTRAS_ORDER_ID extra. It is sent as orderNumber when loading the
     * detail and as orderId in refund requests, and it is passed on to RefundActivity.
     */
    private var orderId: String = ""
    public override fun getLayoutId(): Int {
        return R.layout.activity_apply_refund
    }

    private var adapter: ApplyRefunAdapter? = null
    public override fun init() {
        initTitleBar("申请退款", true)
        // The caller must supply a string under EXTRAS_ORDER_ID; if it is absent, either non-null
        // assertion throws.
        orderId = intent.extras!!.getString(EXTRAS_ORDER_ID)!!
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        StatusBarUtils.setStatusBarTranslucent(this)
        adapter = ApplyRefunAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Must be assigned before the detail request goes out, because both reply handlers use
        // loadingLayout.
        loadingLayout = findView<LoadingLayout>(R.id.loading_frame)
        loadingLayout!!.startLoading()
        // 请求订单详情
        requestOrderDetail()

    }

    private var loadingLayout: LoadingLayout? = null
    @SuppressLint("SetTextI18n")
    public override fun setListeners() {
        mBackImageView.setOnClickListener(View.OnClickListener { v ->
            setResult(RESULT_OK)
            finish()
        })
        // The listener is attached only if init has already created the adapter. Each count change
        // sends a fresh preview so the shown amount follows the new quantities.
        if (adapter != null) adapter!!.setListener(object : ApplyRefunAdapter.OnCountChangeListener {
            public override fun onCountChanged() {
                previewMode = true
                submitRefund("预览退款信息")
            }
        })
        // Toggles between all goods and none, driven by selectAll rather than by the checkbox's
        // own state. It updates the amount text directly and sends no preview request.
        findViewById<CheckBox>(R.id.cbSelectAll).setOnClickListener(View.OnClickListener {
            if (selectAll) {
                selectList.clear()
                selectAll = false
                for (index in adapter!!.getData().indices) {
                    val goodsInfoBean = adapter!!.getData()[index]
                    goodsInfoBean.isSelect = false
                }
                // Evaluates to "¥0".
                findViewById<TextView>(R.id.tvRefundAmount).text = "¥" + 0
            } else {
                selectAll = true
                selectList.clear()
                for (index in adapter!!.getData().indices) {
                    val goodsInfoBean = adapter!!.getData()[index]
                    goodsInfoBean.isSelect = true
                    selectList.add(index)
                }
                // Selecting everything shows the order's realPayPrice, so the order detail must
                // already be loaded or the assertions throw.
                findViewById<TextView>(R.id.tvRefundAmount).text =
                    "¥" + CommonUtils.formatFenAsYuan(orderDetails!!.res!!.realPayPrice.toDouble(), 2)
            }
            // Redraws every row so the checkboxes match the isSelect flags changed above.
            adapter!!.notifyDataSetChanged()
        })
        // 提交按钮
        findViewById<Button>(R.id.btnSure).setOnClickListener(View.OnClickListener {
            val strReason = findViewById<EditText>(R.id.etReason).text.toString().trim()
            // 未选择退款商品时不提交
            if (selectList.size < 1) {
                CustomToast.showToast(this, "请选择退款的商品")
                return@OnClickListener
            }
            // 输入退款原因
            if (EmptyChecker.isEmpty(strReason)) {
                CustomToast.showToast(this, "请输入退款原因")
                return@OnClickListener
            }
            // Counts the characters of the trimmed text, so 120 characters pass and 121 are
            // rejected.
            if (strReason.length > 120) {
                CustomToast.showToast(this, "退款原因只能输入120字")
                return@OnClickListener
            }
            // submitRefund reads previewMode when the request is sent, and the reply is told apart
            // by its type code. Clear it so this request is a real application.
            previewMode = false
            submitRefund(strReason)
        })
    }

    private var selectAll = false
    /**
     * Decides both applyPreview (1 when previewing, 2 for a real application) and the type code
     * the reply arrives with.
     */
    private var previewMode = false

    /**
     * Builds one map per selected row, in selectList order. For example, selectList [0, 2] gives
     * two maps, holding the goodsSelectNum and union order id of rows 0 and 2.
     */
    private fun buildSubOrders(): MutableList<MutableMap<String, Any>> {
        val subOrders: MutableList<MutableMap<String, Any>> = ArrayList<MutableMap<String, Any>>()
        for (i in selectList.indices) {
            val sub: MutableMap<String, Any> = HashMap<String, Any>()
            sub.put("refundNum", adapter!!.getData().get(selectList.get(i))!!.goodsSelectNum)
            sub.put("subOrderId", adapter!!.getData().get(selectList.get(i))!!.getUnionOrderId())
            subOrders.add(sub)
        }
        return subOrders
    }

    /**
     * Adapter positions of the selected goods; buildSubOrders looks each one up in
     * adapter.getData().
     */
    private var selectList: MutableList<Int> = ArrayList<Int>()
    /**
     * Set from the load reply; select-all reads res.realPayPrice from it.
     */
    private var orderDetails: YddOrderDetailsBean? = null

    private fun requestOrderDetail() {
        val requestParams = JSONObject()
        // JSONObject.put declares JSONException, which is caught and printed here.
        try {
            requestParams.put("orderNumber", orderId)
            requestParams.put("displayAll", 2)
            RequestHelper.enqueueCallWithCode(
                RetrofitClient.getInstance().createService(
                    AppApi::class.java
                )
                    .postDynamicUrl16(
                        AppConfig.baseUrl + "order/getOrderDetail",
                        RetrofitClient.getInstance().buildJsonRequest(requestParams.toString())
                    ),
                this, TYPE_LOAD_ORDER
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun calculateTotal(): String {
        var total = 0.0
        if (selectList.size > 0) {
            for (i in selectList.indices) {
                total += adapter!!.getData().get(selectList.get(i))!!.getRawPrice()
            }
        }
        return "¥" + CommonUtils.formatFenAsYuan(total, 2)
    }

    /**
     * Hands the returned image to the upload view only for request code 1 with RESULT_OK, and
     * expects data to be non-null in that case.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            findViewById<ImageUploadView>(R.id.uploadView).uploadPickedImage(data!!)
        }
    }

    /**
     * Back, like the title-bar back button, always returns RESULT_OK to the caller.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun httpSuccess(data: String?, type: Int) {
        // Closes the "正在处理..." dialog that submitRefund shows; it is called for every reply type.
        dismissDialog()
        if (TYPE_APPLY_REFUND == type || TYPE_PREVIEW_REFUND == type) {
            // Preview and real replies share the RefundBean shape and are told apart only by their
            // type code.
            val refundBean: RefundBean? = JsonUtils.parseString<RefundBean?>(
                data,
                RefundBean::class.java
            )
            if (refundBean != null && "ok" == refundBean.status) {
                // 只是预览申请退款的退款金额数值，没有正式申请
                if (TYPE_PREVIEW_REFUND == type) {
                    var strTotal = "¥" + CommonUtils.formatFenAsYuan(refundBean.res.refundTotal, 2)
                    findViewById<TextView>(R.id.tvRefundAmount).text = strTotal
                } else { // 跳转到退款详情界面
                    EventBus.getDefault().post(OrderDetailEventBus())
                    val intentRefund = Intent(this, RefundActivity::class.java)
                    intentRefund.putExtra(EXTRAS_ORDER_ID, orderId)
                    startActivity(intentRefund)
                    finish()
                }
            } else {
                // Also runs when parsing fails, in which case a null message is passed to the
                // toast.
                CustomToast.showToast(this, refundBean?.msg)
            }
        } else if (TYPE_LOAD_ORDER == type) {
            loadingLayout!!.stopLoading()
            orderDetails = JsonUtils.parseString<YddOrderDetailsBean?>(
                data,
                YddOrderDetailsBean::class.java
            )
            // A missing body or any status other than "ok" shows the failure view, whose retry
            // reloads the detail.
            if (orderDetails == null || "ok" != orderDetails!!.status) {
                showLoadingFailed(
                    R.drawable.not_data_icon,
                    loadingLayout,
                    View.OnClickListener { v: View? -> requestOrderDetail() },
                    if (orderDetails == null) null else orderDetails!!.msg
                )
                return
            }
            adapter!!.setNewData(orderDetails?.res?.goodsInfo)
            // 全选
            for (index in adapter!!.getData().indices) {
                val goodsInfoBean = adapter!!.getData()[index]
                goodsInfoBean.isSelect = true
                selectList.add(index)
            }
            // 第一次考虑：预览退款信息
            previewMode = true
            // A preview sends the fixed text "预览退款信息" as its reason, because no reason has been
            // entered yet.
            submitRefund("预览退款信息")
        }
    }

    public override fun httpFail(data: String?, type: Int) {
        if (TYPE_APPLY_REFUND == type || TYPE_PREVIEW_REFUND == type) {
            dismissDialog()
            CustomToast.showToast(this, data)
        } else if (TYPE_LOAD_ORDER == type) {
            // Retrying reloads the order detail. The refund preview is sent once it loads.
            showLoadingFailed(
                R.drawable.not_data_icon,
                loadingLayout,
                View.OnClickListener { v: View? -> requestOrderDetail() },
                data
            )
        }
    }

    private fun submitRefund(reason: String?) {
        showLoadingDialog("正在处理...")
        // 图片url
        val imgList: MutableList<Any?> = ArrayList<Any?>()
        // Only images already uploaded are included; imageUrl is left out when there are none.
        val picUrls: List<String?> = findViewById<ImageUploadView>(R.id.uploadView).getUploadPath()
        if (picUrls.size > 0) {
            for (i in picUrls.indices) {
                imgList.add(picUrls.get(i))
            }
        }
        // 请求参数
        val param: MutableMap<String, Any?> = HashMap<String, Any?>()
        param.put("applyPreview", if (previewMode) 1 else 2)
        param.put("refundType", 1)
        param.put("orderId", orderId)
        param.put("subOrders", buildSubOrders())
        param.put("reason", reason)
        // The numeric values for refundType and autoRefund are sent the same way in previews and
        // in real applications.
        param.put("userId", UserSession.getUidString())
        param.put("autoRefund", 1)
        if (imgList.size > 0) {
            param.put("imageUrl", imgList)
        }
        val requestParams = JsonUtils.toJson(param)

        // The type code is fixed from previewMode at send time, so the reply is routed correctly
        // even if previewMode changes before it arrives.
        RequestHelper.enqueueCallWithCode(
            RetrofitClient.getInstance().createService(
                AppApi::class.java
            )
                .postDynamicUrl31(
                    AppConfig.baseUrl + "refund/v2/apply", RetrofitClient
                        .getInstance().buildJsonRequest(requestParams)
                ), this, if (previewMode) TYPE_PREVIEW_REFUND else TYPE_APPLY_REFUND
        )
    }

    /**
     * EXTRAS_ORDER_ID is the intent key for both this activity and RefundActivity; each type code
     * must stay distinct so that httpSuccess and httpFail can route replies.
     */
    companion object {
        const val TYPE_APPLY_REFUND = 1
        const val TYPE_LOAD_ORDER = 2
        private const val TYPE_PREVIEW_REFUND = 3
        const val EXTRAS_ORDER_ID = "extras.orderId"
    }
}
