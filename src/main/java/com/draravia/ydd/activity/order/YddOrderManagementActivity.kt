/*
 * Builds a five-tab order screen. Each tab is a YddOrderFragment created from its tab index and
 * paired with a title, and all of them are handed to YddOrdersTabAdapter in a ViewPager. The pager
 * is then bound to a SlidingTabLayout. The listeners in setListeners keep the pager and the tab
 * strip showing the same index in both directions.
 */
package com.draravia.ydd.activity.order

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R
import com.draravia.ydd.adapter.order.YddOrdersTabAdapter
import com.draravia.ydd.fragment.order.YddOrderFragment

import kotlinx.android.synthetic.main.activity_ydd_order_management.*

class YddOrderManagementActivity : BaseActivity() {


    private var fragments: List<YddOrderFragment>? = null
    private var titles: List<String>? = null
    private var tabAdapter: YddOrdersTabAdapter? = null

    override fun init() {

        initLeftTitleBar("订单", 30, true)
        val mTitles = arrayOf("全部订单", "待支付", "待收货", "已收货", "退货退款")
        fragments = ArrayList()
        titles = ArrayList()
        // The index i is both the fragment's first argument and the index into mTitles, so
        // fragment i sits under title i. The range 0..4 must match the five titles: a longer range
        // overruns mTitles, and a shorter one drops tabs.
        for(i in 0..4){
            (fragments as ArrayList<YddOrderFragment>).add(YddOrderFragment.newInstance(i, 1))
            (titles as ArrayList<String>).add(mTitles[i])
        }
        tabAdapter = YddOrdersTabAdapter(supportFragmentManager, fragments, titles)
        mViewPager.adapter = tabAdapter

        // The adapter must already be set here, because the tab strip builds its tabs from the
        // pager's adapter.
        mTabLayout.setViewPager(mViewPager)

    }

    override fun setListeners() {
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Swiping updates the highlighted tab. Tapping a tab does the reverse in
                // onTabSelect below.
                mTabLayout!!.currentTab = position
            }
        })
        mTabLayout!!.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                mViewPager!!.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    override fun getLayoutId(): Int =R.layout.activity_ydd_order_management
}
