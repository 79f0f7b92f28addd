/*
 * Test screen whose view model comes from Koin. It binds that model into the ActivityTestBinding
 * layout and hands the loading_frame view to the base activity.
 */
package com.draravia.ydd.test

import androidx.lifecycle.Observer
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.corelib.BaseVMActivity
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ActivityTestBinding
import org.koin.android.viewmodel.ext.android.getViewModel

class TestActivity : BaseVMActivity<TestViewModel>(){
    override fun createViewModel(): TestViewModel {
        // getViewModel resolves TestViewModel from the Koin container for this activity.
        return getViewModel()
    }

    override fun getLayoutResId(): Int {
        return  R.layout.activity_test
    }

    override fun getLoadingLayout(): LoadingLayout? {
        return findViewById(R.id.loading_frame)
    }

    override fun initView() {
        (mBinding as ActivityTestBinding).viewModel = mViewModel
    }

    override fun initData() {

    }

    override fun initListener() {
        mViewModel.result.observe(this, Observer<TestBean> { })
    }
}
