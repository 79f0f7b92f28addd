/*
 * Hosts the Flutter wallet page and routes its method-channel calls to native features: going
 * home, the top-up web page, face liveness, WeChat and Alipay payment, WeChat binding, login and
 * single-image picking. Page params pass the auth token, certification flag and phone from
 * UserSession to Flutter. Payment outcomes go back to Flutter by invoking "WxBindOk" or
 * "AliPayBindOk" on FlutterChannel.methodChannel, not through the call's Result, and a success
 * also posts UpUserEvenBus. Image picking spans two steps: onMethodCall stores the Result and a
 * lazy read job, then onActivityResult sets filePath and starts that job, which returns the file's
 * bytes.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.account.FaceLivenessManager
import app.config2.AppApi
import app.net2.RetrofitClient
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import app.floating.UserSession
import app.json.JsonUtils
import app.util.CommonUtils
import app.util.EmptyChecker
import com.yuyh.library.imgsel.ISNav
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.cute.registerlogin.LoginTypeActivity
import com.draravia.fruit.activity.FaceLivenessExpActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWalletActivity : BaseBoostActivity() {

    /**
     * Created and registered with this activity in onCreate; payWx depends on that having run
     * first.
     */
    private lateinit var wxPayment: WeChatPayHelper

    override fun getPageName(): String = "router_my_wallet"

    /**
     * Built fresh on each call, so it reflects the current session. hadCertification is true only
     * when verfy_stat equals 1, so missing user info gives false, and phone falls back to an empty
     * string.
     */
    override fun getPageParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()

        val token = UserSession.getAuthToken()
        map["token"] = token

        val hadCertification = UserSession.getUserInfo()?.verfy_stat == 1
        map["hadCertification"] = hadCertification

        val phone = UserSession.getUserInfo()?.phone ?: ""
        map["phone"] = phone

        return map
    }

    override fun onListen(any: Any?, eventSink: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one imagePicker passes to ISNav. Any other outcome for code 1,
        // such as a cancel or null data, ends the pick and sends null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")
            if (EmptyChecker.isEmpty(pathList)) {
                showToast("图片获取失败")
                endImagePick()
                return
            }
            // Only the first selected path is used.
            filePath = pathList!![0]
            // Joining the lazy imageJob is what starts it. filePath must be set before this line
            // because the job reads it when it runs.
            CoroutineScope(Dispatchers.IO).launch {
                imageJob.join()
            }
        } else if (requestCode == 1) {
            endImagePick()
        }
    }

    private var imageResult: MethodChannel.Result? = null

    /**
     * Cancels the pending read if one was ever created, then answers Flutter with null and clears
     * the stored Result.
     */
    private fun endImagePick() {
        if (::imageJob.isInitialized) imageJob.cancel()
        imageResult?.success(null)
        imageResult = null
    }

    /**
     * Assigned in onActivityResult before imageJob is started.
     */
    lateinit var filePath: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxPayment = WeChatPayHelper()
        wxPayment.register(this)
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        val method = methodCall.method
        when (method) {
            "back_home" -> {
                var intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP reuses an existing MainActivity by finishing the activities above it,
                // and this page then finishes too.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }

            /**
             * 去充值的webView页面
             */
            "goTopUpUrl" -> {
                openActivityWithExtras(
                    ThirdPlatformWebViewActivity::class.java,
                    UserSession.getPayAgreementBundle()
                )
            }

            /**
             * 人脸认证
             */
            "faceAuth" -> {
                // Flutter receives the string "1" on success and "2" on failure.
                FaceLivenessManager.getInstance().startLiveness(
                    this,
                    object : FaceLivenessExpActivity.VerifyCallback {
                        override fun onResult(success: Boolean) {
                            if (success) result.success("1") else {
                                result.success("2")
                            }
                        }
                    })
            }

            "authOk" -> {
                // Only posts UpUserEvenBus; no value is returned to Flutter.
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }

            "payWx" -> {
                // The argument is a JSON string parsed into GoodsPayBean.ResBean, whose app_wechat
                // part is handed to the WeChat helper.
                val payBean =
                    JsonUtils.parseString(methodCall.arguments<String>(), GoodsPayBean.ResBean::class.java)
                // The callback is set before pay starts because WXPayEntryActivity reports the
                // outcome through it. Flutter gets isOk 1 or 0 under "WxBindOk".
                WXPayEntryActivity.setPayCallback(object : WXPayEntryActivity.WxPayCallback {
                    override fun onPayResult(success: Boolean, orderId: String?) {

                        showToast(if (success) "充值成功" else "充值失败")
                        if (success) org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())

                        val map = HashMap<String, Any>()
                        val isOk = if (success) 1 else 0
                        map.put("isOk", isOk)
                        FlutterChannel.methodChannel.invokeMethod("WxBindOk", map)
                    }
                })
                wxPayment.pay(payBean.app_wechat)
            }

            /**
             * 绑定微信
             */
            "bindWx" -> {
                // A cancel or an error answers false, and a completed authorization answers with
                // the backend bind result from requestWxBind.
                UMShareAPI.get(this)
                    .doOauthVerify(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                            result.success(false)
                        }

                        override fun onComplete(
                            platform: SHARE_MEDIA?,
                            action: Int,
                            map: MutableMap<String, String>?
                        ) {
                            // The openid and access_token from the authorization map are what the
                            // backend bind request sends.
                            val openid: String? = map?.get("openid")
                            val token: String? = map?.get("access_token")

                            requestWxBind(token!!, openid!!) {
                                result.success(it)
                            }
                        }

                        override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                            result.success(false)
                        }

                        override fun onStart(platform: SHARE_MEDIA?) {

                        }
                    })
            }

            /**
             * 支付宝充值
             */
            "payAlipay" -> {
                // The alipaystr in app_ali is the order string for AliPayHelper, and the outcome
                // reaches Flutter as isOk 1 or 0 under "AliPayBindOk".
                val payBean =
                    JsonUtils.parseString(methodCall.arguments<String>(), GoodsPayBean.ResBean::class.java)
                AliPayHelper().pay(
                    this,
                    payBean.app_ali.alipaystr,
                    object : AliPayHelper.PayCallback {
                        override fun onPayResult(success: Boolean, orderId: String?) {

                            showToast(if (success) "充值成功" else "充值失败")
                            if (success) org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())

                            val map = HashMap<String, Any>()
                            val isOk = if (success) 1 else 0
                            map.put("isOk", isOk)
                            FlutterChannel.methodChannel.invokeMethod("AliPayBindOk", map)
                        }

                    })
            }

            /**
             * 去登录页面
             */
            "toLogin" -> {
                openActivity(LoginTypeActivity::class.java)
            }

            /**
             * 选择图片
             */
            "imagePicker" -> {
                // 延迟启动，选图返回后在 onActivityResult 中读取文件并回传字节
                imageResult = result
                // LAZY keeps the read from running until onActivityResult has a path and joins the
                // job. The bytes are read on IO, then the reply is sent on the main thread.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val file = File(filePath)
                    val bytes = file.readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(bytes)
                    }
                }
                // Request code 1 ties the selection back to onActivityResult.
                ISNav.getInstance().toListActivity(
                    this,
                    CommonUtils.buildDefaultImageSelectConfig(),
                    1
                )
            }
        }
    }

    /**
     * Replaced on every imagePicker call, so endImagePick checks isInitialized because it can run
     * before any picker call.
     */
    lateinit var imageJob: Job

    /**
     * Sends the token and openid as a JSON body to AppApi.bindWx. The blocking execute runs on IO,
     * while parsing, the callback and the toasts run on Main.
     */
    private fun requestWxBind(wxToken: String, wxOpenId: String, callBack: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map.put("access_token", wxToken)
        map.put("openid", wxOpenId)

        val data = JsonUtils.toJson(map)


        CoroutineScope(Dispatchers.Main).launch {
            try {
                val call = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance()
                        .createService(AppApi::class.java)
                        .bindWx(RetrofitClient.getInstance().buildJsonRequest(data))
                        .execute()
                }

                val body = call.body()?.string()
                val wxBindBean = JsonUtils.parseString(body, WxBindBean::class.java)

                // Success needs all three: a parsed bean, status exactly "ok" and a non-null res.
                // For example, status "ok" with a null res reports false and shows the server msg,
                // or "数据有误" when there is none.
                if (wxBindBean == null || "ok" != wxBindBean.status || wxBindBean.res == null) {
                    callBack(false)
                    showToast(wxBindBean?.msg ?: "数据有误")
                } else {
                    callBack(true)
                }
            } catch (e: Throwable) {
                callBack(false)
                showToast("网络请求失败")
            }
        }
    }
}
