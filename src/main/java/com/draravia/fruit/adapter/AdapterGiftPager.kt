/*
 * Splits a flat gift list into ViewPager pages of eight, each built in instantiateItem as a
 * four-column grid whose adapter holds only that page's slice. Every page build reloads the two
 * shared balance fields from UserSession, and the row binding and send handler read them. A row
 * tap marks one gift on the page as selected. Only the selected row shows giftRlSelect, which is
 * the send target, so a gift must be selected before it can be sent. Sending passes the gift to
 * GiftClickListener, and a chat-pea entry is sent only when liaoBalance is at least
 * chatPeaBalance.
 */
package com.draravia.fruit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.util.ImageLoader
import app.floating.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class AdapterGiftPager(private val mGiftList: List<GiftListBean.ResBean.GiftBean>,
                       private val onItemClickListener: GiftClickListener) : PagerAdapter() {

    /**
     * These are overwritten each time any page is built, so every page's rows and click handler
     * see the values read by the most recent build.
     */
    var liaoBalance = 0L
    var chatPeaBalance = 0L

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The page key returned by instantiateItem is the page view itself, which is why the cast
        // works and why isViewFromObject compares by equality.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // Ceiling division by the page size of eight: 17 gifts give (17+7)/8 = 3 pages, 8 give 1,
        // and an empty list gives 0.
        return (mGiftList.size + 7) / 8
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated with no parent, so the pager container becomes its parent only
        // through addView below.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_gift_viewpager, null)
        val recyclerView = view.findViewById<RecyclerView>(com.mengyuan.android.R.id.recyclerView)
        initRecycleView(recyclerView,position,container.context)
        container.addView(view)
        return view
    }

    private fun initRecycleView(view: RecyclerView, position: Int, context: Context){
        // The balances are read at page build time and are not refreshed later, so rows show the
        // values from the last build.
        val userInfo = UserSession.getUserInfo()
        liaoBalance = userInfo.common.liao_blance
        chatPeaBalance = UserSession.getUnlockLiaoBeans()
        val mAdapter = object : BaseQuickAdapter<GiftListBean.ResBean.GiftBean, BaseViewHolder>(R.layout.item_gift_select){
                override fun convert(helper: BaseViewHolder?, bean: GiftListBean.ResBean.GiftBean?) {
                    val giftIv = helper?.getView<ImageView>(R.id.giftIv)
                    // The chat-pea entry ignores the gift's own name, price and picture and uses
                    // fixed texts and the icon_chat_pea drawable.
                    if (bean?.isChatPea == true){
                        if (bean.isSelect){
                            helper?.setVisible(R.id.giftTvFree, true)
                            helper?.setText(R.id.giftTvFree, "$liaoBalance"+ "个")
                        }else{
                            helper?.setVisible(R.id.giftTvFree, false)
                        }
                        helper?.setText(R.id.giftTvName, "聊豆")
                        helper?.setText(R.id.giftTvSend, "聊豆解锁")
                        helper?.setVisible(R.id.giftTvChatPeaDesc, true)
                        // With liaoBalance 5 and chatPeaBalance 10, the description shows the
                        // shortage text. With 12 and 10 it shows the balance, read again from
                        // UserSession.
                        if (liaoBalance >= chatPeaBalance){
                            helper?.setText(R.id.giftTvChatPeaDesc, "${UserSession.getUserInfo().common.liao_blance}")
                        }else{
                            helper?.setText(R.id.giftTvChatPeaDesc, "聊豆不足")
                        }
                        helper?.setGone(R.id.giftTvPrice, false)
                        helper?.setVisible(R.id.giftTvLiaoSelect, true)
                        helper?.setVisible(R.id.giftTvPriceSelect, false)
                        helper?.setImageResource(R.id.giftIv, R.drawable.icon_chat_pea)
                    }else{
                        //判断是否是免费礼物
                        if (bean?.gift_free_type == 1){
                            // The free tag appears only for gifts with gift_free_type 1, which
                            // also get blank price texts below.
                            helper?.setVisible(R.id.giftTvFree, true)
                            helper?.setText(R.id.giftTvFree, "免费")
                        }else{
                            helper?.setVisible(R.id.giftTvFree, false)
                        }
                        helper?.setText(R.id.giftTvName, bean?.gift_name)
                        helper?.setText(R.id.giftTvSend, "发送")
                        helper?.setVisible(R.id.giftTvChatPeaDesc, false)
                        helper?.setGone(R.id.giftTvPrice, true)
                        helper?.setVisible(R.id.giftTvLiaoSelect, false)
                        if (bean?.gift_free_type == 1){
                            helper?.setText(R.id.giftTvPriceSelect, "")
                            helper?.setText(R.id.giftTvPrice, "")
                        }else{
                            helper?.setText(R.id.giftTvPriceSelect, "${bean?.gift_price}")
                            helper?.setText(R.id.giftTvPrice, "${bean?.gift_price}")
                        }


                        // Only regular gifts load a remote picture, with goods_item_bg used for
                        // both placeholder and error.
                        ImageLoader.load(giftIv, bean?.gift_picture, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0)
                    }
                    // The selected overlay, which holds the send target, and the two bottom bars
                    // switch together, so exactly one bottom bar is visible.
                    if (bean?.isSelect == true){
                        helper?.setVisible(R.id.giftRlSelect, true)
                        helper?.setVisible(R.id.giftRlUnSelectBottom, false)
                        helper?.setVisible(R.id.giftRlSelectBottom, true)
                    }else{
                        helper?.setVisible(R.id.giftRlSelect, false)
                        helper?.setVisible(R.id.giftRlUnSelectBottom, true)
                        helper?.setVisible(R.id.giftRlSelectBottom, false)

                    }
                    // This routes taps on giftRlSelect to the child-click listener below instead
                    // of the row-click listener.
                    helper?.addOnClickListener(*intArrayOf(R.id.giftRlSelect))

                }
            }
        //送出
        mAdapter.setOnItemChildClickListener { adapter, childView, itemPosition ->
            val item = mAdapter.getItem(itemPosition)
            // A chat-pea send with liaoBalance 3 and chatPeaBalance 10 only shows a toast and
            // never reaches onGiftClick.
            if (item?.isChatPea == true){
                if (liaoBalance < chatPeaBalance){
                    ToastUtil.toastLongMessage("聊豆不足")
                }else{
                    // itemPosition indexes this page's slice, not mGiftList.
                    val gift = mAdapter.data!![itemPosition]
                    onItemClickListener.onGiftClick(gift)
                }
            }else{
                val gift = mAdapter.data!![itemPosition]
                onItemClickListener.onGiftClick(gift)
            }

        }
        //选中
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mAdapter.data!!
            // Selection is cleared only within this page's slice. Gifts on other pages keep their
            // flags, so each page can hold its own selected gift.
            for (i in 0 until data.size){
                val gift = mAdapter.data!![i]
                gift.isSelect = position == i
            }
            // A full refresh redraws both the old and the new selected row.
            mAdapter.notifyDataSetChanged()
        }
        // Four columns with eight gifts per page give at most two rows.
        val manager = GridLayoutManager(context, 4)
        manager.orientation = RecyclerView.VERTICAL
        view.layoutManager = manager
        view.adapter = mAdapter
        val list = arrayListOf<GiftListBean.ResBean.GiftBean>()
        for (index in 0 until mGiftList.size){
            // Page 2 takes indices 16 until 24. A shorter last page takes only the gifts that
            // remain.
            if (index in (position * 8) until ((position + 1) * 8) ){
                list.add(mGiftList[index])
            }
        }
        // Every position below getCount covers at least one gift, so index 0 exists. Each rebuild
        // selects this page's first gift only when none on the page is selected.
        if (list.none { it.isSelect }) list[0].isSelect = true
        // The gift objects are shared with mGiftList, so selection flags set here persist when the
        // page is rebuilt.
        mAdapter.setNewData(list)
    }

    /**
     * Receives the gift whose send target was tapped, after the chat-pea balance check.
     */
    interface GiftClickListener {
      fun onGiftClick(gift: GiftListBean.ResBean.GiftBean)
    }
}
