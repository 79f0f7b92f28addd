/*
 * Binds each comment bean into a list row with its star score, name and avatar, an "is me" marker,
 * a formatted date and the comment text. Anonymous comments (anonymous == 1) get a fixed label and
 * the default head portrait in place of the poster's name and avatar. A comment with pictures gets
 * a nested three-column grid whose adapter is rebuilt on every bind.
 */
package com.draravia.ydd.adapter.goods

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.widget.StarBar
import com.draravia.ydd.R
import com.draravia.ydd.bean.goods.CommentListBean

import app.util.DateUtils
import app.util.EmptyChecker
import app.util.ImageLoader

class CommentListAdapter(layoutResId: Int = R.layout.item_comment_list) : BaseQuickAdapter<CommentListBean.ResBean.CommentsBean, BaseViewHolder>(layoutResId) {

    override fun convert(
        holder: BaseViewHolder?,
        bean: CommentListBean.ResBean.CommentsBean?
    ) {
        val ivPic=holder?.getView<ImageView>(R.id.itemCommentPhoto)
        // A missing score shows zero stars.
        holder?.getView<StarBar>(R.id.commentStar)?.setStarMark((bean?.score?:0).toFloat())
        if(bean?.anonymous==1){
            holder?.setText(R.id.itemCommentName ,"匿名")
            ImageLoader.load("", ivPic, R.drawable.head_portrait, R.drawable.head_portrait)
        }else{
            ImageLoader.load(bean?.avatar, ivPic, R.drawable.head_portrait, R.drawable.head_portrait)
            holder?.setText(R.id.itemCommentName,bean?.name)
        }
        holder?.setVisible(R.id.commentIsMe,bean?.isMe==1)
        // A missing createTime is formatted as timestamp 0, not left blank.
        holder?.setText(R.id.itemCommentTime, DateUtils.formatTimestamp(bean?.createTime?:0L,"yyyy-MM-dd"))
        holder?.setText(R.id.itemCommentContent,bean?.comment)
        val rvPic=holder?.getView<RecyclerView>(R.id.itemCommentRecyclePic)
        // Rows without pictures hide the grid entirely, so a recycled row never shows another
        // comment's images.
        if(EmptyChecker.isEmpty(bean?.pictures)){
            rvPic?.visibility=View.GONE
        }else{
            rvPic?.visibility=View.VISIBLE
            // A fresh layout manager and adapter are attached on each bind, so the grid reflects
            // only this bean's pictures.
            val layoutManager= GridLayoutManager(mContext, 3)
            rvPic?.layoutManager=layoutManager
            val adapter=object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_image){
                override fun convert(holder: BaseViewHolder?, pic: String?) {
                    // A null URL is passed as an empty string, with goods_item_bg as the image for
                    // both loading and failure.
                    ImageLoader.load(holder?.getView<ImageView>(R.id.itemCommentIvPic), pic?:"", R.drawable.goods_item_bg, R.drawable.goods_item_bg, 10)
                }

            }
            rvPic?.adapter=adapter
            adapter?.setNewData(bean?.pictures)
        }

    }
}
