/*
 * Inflates the fragment_main layout and does no setup of its own in init.
 */
package com.draravia.fruit.fragment

import com.draravia.commlib.base.BaseFragment
import com.draravia.ydd.R

class MainStoreFragment : BaseFragment() {

    override fun getLayoutId(): Int= R.layout.fragment_main

    override fun init() {

    }
}
