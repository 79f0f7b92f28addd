/*
 * Shows a pager of three chat game entries through AdapterGamePager. A tapped game is forwarded to
 * the host's GameSelectListener, which is set through setListener.
 */
package com.draravia.fruit.fragment

import androidx.viewpager.widget.ViewPager
import com.mengyuan.android.R
import com.draravia.commlib.base.BaseFragment
import com.draravia.fruit.adapter.AdapterGamePager
import com.draravia.fruit.bean.ChatLayoutGameBean

class GameFragment : BaseFragment() {

    private lateinit var viewPager: ViewPager

    private var listener: GameSelectListener? = null

    interface GameSelectListener {
        fun onGameSelected(gameType: ChatLayoutGameBean)
    }

    override fun init() {

        viewPager = findView(R.id.viewPagerGift)

        // 创建游戏数据列表
        val gameList = mutableListOf<ChatLayoutGameBean>()
        // Entries appear in the order added; each ChatLayoutGameBean carries a number, an icon
        // resource and a display title.
        gameList.add(ChatLayoutGameBean(5,com.draravia.ydd.R.mipmap.chatlayout_game_landlords, "斗地主"))
        gameList.add(ChatLayoutGameBean(4,com.draravia.ydd.R.mipmap.chatlayout_game_gobang, "五子棋"))
        gameList.add(ChatLayoutGameBean(3,com.draravia.ydd.R.mipmap.chatlayout_game_answer, "萌呀答题"))

        // 创建适配器并添加到viewPager
        val adapter = AdapterGamePager(gameList,object : AdapterGamePager.OnGameClickListener{
            override fun onGameClick(gameType: ChatLayoutGameBean) {
                // Clicks are dropped while no listener has been set.
                listener?.onGameSelected(gameType)
            }

        })
        viewPager.adapter = adapter

    }

    /**
     * Works whether called before or after init, since the adapter callback reads listener only at
     * click time.
     */
    fun setListener(listener: GameSelectListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        // The layout comes from com.draravia.ydd resources, while the viewPagerGift id comes from
        // the imported R.
        return com.draravia.ydd.R.layout.fragmeng_game
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
