/*
 * Shows a bottom sheet for buying a goods item: the user picks WeChat or Alipay, and a payment
 * order is then requested from the server. onCreateView displays the item's money. setUiBeforShow
 * registers the WeChat helper, makes the two rows toggle payType and the check icons, and routes
 * the pay button to requestPayOrder. On an ok reply, requestPayOrder dismisses the dialog and
 * hands the order data to the chosen payment helper. Results arrive through the two callback
 * objects, which toast and, on success, post UpUserEvenBus.
 */
package app.ui.dialog3

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import app.config2.GameApi
import app.json.JsonUtils
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.network.requestApiResponse
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import app.toast.CustomToast
import app.toast.ToastUtils
import app.util.CommonUtils
import app.log.LongLogger
import com.aries.ui.view.radius.RadiusTextView
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.KtGoodsPayBean
import com.draravia.fruit.bean.MengGoodsBean
import com.draravia.ydd.R
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.flyco.dialog.widget.base.BottomBaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class PayTypeDialog : BottomBaseDialog<PayTypeDialog> {

    /**
     * The item being bought; its money is both displayed and sent as money_pay.
     */
    private var listBean: MengGoodsBean.ResBean.ListBean
    private lateinit var payButton: TextView
    private lateinit var wxText: TextView
    private lateinit var alipayText: TextView
    private lateinit var closeImage: ImageView
    private lateinit var wxRow: RelativeLayout
    private lateinit var alipayRow: RelativeLayout

    private lateinit var wxPayment: WeChatPayHelper
    /**
     * Payment method code sent as pay_type: 3 for WeChat, 2 for Alipay; it starts at 3, so WeChat
     * is used if no row is tapped.
     */
    private var payType=3
    /**
     * Kept as an Activity because both the WeChat helper registration and the Alipay payment take
     * one.
     */
    private var activity: Activity

    constructor(activity: Activity, listBean: MengGoodsBean.ResBean.ListBean) : super(activity){
        this.activity=activity
        this.listBean=listBean
    }




    companion object {
        fun show(activity: Activity, listBean: MengGoodsBean.ResBean.ListBean) {
            PayTypeDialog(activity, listBean).show()
        }
    }


    override fun onCreateView(): View {
        val view   = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type_select, null)
        val moneyText = view.findViewById<TextView>(R.id.tvMoney)
        moneyText.text = CommonUtils.formatFenAsYuan(listBean.money, 2)
        payButton = view.findViewById<RadiusTextView>(R.id.tvPay)
        wxText = view.findViewById(R.id.tvWx)
        alipayText = view.findViewById(R.id.tvZfb)
        wxRow = view.findViewById(R.id.rlTypeWx)
        alipayRow = view.findViewById(R.id.rlTypeZfb)
        closeImage = view.findViewById(R.id.tvClose)
        return view
    }

    override fun setUiBeforShow() {
        // A new helper is created and registered each time the dialog is set up, before any pay
        // click can reach wxPayment.pay.
        wxPayment= WeChatPayHelper()
        wxPayment.register(activity)
        val checkIcon: Drawable? = ContextCompat.getDrawable(
            context,
            R.drawable.login_checkbox_checked
        )
        val uncheckIcon: Drawable? = ContextCompat.getDrawable(
            context,
            R.drawable.login_checkbox_uncheck
        )
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is first
        // sized to its minimum dimensions.
        checkIcon?.setBounds(0, 0, checkIcon.minimumWidth, checkIcon.minimumHeight)
        uncheckIcon?.setBounds(0, 0, uncheckIcon.minimumWidth, uncheckIcon.minimumHeight)
        // Each row marks itself checked and the other unchecked, so after a tap only one icon
        // shows as checked.
        wxRow.setOnClickListener {
            payType = 3
            wxText.setCompoundDrawables(checkIcon, null, null, null)
            alipayText.setCompoundDrawables(uncheckIcon, null, null, null)
        }
        alipayRow.setOnClickListener {
            payType = 2
            wxText.setCompoundDrawables(uncheckIcon, null, null, null)
            alipayText.setCompoundDrawables(checkIcon, null, null, null)
        }
        closeImage.setOnClickListener { dismiss() }
        payButton.setOnClickListener { requestPayOrder() }
    }

    private fun requestPayOrder() {
        val params = HashMap<String, Any>()
        params["money_pay"] = listBean.money
        params["pay_type"] = payType
        params["soft_id"] = 0
        params["os"] = 1
        val json = JsonUtils.toJson(params)
        // The scope runs on the main thread, so the dismiss, the toasts and the payment calls run
        // there; only the network call moves to the IO dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val goodsModel = withContext(Dispatchers.IO) {
                    HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                        .beginMengPay(RetrofitClient.getInstance().buildJsonRequest(json))
                }
                val response = requestApiResponse(KtGoodsPayBean::class.java, goodsModel)
                // A reply counts as success only with status "ok" and a non-null res; otherwise
                // the server's msg is shown.
                if ("ok" == response.status && response.res != null) {
                    dismiss()
                    if (payType == 3) {
                        // The callback is set before payment starts, so it is in place when the
                        // WeChat result comes back.
                        WXPayEntryActivity.setPayCallback(WxPayResultCallback)
                        wxPayment.pay(response.res.app_wechat)
                    } else if (payType == 2) {
                        val ali = AliPayHelper()
                        ali.pay(activity, response.res.app_ali.alipaystr, AlipayResultCallback)
                    } else {
                        ToastUtils.showCenterToast("未知错误")
                    }
                } else {
                    CustomToast.showToast(BaseApplication.getAppContext(), response.msg)
                }
            } catch (e: Throwable) {
                LongLogger.logLong("PayTypeSelectDialog",e.message)
                CustomToast.showToast(BaseApplication.getAppContext(), "网络请求失败")
            }
        }
    }

    /**
     * A singleton that holds no reference to the dialog or activity, so it still works after the
     * dialog is dismissed. It matches AlipayResultCallback: the same toasts, and on success a new
     * UpUserEvenBus is handed to EventBus.getDefault().post.
     */
    object  WxPayResultCallback : WXPayEntryActivity.WxPayCallback{
        override fun onPayResult(success: Boolean, msg: String?) {
            ToastUtils.showCenterToast(if(success) "充值成功" else "充值失败")
            if (success) {
                EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }


    /**
     * Behaves like WxPayResultCallback, but it is passed directly to AliPayHelper.pay instead of
     * being set on WXPayEntryActivity.
     */
    object AlipayResultCallback: AliPayHelper.PayCallback{
        override fun onPayResult(success: Boolean, msg: String?) {
            ToastUtils.showCenterToast(if(success) "充值成功" else "充值失败")
            if (success) {
                EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }


}
