/*
 * Splits mGiftList into ViewPager pages of eight gifts, each shown as a four-column RecyclerView
 * grid with its own BaseQuickAdapter. instantiateItem inflates a page, and initRecycleView fills
 * it with that page's slice; destroyItem removes it again. Taps update the pager-wide
 * selectedGift, notify OnItemClickListener and rewrite that page's isSelect flags. The row binding
 * reads those flags to show the selected or unselected look.
 */
package com.draravia.fruit.lantaren.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.util.ActionThrottle
import app.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import java.util.ArrayList

class AdapterVoiceChatRoomGiftPager(private val mGiftList: List<GiftNewList.Gift>, private val onItemClickListener: OnItemClickListener) : PagerAdapter() {
    /**
     * The pager holds this field, so one selection spans all pages; it is matched by gift_id, not
     * by identity.
     */
    private var selectedGift: GiftNewList.Gift? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its key.
        return view === obj
    }

    override fun getCount(): Int {
        // Rounds up: 17 gifts give 2 full pages plus 1 page for the remaining gift, so 3 pages; an
        // empty list gives 0 pages.
        val pageCount = mGiftList.size / 8
        return if (mGiftList.size % 8 > 0) pageCount + 1 else pageCount
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_voice_chatroom_gift_viewpager, null)
        initRecycleView(view, position, container.context)
        container.addView(view)
        return view
    }

    private fun initRecycleView(view: View, pagePosition: Int, context: Context) {
        val mRecycleView = view.findViewById<RecyclerView>(com.mengyuan.android.R.id.recyclerView)
        val mAdapter = object : BaseQuickAdapter<GiftNewList.Gift, BaseViewHolder>(R.layout.item_voice_chatroom_gift_select) {
            override fun convert(helper: BaseViewHolder?, gift: GiftNewList.Gift?) {
                val icon = helper?.getView<ImageView?>(R.id.giftIv)
                helper?.setGone(R.id.giftlucky, gift != null && gift.lucky == 1)
                helper?.setText(R.id.giftTvName, gift?.gift_name)
                helper?.setText(R.id.giftTvSend, gift?.gift_price.toString() + "萌币")
                helper?.setGone(R.id.giftTvPrice,  true)
                // Free gifts (gift_free_type == 1) get blank price labels, while giftTvSend still
                // shows the price.
                if (gift != null && gift.gift_free_type == 1) {
                    helper?.setText(R.id.giftTvPriceSelect, "")
                    helper?.setText(R.id.giftTvPrice, "")
                } else {
                    helper?.setText(R.id.giftTvPriceSelect, gift?.gift_name)
                    helper?.setText(R.id.giftTvPrice, gift?.gift_price.toString() + "萌币")
                }
                ImageLoader.load(icon, gift?.gift_picture, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0)
                if (gift != null && gift.isSelect) {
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
        // Four columns means a page of eight gifts fills two rows.
        val layoutManager: LinearLayoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRecycleView.layoutManager = layoutManager
        mRecycleView.adapter = mAdapter
        val stateBeanList = ArrayList<GiftNewList.Gift>()
        for (i in mGiftList.indices) {
            // Page p takes indices p*8 until (p+1)*8; for example, page 1 takes 8 through 15, and
            // the last page may hold fewer.
            if (i >= pagePosition * 8 && i < (pagePosition + 1) * 8) {
                stateBeanList.add(mGiftList[i])
            }
            // i + 1 == 8 holds only at i == 7, which passes this check only on page 0, so page 0's
            // first gift is preselected when the list has at least eight gifts.
            if (i >= pagePosition * 8) {
                if (i + 1 == 8) {
                    stateBeanList[0].isSelect = true
                }
            }
        }
        mAdapter.setNewData(stateBeanList)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val tmpGift = mAdapter.data[position]

                // When ActionThrottle.isRepeatTap() is true, tapping the gift already in
                // selectedGift deselects it and clears the selection; otherwise the tapped gift is
                // reported and stored.
                selectedGift = if (ActionThrottle.isRepeatTap()) {
                    if (selectedGift != null && selectedGift!!.gift_id == tmpGift.gift_id) {
                        onItemClickListener.onGiftDeselected(tmpGift)
                        null
                    } else {
                        onItemClickListener.onGiftSelected(tmpGift)
                        tmpGift
                    }
                } else {
                    onItemClickListener.onGiftSelected(tmpGift)
                    tmpGift
                }

                // 更新选中状态
                for (j in mAdapter.data.indices) {
                    // Only this page's adapter data is rewritten, so gifts on other pages keep
                    // their isSelect flags.
                    mAdapter.data[j].isSelect = position == j
                }
                mAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * onGiftDeselected is called only from the repeat-tap branch, for the gift whose gift_id
     * matches selectedGift.
     */
    interface OnItemClickListener {
        fun onGiftSelected(gift: GiftNewList.Gift)
        fun onGiftDeselected(gift: GiftNewList.Gift)
    }

}
