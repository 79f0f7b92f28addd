/*
 * Hosts a two-page pager holding a FamilyPageFragment page and a ShopFragment page, linked to a
 * SlidingTabLayout. Each page takes its title from the matching entry in titles. The selected
 * tab's title is drawn larger than the others, and a visible back button closes the host activity.
 */
package com.draravia.fruit.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.mengyuan.android.R
import com.draravia.commlib.base.BaseFragment
import com.draravia.ydd.adapter.main.MainTabAdapter

/**
 * 家族
 */
class FamilyFragment : BaseFragment() {
    private lateinit var viewpager: ViewPager
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var backImg:ImageView

    override fun init() {

        viewpager = findView(R.id.viewpager)
        tabLayout = findView(R.id.tabLayout)
        backImg = findView(R.id.mIvBack)
        val fragments = mutableListOf<Fragment>()
        fragments.add( FamilyPageFragment.newInstance(null))
        //商城
        fragments.add(ShopFragment())
        // Titles are matched to fragments by index, so both lists must keep the same order and
        // length.
        val titles = listOf("合作社","购物")

        // The pages are managed through the activity's fragment manager, which is handed to
        // MainTabAdapter together with both lists.
        val mainTabAdapter = MainTabAdapter(requireActivity().supportFragmentManager, fragments, titles)

        // With only two pages, a limit of 2 keeps both pages alive whichever one is shown.
        viewpager.offscreenPageLimit = 2
        viewpager.adapter = mainTabAdapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Every title is reset to 15 first and then only the new page's title is raised to
                // 18, so exactly one tab appears enlarged.
                tabLayout.setTextsize(15f)
                val textView = tabLayout.getTitleView(position)
                textView.textSize = 18f
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        tabLayout.setViewPager(viewpager)

        // ViewPager does not call onPageSelected for the starting page, so the initially current
        // tab is enlarged here, after setViewPager has linked the tabs.
        val textView = tabLayout.getTitleView(tabLayout.currentTab)
        textView.textSize = 18f

        backImg.visibility=View.VISIBLE
        backImg.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.finish()
            }

        })
    }

    override fun getLayoutId(): Int {
       // The layout comes from the com.draravia.ydd resources rather than the imported R.
       return com.draravia.ydd.R.layout.act_fruit_web
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
