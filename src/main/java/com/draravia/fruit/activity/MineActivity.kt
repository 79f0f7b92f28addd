/*
 * Shows the user's personal page. It has a four-column grid of menu entries fed by the view
 * model's menuList, plus close, settings, WeChat-copy and phone-dial actions for customer service.
 * initView builds the binding and the adapter. initData then attaches click handlers to that
 * adapter and asks the view model to load the customer contact details. initListener pushes every
 * new menu list into the adapter. User info is refreshed on every resume, so returning from a
 * sub-screen shows current data.
 */
package com.draravia.fruit.activity

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.corelib.BaseVMActivity
import com.draravia.fruit.bean.MineBean
import com.draravia.fruit.flutter.CashActivity
import com.draravia.fruit.flutter.MyPerformanceActivity
import com.draravia.fruit.flutter.MyWalletActivity
import com.draravia.fruit.flutter.SettingActivity
import com.draravia.fruit.viewmodel.MineViewModel
import com.draravia.ydd.R
import com.draravia.ydd.activity.order.YddOrderManagementActivity
import com.draravia.ydd.databinding.ActivityMineBinding

import app.util.EmptyChecker
import app.floating.UserSession

import kotlinx.android.synthetic.main.activity_mine.*

import org.koin.android.viewmodel.ext.android.getViewModel

class MineActivity : BaseVMActivity<MineViewModel>() {
    /**
     * Assigned in initView. initData and initListener use it, so both must run after initView.
     */
    private lateinit var mAdapter: BaseQuickAdapter<MineBean, BaseViewHolder>

    override fun initView() {
        (mBinding as ActivityMineBinding).viewModel = mViewModel
        hideTitleBarView()
        mineRecycle.layoutManager = GridLayoutManager(this@MineActivity, 4)
        // Each cell shows a MineBean's image and text. A null item falls back to resource 0 and
        // null text.
        mAdapter = object : BaseQuickAdapter<MineBean, BaseViewHolder>(R.layout.item_mine_recycle) {
            override fun convert(helper: BaseViewHolder?, item: MineBean?) {
                helper?.setImageResource(R.id.itemIvMine, item?.res ?: 0)
                helper?.setText(R.id.itemTvMine, item?.desc)
            }
        }
        mineRecycle.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.refreshUserInfo()
    }

    override fun initData() {
        mineIvClose.setOnClickListener {
            finish()
        }
        mineIvSetting.setOnClickListener {
            jumpActivity(SettingActivity::class.java)
        }
        // Clicks map by position, not by item content, so menuList must keep this order: 0 cash, 1
        // wallet, 2 orders, 3 performance. Any other position does nothing.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            when (position) {
                0 -> jumpActivity(CashActivity::class.java)
                1 -> jumpActivity(MyWalletActivity::class.java)
                2 -> jumpActivity(YddOrderManagementActivity::class.java)
                3 -> jumpActivity(MyPerformanceActivity::class.java)
            }
        }
        // The row becomes clickable but does nothing, and it consumes the tap so it is not passed
        // to views behind it.
        mineRlMeal.setOnClickListener(NoOpClickListener.NO_OP_CLICK_LISTENER)
        mineRlCopyWX.setOnClickListener {
            // Until the view model holds a WeChat id, the tap only shows a failure toast and
            // nothing is copied. Otherwise the id is copied first, then WeChat is opened.
            if (EmptyChecker.isEmpty(mViewModel.wechatId)) {
                toastShort("客服信息获取失败")
                return@setOnClickListener
            }
            UserSession.copyToClipboard(mViewModel.wechatId)
            toastShort("复制成功")
            UserSession.openWeChat(this@MineActivity)
        }
        mineRlCall.setOnClickListener {
            if (EmptyChecker.isEmpty(mViewModel.tel)) {
                toastShort("客服信息获取失败")
                return@setOnClickListener
            }
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mViewModel.tel))
            startActivity(intent)
        }
        mViewModel.loadCustomer()
    }

    override fun initListener() {
        // Each emission replaces the adapter's whole data set.
        mViewModel.menuList.observe(this, Observer<List<MineBean>> { mAdapter.setNewData(it) })
    }

    override fun createViewModel(): MineViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_mine
}
