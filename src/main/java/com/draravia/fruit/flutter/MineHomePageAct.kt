/*
 * Hosts the Flutter page routed as router_mine_home_page and serves its method-channel calls by
 * opening native screens, dialogs and face liveness, replying through the MethodChannel result
 * where Flutter waits for a value. Image picking spans two callbacks: onMethodCall builds a lazy
 * IO job and opens the picker with request code 1, then onActivityResult stores the chosen path in
 * filePath and starts the job. The job reads the file's bytes and replies on the main thread. It
 * is lazy so it cannot read filePath before that field is assigned. onResume asks Flutter to
 * refresh this page whenever the activity comes back to the front.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import app.account.FaceLivenessManager
import app.util.ActionThrottle
import app.util.CommonUtils
import app.util.EmptyChecker
import app.ui.register.AgeChooseDialog
import app.ui.register.LocationInfoDialog
import app.floating.UserSession
import com.draravia.fruit.activity.FaceLivenessExpActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.draravia.ydd.evenbus.UpUserEvenBus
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

class MineHomePageAct : BaseBoostActivity() {


    override fun getPageName(): String {
        return "router_mine_home_page"
    }

    override fun getPageParams(): Map<String, Any>? {
        // The current auth token is handed to the Flutter page under the "token" key.
        return HashMap<String, Any>().apply {
            val token = UserSession.getAuthToken()
            this.put("token", token)
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    /**
     * Shared between onActivityResult, which writes it, and the image job, which reads it; an
     * empty string means no picture was obtained.
     */
    private lateinit var filePath: String
    private lateinit var imageJob: Job
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "publishVideo" -> {
                openActivityWithExtras(
                    CommonLocalWebviewAct::class.java,
                    UserSession.getPublishVideoBundle()
                )
            }
            "authOk" -> {
                // Two listeners are notified: Flutter through realNameAuthOk, and native
                // subscribers through an UpUserEvenBus posted on the default EventBus.
                FlutterChannel.methodChannel
                    .invokeMethod("realNameAuthOk", null)
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }
            "realNameAuth" -> {
                openActivity(RealNameActivity::class.java)
            }
            "realPersonAuth" -> {
                openActivityWithExtras(
                    CommonLocalWebviewAct::class.java,
                    UserSession.getRealCertificationBundle()
                )
            }
            "faceAuth" -> {
                FaceLivenessManager.getInstance()
                    .startLiveness(
                        this@MineHomePageAct,
                        object : FaceLivenessExpActivity.VerifyCallback {
                            // Flutter receives the string "1" for a passed liveness check and "2"
                            // for any failure.
                            override fun onResult(success: Boolean) {
                                if (success) {
                                    result.success("1")
                                } else {
                                    result.success("2")
                                }
                            }
                        }
                    )
            }
            "jumpInfoLocation" -> {
                // A repeated tap is ignored, so only one location dialog opens.
                if (ActionThrottle.isRepeatTap()) return
                LocationInfoDialog.showDialog(
                    this,
                    object : LocationInfoDialog.OnLocationSelectedListener {
                        override fun onLocationSelected(isAutoGet: Boolean?, province: String?, city: String?) {
                            val map = HashMap<String, Any>()

                            // Only non-null values are put, so absent fields are missing keys
                            // rather than nulls; with all three null, Flutter gets an empty map.
                            isAutoGet?.let { map["isAutoGet"] = it }
                            province?.let { map["province"] = it }
                            city?.let { map["city"] = it }

                            result.success(map)
                        }

                    })
            }
            "lookMineVideo" -> {
                openActivityWithExtras(
                    CommonLocalWebviewAct::class.java,
                    UserSession.getMyVideoBundle()
                )
            }
            "jumpChooseAge" -> {
                if (ActionThrottle.isRepeatTap()) return
                AgeChooseDialog.show(
                    this@MineHomePageAct,
                    object : AgeChooseDialog.AgeChooseListener {
                        override fun onAgeSelected(age: Int?) {
                            result.success(age)
                        }

                    })
            }
            "imagePicker" -> {
                // With no arguments, cropping defaults to false.
                val isCrop = call.arguments?.let { args ->
                    (args as Map<*, *>)["isCrop"] as Boolean
                } ?: false

                // Started lazily: it only runs once the picked file path is known
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    // The whole file is read into memory; an empty path gives null, so Flutter
                    // sees null for a failed or cancelled pick.
                    val bytes = if (filePath.isEmpty()) null else File(filePath).readBytes()

                    // The reply is switched to the main thread because MethodChannel results are
                    // delivered from there.
                    withContext(Dispatchers.Main) {
                        result.success(bytes)
                    }
                }

                // Request code 1 is the value onActivityResult checks to route the picker's result
                // to imageJob.
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(
                    this, CommonUtils.buildAvatarImageSelectConfig(isCrop), 1
                )


            }

            else -> {

            }
        }
    }

    /**
     * 接收选中的图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the first path in the "result" list is used. An empty list or a cancelled picker
        // starts the job with an empty path, so Flutter gets null.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")
            // The toast is followed by starting the job with an empty path, so Flutter's pending
            // call is still answered.
            if (EmptyChecker.isEmpty(pathList)) {
                showToast("图片获取失败")
                filePath = ""
                imageJob.start()
                return
            }
            val path = pathList[0]
            filePath = path
            // Joining a lazy job starts it, so this coroutine triggers the read of the path just
            // stored.
            CoroutineScope(Dispatchers.IO).launch {
                imageJob.join()
            }
        } else if (requestCode == 1 && ::imageJob.isInitialized) {
            filePath = ""
            imageJob.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, after RealNameActivity or a webview page closes, Flutter reloads the mine
        // home data of type MINE_HOME.
        FlutterChannel.methodChannel.invokeMethod(
            "refresh",
             mapOf("type" to FlutterChannel.RefreshType.MINE_HOME.type)
        )
    }

}
