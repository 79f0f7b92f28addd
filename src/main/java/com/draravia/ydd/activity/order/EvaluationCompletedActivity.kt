/*
 * Closing screen shown after an order review is submitted. Both the title-bar back button and the
 * hardware back key set RESULT_OK before finishing, which lets the opener close as well.
 */
package com.draravia.ydd.activity.order

import android.view.KeyEvent
import android.view.View
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R

class EvaluationCompletedActivity:BaseActivity(){

    override fun init() {
        initTitleBar("评价完成", true)
    }

    override fun setListeners() {
        mBackImageView.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Every key returns false, and only the back key sets RESULT_OK and finishes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK)
            finish()
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluation_completed
    }
}
