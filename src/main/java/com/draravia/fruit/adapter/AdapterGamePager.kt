/*
 * Splits a game list across ViewPager pages of four and shows each page as a four-column grid. For
 * each page position, instantiateItem inflates a page view and initRecycleView fills a fresh
 * GameListAdapter with that page's slice of mGameList. The inflated view itself serves as the page
 * key. Tapping a cell passes its game bean to the OnGameClickListener.
 */
package com.draravia.fruit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.draravia.fruit.bean.ChatLayoutGameBean
import com.draravia.ydd.R

class AdapterGamePager(
    private val mGameList: List<ChatLayoutGameBean>,
    private val onItemClickListener: OnGameClickListener
) : PagerAdapter() {

    // 4 games per page
    override fun getCount(): Int {
        // Rounds up: 9 games give 2 + 1 = 3 pages, 8 games give 2, and an empty list gives 0.
        return if (mGameList.size % 4 == 0) mGameList.size / 4 else mGameList.size / 4 + 1
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without a parent, so it is attached only by the addView below and
        // detached in destroyItem.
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
        val mAdapter = GameListAdapter(R.layout.item_game)
        // Here position indexes this page's own data, not mGameList.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClickListener.onGameClick(mAdapter.data[position])
        }
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        val list = ArrayList<ChatLayoutGameBean>()
        for (index in mGameList.indices) {
            // Keeps indices page*4 up to page*4+3; for page 1 that is indices 4 to 7.
            if (index >= page * 4 && index < (page + 1) * 4) {
                list.add(mGameList[index])
            }
        }
        mAdapter.setNewData(list)
    }

    interface OnGameClickListener {

        fun onGameClick(gameBean: ChatLayoutGameBean)

    }
}
