/*
 * Adds layout handling: onCreate inflates getLayoutId into rootView, sets it as content, then runs
 * initView, initData and initListeners in that order.
 */
package com.draravia.frame_core.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

abstract class RootActivityUi : RootActivity() {
    open val modeOne = 1
    open val modeTwo = 2

    var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning -1 skips inflation and all three hooks, leaving rootView null.
        if (getLayoutId() == -1) {
            return
        }
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null, false)
        setContentView(rootView)
        initView()
        initData()
        initListeners()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {

    }

    open fun initData() {
    }

    open fun initListeners() {
    }
}
