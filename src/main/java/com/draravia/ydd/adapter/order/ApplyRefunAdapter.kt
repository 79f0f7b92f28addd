/*
 * Lists ordered goods for a refund request, each row with a checkbox, image, price, ordered count
 * and a quantity counter. Counter changes are written into the item's goodsSelectNum and then
 * announced through the single listener given to setListener. The host can then read updated
 * quantities straight from the data list.
 */
package com.draravia.ydd.adapter.order

import android.widget.CheckBox
import android.widget.ImageView
import app.util.CommonUtils
import app.floating.BindingAdapters
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.draravia.ydd.bean.YddOrderDetailsBean
import com.draravia.ydd.widget.GoodsCountView

/**
 * Describe: 申请退款【选着退款商品】RecyclerView 适配器
 */
class ApplyRefunAdapter :
    BaseQuickAdapter<YddOrderDetailsBean.ResBean.GoodsInfoBean, BaseViewHolder>(R.layout.item_apply_refund) {

    /**
     * Null until setListener is called. Until then count changes still update the item, but nobody
     * is told.
     */
    private var listener: OnCountChangeListener? = null

    override fun convert(helper: BaseViewHolder, item: YddOrderDetailsBean.ResBean.GoodsInfoBean) {
        // Only reads isSelect. Nothing in this adapter writes the checkbox state back to the item.
        helper.getView<CheckBox>(R.id.checkbox).isChecked = item.isSelect
        BindingAdapters.bindImageUrl(helper.getView<ImageView>(R.id.iv_goods), item.goodsImage, 10, true)
        helper.setText(R.id.tv_goods_name, item.goodsName)
        // rawPrice is formatted as yuan with two decimal places through formatFenAsYuan.
        helper.setText(R.id.tv_member_price, CommonUtils.formatFenAsYuan(item.rawPrice.toDouble(), 2))
        helper.setText(R.id.tv_goods_spec, "x${item.goodsNum1}份")
        helper.getView<GoodsCountView>(R.id.itemRefundCountView).run {
            // The ordered quantity goodsNum becomes the counter's stock limit.
            setStock(item.goodsNum.toInt())
            // The first bind of an item (its quantity still 0, below the counter's minimum of 1) sets
            // the selected quantity to the full ordered amount. Later choices reach the item only
            // through the callback below.
            if (item.goodsSelectNum == 0) item.goodsSelectNum = item.goodsNum.toInt()
            // The callback is replaced on every bind, so it always writes into the item now shown
            // and not into one a recycled row held before.
            setOnCountChangeListener(object : GoodsCountView.OnCountChangeListener {
                override fun onCountChanged(count: Int) {
                    item.goodsSelectNum = count
                    listener?.onCountChanged()
                }
            })
            setCount(item.goodsSelectNum)
        }
    }

    /**
     * Carries no arguments, so receivers read the new counts from each item's goodsSelectNum.
     */
    interface OnCountChangeListener {
        fun onCountChanged()
    }

    fun setListener(listener: OnCountChangeListener) {
        this.listener = listener
    }
}
