/*
 * Hosts a Flutter identity-verification page and answers its method-channel calls with native
 * Android features. getPageName and getPageParams choose the Flutter route and pass it session
 * data. onMethodCall handles image picking, WeChat OAuth with server-side binding, a face liveness
 * check, and user-refresh events. Image picking runs in two steps: "imagePicker" must create
 * imageJob and launch the picker, and onActivityResult later sets filePath and starts that job.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import com.draravia.fruit.activity.FaceLivenessExpActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import app.account.FaceLivenessManager
import app.config2.AppApi
import app.floating.UserSession
import app.json.JsonUtils
import app.net2.RetrofitClient
import app.util.CommonUtils
import app.util.EmptyChecker
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdCardAuthActivity : BaseBoostActivity() {


    // Lazily started job that sends the picked image bytes back to Flutter
    private lateinit var imageJob: Job
    private lateinit var filePath: String

    /**
     * Initial values for the Flutter page, all read from UserSession when the page is built.
     */
    override fun getPageParams(): MutableMap<String, Any>? {
        val params = HashMap<String, Any>()
        params["token"] = UserSession.getAuthToken()
        params["verifyState"] = UserSession.getUserInfo().verfy_stat
        params["phone"] = UserSession.getUserInfo().phone
        params["avatarUrl"] = UserSession.getUserInfo().avatar
        return params
    }

    override fun getPageName(): String {
        return "router_idcard_auth"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the picker launched in "imagePicker".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.run {
                val selectList = getStringArrayListExtra("result")
                if (EmptyChecker.isEmpty(selectList)) {
                    showToast("图片获取失败")
                } else {
                    // Only the first selected path is used. It must be assigned before join()
                    // starts the lazy job, because the job reads filePath when it runs.
                    filePath = selectList[0]
                    CoroutineScope(Dispatchers.IO).launch {
                        // join() starts the lazy job from "imagePicker". A failed pick never
                        // reaches here, so that job stays unstarted.
                        imageJob.join()
                    }
                }
            }
        } else if (requestCode == 1 && ::imageJob.isInitialized) {
            // A cancelled pick sets an empty path, so the job answers Flutter with null and the
            // call does not stay pending. The isInitialized check skips this when no picker call
            // created the job.
            filePath = ""
            CoroutineScope(Dispatchers.IO).launch {
                imageJob.join()
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "imagePicker" -> {
                // The LAZY start delays reading the file until onActivityResult has set filePath.
                // Each "imagePicker" call replaces the previous job.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val fileBytes = if (filePath.isEmpty()) null else File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(fileBytes)
                    }
                }
                // Opens the image selector with request code 1, which onActivityResult matches.
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, CommonUtils.buildDefaultImageSelectConfig(), 1)
            }
            "updatePersonalInfo" -> {
                // Tells EventBus subscribers that the user's data has changed.
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }

            "bindWx" -> {
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                        val openId: String? = data?.get("openid")
                        val accessToken: String? = data?.get("access_token")
                        // The "access_token" and "openid" values from the WeChat OAuth data are
                        // sent to the server. The Flutter call receives the bind outcome as a
                        // Boolean.
                        bindWxAccount(accessToken!!, openId!!) {
                            result.success(it)
                        }
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                        // A cancelled authorization and a failed one both report false to Flutter.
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
                // Posts the same refresh event as "updatePersonalInfo".
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }
            "faceAuth" -> {
                // Flutter receives the strings "1" for success and "2" for failure, not Booleans.
                FaceLivenessManager.getInstance().startLiveness(this, object : FaceLivenessExpActivity.VerifyCallback {
                    override fun onResult(isSuccess: Boolean) {
                        if (isSuccess) {
                            result.success("1")
                        } else {
                            result.success("2")
                        }

                    }

                })
            }
        }
    }

    /**
     * Sends both tokens as a JSON body to the bindWx endpoint. The blocking execute() runs on the
     * IO dispatcher, while parsing, callBack and toasts run on Main, so the Flutter result is
     * answered on the main thread.
     */
    private fun bindWxAccount(accessToken: String, openId: String, callBack: (Boolean) -> Unit) {
        val params = HashMap<String, String>()
        params["access_token"] = accessToken
        params["openid"] = openId
        val json = JsonUtils.toJson(params)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bindWxResp = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().createService(AppApi::class.java).bindWx(RetrofitClient.getInstance().buildJsonRequest(json)).execute()
                }
                val resp: WxBindBean? = JsonUtils.parseString(bindWxResp.body()?.string(), WxBindBean::class.java)
                // Binding counts as successful only when status is "ok" and res is non-null.
                // Otherwise the server's msg is shown, or a default message if the response could
                // not be parsed.
                if (resp != null && "ok" == resp.status && resp.res != null) {
                    callBack.invoke(true)
                } else {
                    callBack.invoke(false)
                    showToast(resp?.msg ?: "数据有误")
                }
            } catch (t: Throwable) {
                callBack.invoke(false)
                showToast("网络请求失败")
            }
        }
    }

    /**
     * The event channel is not used, so listening and cancelling do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }
}
