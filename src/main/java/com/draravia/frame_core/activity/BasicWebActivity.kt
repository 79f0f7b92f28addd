/*
 * Abstract base activity that uses the activity_web_basic layout through RootActivityUi and adds
 * no behaviour of its own.
 */
package com.draravia.frame_core.activity

import android.os.Bundle
import com.draravia.commlib.R

abstract class BasicWebActivity : RootActivityUi() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_basic
    }

}
