/*
 * Backs the user's profile page. refreshUserInfo loads the user info, caches the raw response,
 * publishes it through userInfo and rebuilds the menu. loadCustomer fetches customer-service
 * contact details into plain fields. Both run the network call on the provider's io dispatcher and
 * handle the parsed response after withContext returns.
 */
package com.draravia.fruit.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dispatcher.CoroutinesDispatcherProvider
import app.network.requestApiResponse
import app.floating.UserSession
import app.util.SpUtils
import app.network2.NetworkClient
import com.draravia.commlib.BaseApplication
import com.draravia.corelib.BaseViewModel
import com.draravia.fruit.bean.CustomerBean
import com.draravia.fruit.bean.MineBean
import com.draravia.ydd.R
import com.draravia.ydd.bean.mine.UserInfoBean
import kotlinx.coroutines.withContext

class MineViewModel(
    private val repository: NetworkClient,
    private val provider: CoroutinesDispatcherProvider
) : BaseViewModel() {
    /**
     * Time of the last refreshUserInfo call, whether or not that call went through.
     */
    private var lastClickTime: Long = 0
    var menuList = MutableLiveData<List<MineBean>>()
    var wechatId: String? = null
    var tel: String? = null
    var userInfo = MutableLiveData<UserInfoBean.ResBean>()

    fun refreshUserInfo() {
        val curTime = System.currentTimeMillis()
        val time = curTime - lastClickTime
        lastClickTime = curTime
        // lastClickTime is updated before this check, so rejected calls also restart the window.
        // For example, calls at 0, 500 and 1000 ms after a successful one are all dropped, because
        // each gap is 500 ms.
        if (time < 800) {
            // 防止双击
            return
        }
        launchOnUITryCatchDefault {
            loadingTips.value = LoadingTips(1)
            withContext(provider.io) {
                repository.fetchString()
            }.apply {
                val apiResponse = requestApiResponse(UserInfoBean::class.java, this)
                if (apiResponse.status == "ok") {
                    // 替换缓存
                    SpUtils.putString(BaseApplication.getAppContext(), "sp_user_info", this)
                    UserSession.clearUserInfo()
                    loadingTips.value = LoadingTips(2)
                    userInfo.value = apiResponse.res
                    // 构建菜单布局
                    buildMenu()
                } else {
                    loadingTips.value = LoadingTips(3)
                    toastMessage.value = apiResponse.msg
                }
            }
        }
    }

    /**
     * imageList and nameList are paired by index and must stay the same length. With teacher flag
     * 1 there are four entries, and the fourth is the performance entry.
     */
    private fun buildMenu() {
        val imageList = mutableListOf(
                R.drawable.mine_withdraw,
                R.drawable.mine_wallet,
                R.drawable.mine_order,
        )
        val nameList = mutableListOf(
                "金币提现",
                "我的钱包",
                "我的订单",
        )
        if (UserSession.getTeacherFlag() == 1) {
            imageList.add(R.drawable.mine_performance)
            nameList.add("我的业绩")
        }
        val mineList = mutableListOf<MineBean>()
        imageList.forEachIndexed { index, image ->
            MineBean().let {
                it.res = image
                it.desc = nameList[index]
                mineList += it
            }
        }
        menuList.value = mineList
    }

    /**
     * Posts a JSON body with label customer_question.
     */
    fun loadCustomer() {
        launchOnUITryCatchDefault {
            val map = HashMap<String, String>().apply {
                this["label"] = "customer_question"
            }
            val response = withContext(provider.io) {
                val body = toJsonBody(map)
                repository.postBody(body)
            }
            requestApiResponse(CustomerBean::class.java, response).apply {
                if (this.status == "ok") {
                    // wechatId and tel are plain fields, not LiveData, so nothing is notified when
                    // they change. They are set only on status ok, and the safe calls leave them
                    // null when res or wechat is missing.
                    this@MineViewModel.wechatId = this.res?.wechat?.id
                    this@MineViewModel.tel = this.res?.tel
                } else {
                    toastMessage.value = this.msg
                }
            }
        }
    }
}
