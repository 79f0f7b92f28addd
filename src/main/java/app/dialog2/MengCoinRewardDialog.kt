/*
 * Shows a non-cancelable reward dialog at 85% width from a fixed layout. setUiBeforShow fills
 * nothing and onCreateView wires no clicks, so the view appears exactly as inflated. A reward
 * listener can be stored through either setter and read back with getListener. A game API service
 * is built lazily the first time api is read.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import com.draravia.fruit.bean.PKInviteBean
import com.draravia.ydd.R

class MengCoinRewardDialog(context: Context?) : com.flyco.dialog.widget.base.BaseDialog<MengCoinRewardDialog>(context) {

    private var listener: OnRewardListener? = null

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {

    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mengcoin_reward, null)
        setCancelable(false)
        widthScale(0.85f)
        return view
    }

    interface OnRewardListener {
        /**
         * Callers receive a boolean flag and the PKInviteBean together in one call.
         */
        fun onReward(reward: Boolean, pkInviteBean: PKInviteBean)
    }

    fun setOnRewardListener(listener: OnRewardListener) {
        this.listener = listener
    }

    fun getListener(): OnRewardListener? {
        return listener
    }

    fun setListener(listener: OnRewardListener?) {
        this.listener = listener
    }

    private val apiLazy = lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }
    private val api by apiLazy

}
