/*
 * Hosts a Flutter page for real-name verification and answers its method calls. It passes the
 * session's token, verify state, phone and avatar to the page, then serves four calls: picking an
 * image, face liveness, WeChat binding and a completion notice. Picking an image is split across
 * two methods. onMethodCall creates a lazy job and opens the picker with request code 1.
 * onActivityResult stores the chosen path and starts that job, which reads the file's bytes and
 * replies to Flutter. WeChat binding runs an OAuth step, then a bind request whose outcome is
 * returned as a boolean.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import app.json.JsonUtils
import app.util.CommonUtils
import app.util.EmptyChecker
import app.account.FaceLivenessManager
import app.config2.AppApi
import app.net2.RetrofitClient
import app.floating.UserSession
import com.draravia.fruit.activity.FaceLivenessExpActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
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
import java.util.HashMap

class RealNameActivity : BaseBoostActivity() {
    /**
     * Set by onActivityResult before the image job runs; an empty string makes the job reply null
     * instead of reading a file.
     */
    lateinit var filePath: String
    /**
     * Reassigned on each imagePicker call, so onActivityResult starts only the most recently
     * created job.
     */
    lateinit var imageJob: Job

    override fun getPageName() = "router_real_name"

    override fun getPageParams(): MutableMap<String, Any>? {
        val pageParams = HashMap<String, Any>()
        // Read once when the page parameters are built, so later session changes do not reach the
        // page through these values.
        pageParams["token"] = UserSession.getAuthToken()
        pageParams["verifyState"] = UserSession.getUserInfo().verfy_stat
        pageParams["phone"] = UserSession.getUserInfo().phone
        pageParams["avatarUrl"] = UserSession.getUserInfo().avatar
        return pageParams
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            // The path list is read only on RESULT_OK; a cancelled picker yields null and so an
            // empty path.
            val pathList = if (resultCode == Activity.RESULT_OK) data?.getStringArrayListExtra("result") else null
            if (EmptyChecker.isEmpty(pathList)) {
                // The toast shows only when the picker reported success but returned no path; a
                // cancel stays silent.
                if (resultCode == Activity.RESULT_OK) showToast("图片获取失败")
                filePath = ""
            } else {
                // Only the first selected path is used.
                filePath = pathList!![0]
            }
            // Joining a lazy job starts it, so the reply is sent only after filePath has been set
            // here.
            CoroutineScope(Dispatchers.IO).launch {
                imageJob.join()
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "imagePicker" -> {
                // Started lazily; runs once a picture has been chosen and sends its bytes back
                imageJob =
                    CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                        // Loads the whole file into memory before replying.
                        val byteArray = if (filePath.isEmpty()) null else File(filePath).readBytes()
                        // The reply is sent from the main thread.
                        withContext(Dispatchers.Main) {
                            result.success(byteArray)
                        }
                    }
                // Request code 1 must match the check in onActivityResult, or the pending reply
                // never starts.
                com.yuyh.library.imgsel.ISNav.getInstance()
                    .toListActivity(
                        this,
                        CommonUtils.buildDefaultImageSelectConfig(),
                        1
                    )
            }

            "faceAuth" -> {
                FaceLivenessManager.getInstance()
                    .startLiveness(this, object : FaceLivenessExpActivity.VerifyCallback {
                        override fun onResult(verified: Boolean) {
                            // Flutter receives the strings "1" for verified and "2" for not
                            // verified, not a boolean.
                            if (verified) {
                                result.success("1")
                            } else {
                                result.success("2")
                            }
                        }
                    })
            }

            "bindWx" -> {
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(
                        platform: SHARE_MEDIA?,
                        action: Int,
                        data: MutableMap<String, String>?
                    ) {
                        val wx_openid = data?.get("openid")
                        val wx_token = data?.get("access_token")
                        // The Flutter result is answered only after the bind request finishes,
                        // with its true or false outcome.
                        requestWechatBind(wx_token!!, wx_openid!!) {
                            result.success(it)
                        }
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                        // Cancel and error both answer false, so the Flutter call is not left
                        // pending in those cases.
                        result.success(false)
                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        result.success(false)
                    }

                    override fun onStart(platform: SHARE_MEDIA?) {
                    }
                })
            }

            "authOk" -> {
                // Tells Flutter that verification finished and posts UpUserEvenBus to other
                // listeners.
                FlutterChannel.methodChannel.invokeMethod("realNameAuthOk", null)
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    /**
     * Sends the token and openid as a JSON body, runs the blocking call on IO, then checks the
     * reply on the main thread. The callback gets true only when the status is "ok" and res is
     * present.
     */
    private fun requestWechatBind(token: String, openID: String, callBack: (Boolean) -> Unit) {
        val cParam = HashMap<String, String>()
        cParam["access_token"] = token
        cParam["openid"] = openID
        val requestParams = JsonUtils.toJson(cParam)

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val mCall = withContext(Dispatchers.IO) {
                    val apiService: AppApi = RetrofitClient.getInstance().createService(AppApi::class.java)
                    val requestBody =
                        RetrofitClient.getInstance().buildJsonRequest(requestParams)
                    apiService.bindWx(requestBody).execute()
                }
                val body = mCall.body()
                val bean = JsonUtils.parseString(body?.string(), WxBindBean::class.java)
                if (bean != null && "ok" == bean.status && bean.res != null) {
                    callBack(true)
                } else {
                    callBack(false)
                    // When the bean or its msg is null, a default message is shown.
                    showToast(bean?.msg ?: "数据有误")
                }
            } catch (e: Throwable) {
                // Any exception, whether from the network or from parsing, reports false.
                callBack(false)
                showToast("网络请求失败")
            }
        }
    }
}
