/*
 * Shows a bottom sheet with two tabbed pages, each a SeatManageFragment given a different listType
 * argument and paired by position with the two titles. onCreateView builds the pager and the tabs.
 * onStart runs after the dialog exists, so it is where the sheet view is looked up, sized to 60%
 * of the screen height and given a state callback. The callback reads the behavior field that
 * onStart sets, so it does nothing before then.
 */
package com.draravia.fruit.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.fruit.fragment.SeatManageFragment
import com.draravia.ydd.R
import com.draravia.ydd.adapter.main.MainTabAdapter

class MikeManageDialog : BottomSheetDialogFragment() {
    private var behavior: BottomSheetBehavior<*>? = null

    private val bottomSheetCallback = SheetStateCallback()

    /**
     * Whenever a drag begins, the sheet is pushed back to expanded, so the user cannot drag it
     * down; slide progress is ignored.
     */
    private inner class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: SlidingTabLayout
    private var titles = listOf("线上嘉宾", "申请连麦")
    private var fragments: MutableList<Fragment> = mutableListOf()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.dialog_mike_manage, null)
        viewPager=view.findViewById(R.id.viewPager)
        tabLayout=view.findViewById(com.mengyuan.android.R.id.tabLayout)

        var fragment1= SeatManageFragment()
        var bundle1=Bundle()
        bundle1.putInt("listType",SeatManageFragment.TYPE_ONLINE)
        fragment1.arguments=bundle1
        fragments.add(fragment1)
        var fragment2=SeatManageFragment()
        var bundle2=Bundle()
        bundle2.putInt("listType",SeatManageFragment.TYPE_APPLY)
        fragment2.arguments=bundle2
        fragments.add(fragment2)

        var mainTabAdapter= MainTabAdapter(childFragmentManager, fragments, titles)
        // Keeps both pages alive when switching tabs, so neither page's fragment is torn down.
        viewPager.offscreenPageLimit=2
        viewPager.adapter=mainTabAdapter

        tabLayout.setViewPager(viewPager)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The dialog that BottomSheetDialogFragment creates is a BottomSheetDialog; its sheet
        // container is found by the Material design_bottom_sheet id.
        val dialog = dialog as BottomSheetDialog
        val window = dialog.window
        val bottomSheet = window!!.findViewById<View>(R.id.design_bottom_sheet)
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.setBottomSheetCallback(bottomSheetCallback)

        val layoutParams = bottomSheet.layoutParams
        val displayMetrics = resources.displayMetrics
        // For example, a display 2000 px tall gives a sheet 1200 px tall.
        layoutParams.height = (displayMetrics.heightPixels * 0.6).toInt()
        bottomSheet.layoutParams = layoutParams

        // Clears the container's background so only the inflated layout's own background shows.
        bottomSheet.setBackgroundResource(R.color.transparent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
