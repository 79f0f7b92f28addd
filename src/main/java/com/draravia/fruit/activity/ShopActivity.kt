/*
 * Hosts a StoreWebFragment built with an empty string, placed into frameLayout of act_fruit_garden
 * with the title bar hidden. It registers no listeners.
 */
package com.draravia.fruit.activity

import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.fragment.StoreWebFragment
import com.draravia.ydd.R
import app.util.CommonUtils

class ShopActivity : BaseActivity() {

    override fun init() {
        hideTitleBarView()
        CommonUtils.replaceFragment(StoreWebFragment.newInstance(""), R.id.frameLayout, supportFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_fruit_garden
    }

    override fun setListeners() {
    }
}
