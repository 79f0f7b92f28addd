/*
 * Hosts the Flutter gold-coin withdrawal page and answers its method calls. The page gets the
 * token, a verification flag, the income source from the intent and the phone number. imagePicker
 * opens an image selector and stores a lazy job. onActivityResult later sets the chosen path and
 * starts that job, which replies with the file bytes. bindWx runs UMeng WeChat OAuth and then
 * posts the tokens to the server through requestWxBind. faceAuth runs the liveness check, and
 * authOk broadcasts a user-refresh event.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.json.JsonUtils
import app.util.CommonUtils
import app.util.EmptyChecker
import app.account.FaceLivenessManager
import app.config2.AppApi
import app.net2.RetrofitClient
import app.floating.UserSession
import com.yuyh.library.imgsel.ISNav
import com.draravia.fruit.activity.FaceLivenessExpActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

//申请提现页面
class CashActivity : BaseBoostActivity() {
    /**
     * TYPE_INCOME is the intent extra key for the income source; the values run from 1 to 3.
     */
    companion object {
        const val TYPE_INCOME = "type_income"
        const val INCOME_TYPE_ONE = 1
        const val INCOME_TYPE_TWO = 2
        const val INCOME_TYPE_THREE = 3
    }

    //提现的来源
    private var incomeType = INCOME_TYPE_ONE

    override fun getPageName(): String {
        return "router_gold_coin_income"
    }

    override fun getPageParams(): Map<String, Any>? {
        val params = mutableMapOf<String, Any>()
        params["token"] = UserSession.getAuthToken()
        // True only when verfy_stat equals 1; any other value is sent as false.
        params["hadCertification"] = UserSession.getUserInfo().verfy_stat == 1
        params["incomeType"] = incomeType
        params["phone"] = UserSession.getUserInfo().phone
        return params
    }

    /**
     * Assigned in onActivityResult before the lazy image job starts, and read by that job.
     */
    private lateinit var filePath: String

    /**
     * imageJob is rebuilt on every imagePicker call. imageResult keeps that call's reply so
     * onActivityResult can answer null on failure.
     */
    private lateinit var imageJob : Job
    private var imageResult: MethodChannel.Result? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only request code 1. Without an image, Flutter receives null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            val pathList =
                data.getStringArrayListExtra("result")
            if (EmptyChecker.isEmpty(pathList)) {
                showToast("图片获取失败")
                imageResult?.success(null)
                imageResult = null
                return
            }
            filePath = pathList[0] //拿到选取的图片路径
            // Calling join on a lazy job starts it, so the file read begins here, after filePath
            // is set; the job itself sends the bytes to Flutter on the main thread.
            CoroutineScope(Dispatchers.Default).launch {
                imageJob.join()
            }
        } else if (requestCode == 1) {
            imageResult?.success(null)
            imageResult = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //提现来源
        incomeType = intent.getIntExtra(TYPE_INCOME, INCOME_TYPE_ONE)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "imagePicker" -> {
                //选择本地相册图片
                imageResult = result
                // The job captures this call's result and stays unstarted until onActivityResult
                // joins it; if the picker returns no image, the job never runs.
                imageJob = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.LAZY) {
                    val byteArray = File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(byteArray)
                    }
                }
                // Request code 1 must match the check in onActivityResult.
                ISNav.getInstance()
                    .toListActivity(
                        this,
                        CommonUtils.buildDefaultImageSelectConfig(),
                        1
                    )

            }
            "bindWx" -> {
                //绑定微信
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                        // The !! operators below throw if the OAuth data lacks either key.
                        val openId = data?.get("openid")
                        val accessToken = data?.get("access_token")
                        requestWxBind(accessToken!!, openId!!) {
                            result.success(it)
                        }
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                        // Cancel and error both reply false, the same value as a failed bind.
                        result.success(false)
                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        result.success(false)
                    }

                    override fun onStart(platform: SHARE_MEDIA?) {
                    }
                })
            }
            "faceAuth" -> {
                //真人认证
                FaceLivenessManager.getInstance().startLiveness(this, object :
                    FaceLivenessExpActivity.VerifyCallback {
                    // A passed check is sent as the string "1" and a failed one as "2".
                    override fun onResult(passed: Boolean) {
                        if (passed) {
                            result.success("1")
                        } else {
                            result.success("2")
                        }
                    }
                })
            }
            "authOk" -> {
                //认证成功
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }

    /**
     * Serializes both tokens to JSON and runs the blocking Retrofit execute() on the Default
     * dispatcher. It then parses the body on Main and calls callBack once on Main. Any exception,
     * whether from the network or from parsing, gives false and a network-failure toast.
     */
    private fun requestWxBind(accessToken : String, openId: String, callBack : (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["access_token"] = accessToken
        map["openid"] = openId
        val data = JsonUtils.toJson(map)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.Default) {
                    RetrofitClient.getInstance().createService(AppApi::class.java)
                        .bindWx(RetrofitClient.getInstance().buildJsonRequest(data)).execute()
                }
                val body = response.body()?.string()
                val bindBean = JsonUtils.parseString(body, WxBindBean::class.java)
                // Success needs all three conditions; for example, status "ok" with a null res
                // still reports false and shows the server msg, or a fallback text when msg is
                // null.
                if (bindBean != null && "ok" == bindBean?.status && bindBean.res != null) {
                    callBack(true)
                } else {
                    callBack(false)
                    showToast(bindBean?.msg ?:"数据有误")
                }
            } catch (e: Throwable) {
                callBack(false)
                showToast("网络请求失败")
            }
        }
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }
}
