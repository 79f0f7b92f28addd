/*
 * Splits a gift list across ViewPager pages of eight, each shown as a four-column grid backed by
 * its own GiftSelectAdapter. instantiateItem inflates the page, and initRecycleView fills it with
 * that page's slice of mGiftList. Tapping a gift cell moves the selection through
 * GiftSelectClickListener. Tapping the selection area that GiftSelectAdapter registers forwards
 * the gift to OnGiftClickListener.
 */
package com.draravia.fruit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftNewList
import app.floating.UserSession
import java.util.ArrayList

class AdapterGiftNewPager(
    private val mGiftList: List<GiftNewList.Gift>,
    private val giftClickListener: OnGiftClickListener
) : PagerAdapter() {

    private var liaoBalance: Long = 0
    private var coinBalance: Long = 0

    // 8 gifts per page
    override fun getCount(): Int {
        // Rounds up: 17 gifts give 2 + 1 = 3 pages, 16 gifts give 2, and no gifts give 0.
        return if (mGiftList.size % 8 == 0) mGiftList.size / 8 else mGiftList.size / 8 + 1
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_gift_viewpager, null)
        val recyclerView = view.findViewById<RecyclerView>(com.mengyuan.android.R.id.recyclerView)
        initRecycleView(recyclerView, position, container.context)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun initRecycleView(recyclerView: RecyclerView, page: Int, context: Context) {
        val userInfoBean = UserSession.getUserInfo()
        liaoBalance = userInfoBean.common.liao_blance
        coinBalance = UserSession.getUnlockLiaoBeans()
        val mAdapter = GiftSelectAdapter(R.layout.item_gift_select)
        // Child clicks come from giftRlSelect, which GiftSelectAdapter shows only on the selected
        // gift.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            giftClickListener.onGiftClick(mAdapter.data[position])
        }
        mAdapter.setOnItemClickListener(GiftSelectClickListener(mAdapter))
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        val list = ArrayList<GiftNewList.Gift>()
        for (index in mGiftList.indices) {
            // Page 2 keeps indices 16 to 23. The list holds the same Gift objects as mGiftList, so
            // isSelect changes stay on them.
            if (index >= page * 8 && index < (page + 1) * 8) {
                list.add(mGiftList[index])
            }
        }
        // the first gift of each page starts selected
        list[0].isSelect = true
        // list[0] exists because getCount creates only pages that start inside mGiftList.
        mAdapter.setNewData(list)
    }

    interface OnGiftClickListener {

        fun onGiftClick(gift: GiftNewList.Gift)

    }
}
