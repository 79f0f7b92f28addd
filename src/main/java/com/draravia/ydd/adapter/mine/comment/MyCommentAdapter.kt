/*
 * Binds each comment record to a list row showing a store image, name, date, star score, a
 * satisfied or dissatisfied badge, optional comment text and a three-column picture grid. Every
 * bind builds a fresh nested ImageAdapter for that row's pictures. Taps on the delete view go to
 * the outer adapter's child-click listener.
 */
package com.draravia.ydd.adapter.mine.comment

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils
import app.util.EmptyChecker
import app.util.ImageLoader
import app.floating.BindingAdapters
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.widget.StarBar
import com.draravia.ydd.R
import com.draravia.ydd.bean.mine.MyCommentBean

/**
 * Describe: 我的评价列表适配器
 */
class MyCommentAdapter : BaseQuickAdapter<MyCommentBean.ResBean.ListBean, BaseViewHolder>(R.layout.item_my_comment) {

    override fun convert(helper: BaseViewHolder, item: MyCommentBean.ResBean.ListBean) {
        ImageLoader.load(helper.getView<ImageView>(R.id.iv_comment_goods_pic), item.storeAvatar, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 10)
        helper.setText(R.id.tv_comment_name, item.storeName)
        helper.setText(R.id.tv_comment_time, DateUtils.formatTimestamp(item.createTime, "yyyy-MM-dd"))
        helper.getView<StarBar>(R.id.bar_comment).setStarMark(item.storeScore)
        helper.setImageResource(R.id.iv_comment_grade, if (item.deliverScore == 1f) R.drawable.order_satisfied_icon else R.drawable.order_dissatisfied_icon)
        helper.setText(R.id.tv_comment_grade, if (item.deliverScore == 1f) "满意" else "不满意")
        // The text is cleared as well as hidden, so a recycled row keeps no comment from its
        // previous item.
        if (EmptyChecker.isEmpty(item.comment)) {
            helper.setVisible(R.id.tv_comment_content, false)
            helper.setText(R.id.tv_comment_content, "")
        } else {
            helper.setVisible(R.id.tv_comment_content, true)
            helper.setText(R.id.tv_comment_content, item.comment)
        }
        // A new GridLayoutManager and ImageAdapter are set on every bind, replacing whatever the
        // recycled row held for an earlier item.
        helper.getView<RecyclerView>(com.mengyuan.android.R.id.recyclerView).run {
            layoutManager = GridLayoutManager(mContext, 3)
            ImageAdapter().also {
                adapter = it
                it.setNewData(item.pictures)
            }
        }
        // The host tells rows apart by the position passed to its child-click callback.
        helper.addOnClickListener(*intArrayOf(R.id.tv_comment_delete))
    }

    /**
     * Loads one picture URL string into each grid cell.
     */
    class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_img) {
        override fun convert(helper: BaseViewHolder, item: String) {
            BindingAdapters.bindImageUrl(helper.getView<ImageView>(R.id.iv_comment_img), item, 0, true)
        }
    }
}
