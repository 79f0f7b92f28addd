/*
 * Bottom sheet that shows the user's current balance and a three-column grid of purchasable
 * bundles, and hands the tapped bundle to PayTypeDialog. onCreateView fills in the balance from
 * the cached UserSession info. setUiBeforShow then wires the rule link, builds the adapter and
 * calls loadGoods, which must run after the adapter exists because it writes into it. loadGoods
 * fetches the list on the IO dispatcher and updates the balance and the grid on the main thread.
 */
package com.draravia.fruit.dialog

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.MengGoodsBean
import com.draravia.ydd.R
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import app.json.JsonUtils
import app.toast.CustomToast
import app.util.CommonUtils
import app.floating.UserSession
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.RetrofitClient
import app.net2.HttpClientConfig
import app.network.requestApiResponse
import app.ui.dialog3.PayTypeDialog
import com.flyco.dialog.widget.base.BottomBaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 弃用  使用v2
 */
@Deprecated(message = "弃用，使用v2版本", replaceWith = ReplaceWith("RechargeMengDialogV2"))
class RechargeMengDialog(activity: Activity) :
    BottomBaseDialog<RechargeMengDialog>(activity) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var ruleLayout: LinearLayout
    private lateinit var mengNumText: TextView
    private lateinit var chargeRuleText: TextView
    private lateinit var adapter: BaseQuickAdapter<MengGoodsBean.ResBean.ListBean, BaseViewHolder>

    /**
     * Kept so that the rule page and the payment dialog are launched from the owning activity.
     */
    private var hostActivity: Activity

    init {
        hostActivity = activity
    }

    companion object {
        fun showDialog(activity: Activity, type: Int) {
            RechargeMengDialog(activity).show()
        }
    }

    override fun onCreateView(): View {
        val convertView = LayoutInflater.from(context).inflate(R.layout.dialog_charge_meng_select, null)
        ruleLayout = convertView.findViewById(R.id.llRule)
        mengNumText = convertView.findViewById(R.id.tvMengNum)
        recyclerView = convertView.findViewById(R.id.recyclerViewCharge)
        chargeRuleText = convertView.findViewById(R.id.tvChargeRule)
        var userInfo = UserSession.getUserInfo()
        var common = userInfo.getCommon()
        mengNumText.text = common.getMeng_blance().toString()
        return convertView;
    }

    override fun setUiBeforShow() {
        // Opens the web page activity with the extras bundle stored in UserSession.
        chargeRuleText.setOnClickListener {
            var intent = Intent()
            var chargeBundle = UserSession.getChargeBundle()
            intent.putExtras(chargeBundle)
            intent.setClass(hostActivity!!, ThirdPlatformWebViewActivity::class.java)
            hostActivity!!.startActivity(intent)
        }
        adapter = object :
            BaseQuickAdapter<MengGoodsBean.ResBean.ListBean, BaseViewHolder>(R.layout.item_charge_meng_select) {
            override fun convert(helper: BaseViewHolder?, item: MengGoodsBean.ResBean.ListBean?) {
                // With a null item the amount text is null, and the money falls back to 0.0 before
                // it is formatted to two decimals and its prefix is highlighted.
                helper?.setText(R.id.chargeTvMeng, item?.getMeng()?.toString())
                helper?.setText(
                    R.id.chargeTvMoney,
                    CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(item?.getMoney() ?: 0.0, 2))
                )
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            PayTypeDialog.show(hostActivity, this.adapter.data[position])
            dismiss()
        }

        // Three bundles per row.
        val layoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        loadGoods()
    }

    private fun loadGoods() {
        val map = hashMapOf<String, Any>()
        // Fixed request filters, sent as a JSON body.
        map["gift_type"] = 1
        map["second_id"] = 1
        val jsonBody = JsonUtils.toJson(map)
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                // The network call runs off the main thread; any exception thrown by the call or
                // by the parsing lands in onFailure.
                val response = withContext(Dispatchers.IO) {
                    val api = HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                    api.getMengGoodsList(RetrofitClient.getInstance().buildJsonRequest(jsonBody))
                }
                val result = requestApiResponse(MengGoodsBean::class.java, response)
                // Only status ok with a non-null res updates the view: the server's balance
                // replaces the cached one, and setNewData swaps in the whole list. Any other reply
                // shows the server's message.
                if (result.status == "ok" && result.res != null) {
                    mengNumText.text = result.res.getMeng_blance().toString()
                    var listBean = result.res.getList()
                    adapter.setNewData(listBean)
                } else {
                    CustomToast.showToast(BaseApplication.getAppContext(), result.msg)
                }
            }.onFailure { error ->
                CustomToast.showToast(BaseApplication.getAppContext(), "网络请求失败")
            }

        }
    }
}
