/*
 * Shows three fixed entry rows in a list and opens a different screen for each row, chosen by the
 * tapped position. It also listens on the default EventBus for GoodsEventBus events and routes
 * each goods id by platformType: a share request that opens a goods link or an auth dialog, a
 * promotion-URL request that opens a web page or ThirdPlatformUtils.openJD, or a direct jump to
 * the detail screen. init creates the list, the adapter and the EventBus registration, and
 * onDestroy undoes the registration. loadData touches the lateinit fields, so it depends on init
 * having run first.
 */
package com.draravia.fruit.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.baichuan.android.trade.model.OpenType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.base.LazyLoadFragment
import com.draravia.fruit.activity.FruitStoreDetailActivity
import com.draravia.fruit.activity.GoodsActivity
import com.draravia.fruit.activity.ShopActivity
import com.draravia.fruit.activity.VideoActivity
import com.draravia.fruit.bean.GoodsTaoBaoShareBean
import com.draravia.fruit.bean.PromotionUrlBean
import com.draravia.fruit.bean.ShopBean
import com.draravia.fruit.eventbus.GoodsEventBus
import com.draravia.fruit.utils.ThirdPlatformUtils
import com.draravia.ydd.R
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import app.net.RequestCallback
import app.config2.AppApi
import app.floating.TaobaoOpener
import app.floating.UserSession
import app.json.JsonUtils
import app.log.LongLogger
import app.net.RequestHelper
import app.net2.RetrofitClient
import app.ui.dialog3.TaobaoAuthDialog
import app.ui.stack.ActivityStackManager
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class ShopFragment : LazyLoadFragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Backing list handed to the adapter. Only loadData fills it, and it never clears it, so each
     * further call appends three more rows.
     */
    private lateinit var mDataList: MutableList<ShopBean>
    private lateinit var mAdapter: BaseQuickAdapter<ShopBean, BaseViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }

    /**
     * Adds the rows in a fixed order. The click handler in init maps positions 0, 1 and 2 to these
     * rows, so reordering or inserting rows here changes which activity each row opens.
     */
    override fun loadData() {
        //shop
        val shopBean = ShopBean(
            R.drawable.icon_shop,
            "购物领红包",
            "支持淘宝、京东、拼多多",
            "找券"
        )
        mDataList.add(shopBean)
        //video
        val videoBean = ShopBean(
            R.drawable.icon_video,
            "看视频购物",
            "边看视频边赚红包",
            "进入"
        )
        mDataList.add(videoBean)
        //goods
        val goodsBean = ShopBean(
            R.drawable.icon_goods,
            "萌呀优选",
            "性价比超高的商品等你购买",
            "进入"
        )
        mDataList.add(goodsBean)
        // Passes the same list instance to the adapter, which then draws the three rows.
        mAdapter.setNewData(mDataList)
    }

    /**
     * Setup has to happen before loadData, because it creates mDataList and mAdapter, which
     * loadData uses.
     */
    override fun init() {
        //注册事件订阅
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard stops the same subscriber from being registered twice, which
            // EventBus rejects.
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        recyclerView = findView(com.mengyuan.android.R.id.recyclerView) as RecyclerView
        mDataList = ArrayList()
        mAdapter = object : BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_shop) {
            override fun convert(holder: BaseViewHolder?, bean: ShopBean?) {
                // A null bean falls back to resource id 0 and null texts.
                holder?.setImageResource(R.id.ivIcon, bean?.res ?: 0)
                holder?.setText(R.id.tvTitle, bean?.title)
                holder?.setText(R.id.tvDesc, bean?.desc)
                holder?.setText(R.id.tvBtn, bean?.btn ?: null)
            }

        }
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        //点击事件
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The position comes straight from the adapter. For example, tapping the second
                // row gives 1 and opens VideoActivity. Any position above 2 is ignored.
                when (position) {
                    //购物领红包
                    0 -> {
                        startActivity(Intent(activity, ShopActivity::class.java))
                    }
                    //看视频购物
                    1 -> {
                        startActivity(Intent(activity, VideoActivity::class.java))
                    }
                    //萌呀优选
                    2 -> {
                        startActivity(Intent(activity, GoodsActivity::class.java))
                    }
                    else -> {

                    }
                }
            }
        })
    }

    override fun onDestroy() {
        //注销事件订阅
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 商品事件
     * @param bus platformType  2:淘宝  3:京东 4:本平台
     */
    @Subscribe
    public fun onEvent(bus: GoodsEventBus) {
        // Routing by platformType: 2 goes to requestGoodsShare, 1 and 3 go to requestPromotionUrl,
        // and 4 opens FruitStoreDetailActivity with the id under extras.goodsId. Any other value,
        // such as 0, only shows an error toast.
        if (bus.platformType == 2) {
            requestGoodsShare(bus.goodId, bus.platformType)
        } else if (bus.platformType == 1 || bus.platformType == 3) {
            //1:拼多多 3:京东
            requestPromotionUrl(bus.goodId, bus.platformType)
        } else if (bus.platformType == 4) {
            //本平台
            val bundle = Bundle()
            bundle.putString("extras.goodsId", bus.goodId)
            openActivity(FruitStoreDetailActivity::class.java, bundle)
        } else {
            showToast("未知错误")
        }
    }

    /**
     * Asks the server for a short promotion link for the goods and the current user, then opens it
     * according to platformType. Only 1 and 3 lead anywhere.
     */
    private fun requestPromotionUrl(goodsId: String, platformType: Int) {
        showLoadingDialog("正在获取分享信息")
        val jsonParam = JSONObject()
        try {
            jsonParam.put("goods_id", goodsId)
            jsonParam.put("userId", UserSession.getUidString())
            timber.log.Timber.i("getPromotionUrl  %s", jsonParam.toString())
            // The body is the JSON above, carrying goods_id and userId, wrapped by
            // buildJsonRequest. The result arrives later through the callback.
            RequestHelper.enqueueCall(
                RetrofitClient.getInstance().createService(AppApi::class.java)
                    .getShortUrl(RetrofitClient.getInstance().buildJsonRequest(jsonParam.toString())),
                object : RequestCallback {
                    override fun httpSuccess(json: String?, code: Int) {
                        // Both callbacks dismiss the loading dialog before doing anything else.
                        dismissDialog()
                        LongLogger.logLong("link  ", json)
                        val bean = JsonUtils.parseString(json, PromotionUrlBean::class.java)
                        // Counts as success only when parsing worked, status is "ok" and res is a
                        // non-empty link. Every other case shows the failure toast.
                        if (bean != null && bean.status == "ok" && !TextUtils.isEmpty(bean.res)) {
                            //拿到url
                            if (platformType == 1) {
                                //打开拼多多
                                val bundle = Bundle()
                                // The link is passed to the web page screen under extras.url, with
                                // an empty title.
                                bundle.putString("extras.url", bean.res)
                                bundle.putString("extras.title", "")
                                openActivity(ThirdPlatformWebViewActivity::class.java, bundle)
                            } else if (platformType == 3) {
                                //打开京东
                                ThirdPlatformUtils.openJD(activity, bean.res, 50)
                            }
                        } else {
                            showToast("领券失败")
                        }
                    }

                    override fun httpFail(message: String?, code: Int) {
                        dismissDialog()
                        // Shows whatever message the request layer reports.
                        showToast(message)
                    }
                }
            )
        } catch (e: JSONException) {
            // Only the JSONObject.put calls can throw here. If they do, no request is sent.
            e.printStackTrace()
        }
    }

    /**
     * Requests share data for a goods item, sending the user id as shareId, and acts on the nested
     * res.status.
     */
    private fun requestGoodsShare(goodsId: String, platformType: Int) {
        showLoadingDialog("请求中...")
        val jsonParam = JSONObject()
        try {
            jsonParam.put("goods_id", goodsId)
            jsonParam.put("shareId", UserSession.getUidString())
            RequestHelper.enqueueCall(
                RetrofitClient.getInstance().createService(AppApi::class.java)
                    .shareTaobaoGoods(RetrofitClient.getInstance().buildJsonRequest(jsonParam.toString())),
                object : RequestCallback {
                    override fun httpSuccess(json: String?, code: Int) {
                        dismissDialog()
                        val goodsTaoBaoShareBean = JsonUtils.parseString(json, GoodsTaoBaoShareBean::class.java)
                        if (goodsTaoBaoShareBean != null && goodsTaoBaoShareBean.status == "ok") {
                            // A res.status of 1 opens goods_url natively. A value of 2 shows an
                            // authorisation dialog built from get_code_url. Any other value just
                            // ends with the dialog dismissed.
                            if (goodsTaoBaoShareBean.res.status == 1) {
                                val taobaoOpener = TaobaoOpener()
                                taobaoOpener.openTaobaoUrl(
                                    activity,
                                    goodsTaoBaoShareBean.res.goods_url,
                                    OpenType.Native
                                )
                            } else if (goodsTaoBaoShareBean.res.status == 2) {
                                val manager = ActivityStackManager.getInstance();
                                // The dialog is attached to whichever activity is on top of
                                // ActivityStackManager's stack rather than to this fragment's
                                // activity. When the stack has no top activity, nothing is shown.
                                val topActivity = manager.getTopActivity();
                                if (topActivity != null) {
                                    val dialog =
                                        TaobaoAuthDialog(topActivity, goodsTaoBaoShareBean.res.get_code_url)
                                    dialog.show();
                                }
                            }
                        }
                    }

                    override fun httpFail(message: String?, code: Int) {
                        dismissDialog()
                        showToast(message)
                    }
                }
            )

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
