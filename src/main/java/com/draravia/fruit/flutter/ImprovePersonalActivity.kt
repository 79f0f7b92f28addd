/*
 * Hosts a Flutter page for finishing a user profile and answers its method calls to pick an
 * avatar, get the location and finish. Each request keeps its MethodChannel.Result and builds a
 * lazy coroutine job that another path starts later. For images, onActivityResult starts the job
 * once a path is known. For location, the permission callbacks start it. The "imagePicker" call
 * must come before onActivityResult reaches filePath and imageJob, because both are lateinit.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import com.draravia.commlib.BaseApplication
import com.draravia.commlib.permission.PermissionType
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.im.main.MainActivity
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.YddApp
import com.yuyh.library.imgsel.ISNav
import app.dialog.PermissionRationaleDialog
import app.toast.CustomToast
import app.util.CommonUtils
import app.util.EmptyChecker
import app.log.LongLogger
import app.account.IMLoginHelper
import app.floating.PageNavigator
import app.floating.UserSession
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

class ImprovePersonalActivity : BaseBoostActivity() {

    /**
     * Fine location is the only runtime permission requested when the user chooses to open it now.
     */
    private val permissions: Array<out String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Set from the first picked path in onActivityResult and read by imageJob, so the job must not
     * start before it is assigned.
     */
    lateinit var filePath: String
    lateinit var imageJob: Job
    lateinit var locationJob: Job
    /**
     * Each getLocation call replaces this reply; the permission callbacks answer null through it
     * when no location will follow.
     */
    private var locationResult: MethodChannel.Result? = null
    private var imageResult: MethodChannel.Result? = null
    /**
     * Must run only after locationJob is assigned, since every branch that starts it touches the
     * lateinit field.
     */
    private fun bindChannels() {
        //位置相关
        PageNavigator.requestPermission(
            activity,
            PermissionType.PERMISSION_POSITION,
            object : PageNavigator.PermissionCallback {
                override fun onObtainClick() {
                    locationJob.start()
                }

                override fun onOpenNowClick() {
                    // The runtime request is posted to the main thread before the system dialog is
                    // shown.
                    YddApp.postOnMainThread {
                        com.yanzhenjie.permission.AndPermission.with(activity).runtime()
                            .permission(permissions)
                            .rationale(PermissionRationaleDialog())
                            .onGranted(object : com.yanzhenjie.permission.Action<List<String>> {
                                override fun onAction(data: List<String>) {
                                    locationJob.start()
                                }
                            })
                            .onDenied(object : com.yanzhenjie.permission.Action<List<String>> {
                                override fun onAction(data: List<String>) {
                                    CustomToast.showToast(
                                        BaseApplication.getAppContext(),
                                        "定位权限获取失败"
                                    )
                                    // Replying null on denial still completes the pending Flutter
                                    // call.
                                    locationResult?.success(null)
                                }
                            })
                            .start()
                    }
                }

                override fun onNotOpenClick() {
                    locationResult?.success(null)
                }
            })
    }

    override fun getPageName() = "router_improve_personal"
    /**
     * "nikeName" is the key as spelled; profile fields are added only when user info exists, and
     * underState is always 0.
     */
    override fun getPageParams(): Map<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        hashMap["token"] = UserSession.getAuthToken()
        hashMap["underState"] = 0
        if (UserSession.getUserInfo() != null) {
            hashMap["nikeName"] = UserSession.getUserInfo().nickname
            hashMap["gender"] = UserSession.getUserInfo().gender
            hashMap["avatar"] = UserSession.getUserInfo().avatar
            hashMap["birthday"] = UserSession.getUserInfo().birthday
        }
        return hashMap
    }

    /**
     * Back is consumed by returning true, so it cannot close this page; every other key returns
     * false without reaching super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = keyCode == KeyEvent.KEYCODE_BACK
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "imagePicker" -> {
                imageResult = result
                // Reads the whole file on IO, then replies on Main; the job is lazy so it runs
                // only after filePath is set.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val bytes: ByteArray = File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        // Replies through the captured result, not through imageResult.
                        result.success(bytes)
                    }
                }
                // Request code 1 must match the check in onActivityResult.
                ISNav.getInstance().toListActivity(this, CommonUtils.buildAvatarImageSelectConfig(true), 1)
            }
            "improveOk" -> {
                // Null when Flutter sends no gender; it is passed on to MainActivity unchanged.
                val gender:Int? = call.argument<Int>("gender")
                IMLoginHelper.fetchSelfProfile()
                val loginHelper = IMLoginHelper()
                loginHelper.setListener(object : IMLoginHelper.LoginCallback {
                    override fun onLoginSuccess() {
                        LongLogger.logLong("MainActivity", "IM重新登录成功")
                    }

                    override fun onLoginFail() {
                        UserSession.logout(this@ImprovePersonalActivity)
                    }

                })
                loginHelper.startLogin(UserSession.getUidString())
                // Navigation does not wait for the IM login result; a later failure logs the user
                // out.
                navigateToMain(gender)
            }
            "getLocation" -> {
                locationResult = result
                // Lazy job. It is started only from the permission callbacks in bindChannels. A
                // null reply is sent when no location is returned.
                locationJob = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                    // Each callback replies once, with a city and province map or with null.
                    LocationUtil.getLocation { location ->
                        location?.let {
                            val params: HashMap<String, String> = hashMapOf<String, String>()
                            params["city"] = it.city
                            params["province"] = it.province
                            result.success(params)
                        }
                        if (location == null) {
                            result.success(null)
                        }
                    }
                }
                bindChannels()
            }
        }
    }

    /**
     * Opens MainActivity marked as a new user and closes this page, so back cannot return to it.
     */
    private fun navigateToMain(gender: Int?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isNew", true)
        intent.putExtra("gender", gender)
        startActivity(intent)
        finish()
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A pick without an image under request code 1 answers the waiting call with null.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")
            // An empty list replies null and clears imageResult, so a later result cannot answer
            // the same call twice.
            if (EmptyChecker.isEmpty(pathList)) {
                showToast("图片获取失败")
                imageResult?.success(null)
                imageResult = null
                return
            }
            filePath = pathList!![0]
            val ioScope = CoroutineScope(Dispatchers.IO)
            ioScope.launch {
                // join starts the lazy imageJob and waits for it; the job sends the reply itself.
                imageJob.join()
            }
        } else if (requestCode == 1) {
            imageResult?.success(null)
            imageResult = null
        }
    }
}
