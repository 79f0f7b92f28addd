/*
 * Forwards a LoadingLayout retry click to an optional View.OnClickListener, with the layout as the
 * clicked view.
 */
package com.draravia.corelib

import android.view.View
import com.draravia.commlib.widget.LoadingLayout

class RetryClickListenerWithContent(private val listener: View.OnClickListener?, private val emptyView: LoadingLayout?) : LoadingLayout.onClickListener {
    override fun onClick() {
        listener?.onClick(emptyView)
    }
}
