/*
 * Declares a fragment that inflates the common gift layout, along with two callback interfaces for
 * closing and gift clicks. Its init and onDestroyView add nothing beyond the base class.
 */
package com.draravia.fruit.lantaren.dialog

import android.os.Bundle
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import com.draravia.commlib.base.BaseFragment
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftListBean

/*
*
* 通用类型的礼物
* */
class GiftCommonFragment : BaseFragment() {

    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(
            GameApi::class.java,
            AppConfig.URL
        )
    }
    override fun getLayoutId(): Int {
        return R.layout.fragmeng_gift_common
    }

    override fun init() {
    }


    companion object Factory {
        /**
         * Attaches an empty Bundle so that `arguments` is non-null whenever the fragment later
         * reads it.
         */
        fun create(): GiftCommonFragment {
            val fragment = GiftCommonFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 关闭回调
     */
    interface OnCloseListener {
        fun onClose()
    }


    /**
     * 礼物点击回调
     */
    interface OnGiftClickListener {
        fun onGiftClick(giftBean: GiftListBean.ResBean.GiftBean)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
