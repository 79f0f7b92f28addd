/*
 * Hosts a VideoPlayerFragment built with an empty string and false, in the same act_fruit_garden
 * frameLayout, with the title bar hidden. It registers no listeners.
 */
package com.draravia.fruit.activity

import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.fragment.VideoPlayerFragment
import com.draravia.ydd.R
import app.util.CommonUtils

class VideoActivity : BaseActivity() {

    override fun init() {
        hideTitleBarView()
        CommonUtils.replaceFragment(VideoPlayerFragment.newInstance("", false), R.id.frameLayout, supportFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_fruit_garden
    }

    override fun setListeners() {
    }
}
