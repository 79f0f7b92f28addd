/*
 * Hosts a Flutter settings page: it hands the Flutter side a map of start parameters and answers
 * its method-channel calls by name. getPageParams reads the session, the dictionary info and the
 * package version. onMethodCall opens native screens, clears caches, logs out, switches accounts,
 * and runs Umeng authorization for QQ and WeChat. Only bindQQ and bindWx reply through result, and
 * they do it from inside the auth listener callbacks. bindWx also goes through requestWxUserInfo,
 * which posts the token to the backend on the IO dispatcher and replies on the main thread.
 * onActivityResult forwards results to UMShareAPI so that these auth flows can finish.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import app.config2.AppApi
import app.net2.RetrofitClient
import app.floating.UserSession
import app.ui.stack.CacheCleaner
import app.json.JsonUtils
import app.util.SpUtils
import app.toast.CustomToast
import app.account.LoginHelper
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.YddApp
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.activity.setting.AddressManagementActivity
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseBoostActivity() {
    /**
     * Fills in a fallback for each missing value: complaintLabel and versionName become an empty
     * string, and underState becomes 0 when there is no user info. The token is passed as
     * UserSession returns it.
     */
    override fun getPageParams(): Map<String, Any>? {
        val params = HashMap<String, Any>()
        params["token"] = UserSession.getAuthToken()
        val dictInfo = YddApp.getDictInfo()
        params["complaintLabel"] = dictInfo.res?.complaintLabel ?: ""
        params["versionName"] = packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val userInfo = UserSession.getUserInfo()
        params["underState"] = userInfo?.under_stat ?: 0

        val dictInfo2 = YddApp.getDictInfo()
        // rulePage goes to Flutter as a JSON string rather than as a structured value, so the
        // Flutter side has to decode it.
        params["rulePages"] = JsonUtils.toJson(dictInfo2.res?.rulePage)
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs the result of the platform authorization activity to finish a QQ or
        // WeChat auth flow and fire its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel(arguments: Any?) {}

    /**
     * No events are streamed to Flutter, and the event sink is not kept.
     */
    override fun onListen(any: Any?, eventSink: EventChannel.EventSink?) {}

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // Method names that match no branch fall through without any reply on result.
        when (methodCall.method) {
            "cancelAccount" -> {
                //注销
                val dictRes = UserSession.getDictRes()
                // The account cancellation page comes from the dictionary data and is opened in
                // the local web view.
                val bundle = UserSession.buildH5Bundle(dictRes.cancellationPage)
                val intent = Intent(this, CommonLocalWebviewAct::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            "unbindWx" -> {
                //解绑微信
                val config = UMShareConfig()
                val api = UMShareAPI.get(this)
                // The config is set on the UMShareAPI instance before deleteOauth runs, so it
                // applies to this call and to any later call made through that instance.
                config.isNeedAuthOnGetUserInfo(true)
                api.setShareConfig(config)

                // Every listener callback is empty, so the Flutter caller gets no reply and no
                // loading dialog is shown.
                api.deleteOauth(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {
                    }

                    override fun onComplete(share_media: SHARE_MEDIA?, action: Int, map: Map<String, String>?) {
                    }

                    override fun onError(share_media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?, action: Int) {
                    }
                })
            }
            "bindQQ" -> {
                //绑定qq
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, object : UMAuthListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {
                        // The loading dialog shown here is dismissed in each of the three end
                        // callbacks below.
                        showLoading("操作中...")
                    }

                    override fun onComplete(share_media: SHARE_MEDIA?, action: Int, map: Map<String, String>?) {
                        dismissLoadingDialog()
                        // The reply is just the QQ access_token string. It is null when the map or
                        // the key is missing, and the error and cancel paths also reply null.
                        result.success(map?.get("access_token"))
                    }

                    override fun onError(share_media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        dismissLoadingDialog()
                        CustomToast.showToast(context, throwable?.message)
                        result.success(null)
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?, action: Int) {
                        dismissLoadingDialog()
                        result.success(null)
                    }
                })
            }
            "unbindQQ" -> {
                //解绑qq
                val config = UMShareConfig()
                // Inside apply, setShareConfig is called on the API object, while config refers to
                // the local UMShareConfig above.
                val api = UMShareAPI.get(this).apply {
                    config.isNeedAuthOnGetUserInfo(true)
                    setShareConfig(config)
                }

                api.deleteOauth(this, SHARE_MEDIA.QQ, object : UMAuthListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {
                    }

                    override fun onComplete(share_media: SHARE_MEDIA?, action: Int, map: Map<String, String>?) {
                    }

                    override fun onError(share_media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?, action: Int) {
                    }
                })
            }
            "updateInfo" -> {
                //更新用户信息
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }
            "unbindPhone" -> {
                //解绑手机号
            }
            "bindWx" -> {
                //绑定微信
                val config = UMShareConfig()
                val api = UMShareAPI.get(this)
                config.isNeedAuthOnGetUserInfo(true)
                api.setShareConfig(config)
                api.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {
                        showLoading("操作中...")
                    }

                    override fun onComplete(share_media: SHARE_MEDIA?, action: Int, map: Map<String, String>?) {
                        dismissLoadingDialog()
                        // requestWxUserInfo takes non-null strings, which the !! assertions on
                        // openid and access_token enforce before the backend call.
                        val openId = map?.get("openid")
                        val accessToken = map?.get("access_token")
                        requestWxUserInfo(accessToken!!, openId!!) { isOk: Boolean, nikeName: String ->
                            val loginResult: MutableMap<String, Any> = LinkedHashMap()
                            loginResult["isOk"] = isOk
                            loginResult["nikeName"] = nikeName
                            result.success(loginResult)
                        }
                    }

                    override fun onError(share_media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        dismissLoadingDialog()
                        CustomToast.showToast(context, throwable?.message)
                        result.success(mapOf("isOk" to false, "nikeName" to ""))
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?, action: Int) {
                        dismissLoadingDialog()
                        result.success(mapOf("isOk" to false, "nikeName" to ""))
                    }
                })
            }
            "update" -> {
                //触发升级
                LoginHelper.checkAppUpdate(this, true)
            }
            "clean" -> {
                //清除缓存
                SpUtils.putString(BaseApplication.getAppContext(), "sp_game_dir", "")
                // The sp_game_dir preference is reset first. The success toast then shows right
                // away, without waiting for the async cache clear to finish.
                CacheCleaner.clearCacheAsync(activity, false, null)
                showToast("清理成功")
            }
            "logout" -> {
                //退出登录
                UserSession.logout(this)
            }
            "toH5Page" -> {
                //打开H5页面
                val title = methodCall.argument<String>("name")
                val url = methodCall.argument<String>("path")
                // version defaults to 0 when the argument is missing. title and url may be null
                // and are stored in the extras as they are.
                val version = methodCall.argument<Int>("version") ?: 0
                val bundle = Bundle()
                bundle.putString("extras.title", title)
                bundle.putString("extras.url", url)
                bundle.putInt("extras.version", version)
                val intent = Intent(this, ThirdPlatformWebViewActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            "switchAccount" -> {
                // uid is null when Flutter omits it, and it is passed to switchAccount unchanged.
                val userId = methodCall.argument<String>("uid")
                //切换账号
                UserSession.switchAccount(activity, userId)
            }
            "address" -> {
                //地址管理
                val addressBundle = Bundle()
                // The current store id goes to the address screen as a long extra under
                // extras.storeId.
                addressBundle.putLong("extras.storeId", UserSession.getStoreId())
                openActivityWithExtras(AddressManagementActivity::class.java, addressBundle)
            }
        }
    }

    /**
     * Sends access_token and openid as a JSON body to the bindWx endpoint and reports (isOk,
     * nickname) through callBack. In the shown paths callBack runs once: the success branch
     * returns early, and the failure and exception branches each call it with (false, "").
     */
    private fun requestWxUserInfo(accessToken: String, openId: String, callBack: (Boolean, String) -> Unit) {
        val map = HashMap<String, String>().apply {
            put("access_token", accessToken)
            put("openid", openId)
        }
        val data = JsonUtils.toJson(map)

        // The coroutine starts on Main so that the callback and the toasts run on the UI thread.
        // Only the blocking execute() call is moved to IO.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().createService(AppApi::class.java).bindWx(
                        RetrofitClient.getInstance().buildJsonRequest(data)
                    ).execute()
                }
                // The response body is read as a string and parsed into WxBindBean. A missing body
                // passes null to parseString.
                val wxBean = JsonUtils.parseString(response.body()?.string(), WxBindBean::class.java)
                // Success needs both status "ok" and a non-null res. For example, status "ok" with
                // res null falls through to the failure reply and the server message toast.
                if (wxBean != null && "ok" == wxBean.status) {
                    val res = wxBean.res
                    if (res != null) {
                        callBack(true, res.wx_nickname)
                        return@launch
                    }
                }
                callBack.invoke(false, "")
                // Shows the server message when a bean was parsed, and the generic error text
                // otherwise.
                showToast(wxBean?.msg ?: "数据有误")
            } catch (e: Throwable) {
                callBack.invoke(false, "")
                showToast("网络请求失败")
            }
        }
    }

    override fun getPageName(): String {
        // This fixed name identifies the page to the base activity.
        return "router_setting"
    }


}
