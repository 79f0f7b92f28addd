/*
 * Hosts the Flutter page "router_openshop" and answers its "imagePicker" channel call by opening a
 * native image selector and replying with the chosen file's bytes. onMethodCall stores the pending
 * result and prepares a lazy job that reads the file. onActivityResult then records the picked
 * path and starts that job, or replies with null when nothing was picked. filePath, imageJob and
 * pendingPickerResult are shared by both methods, so the picker reply must come after the call
 * that created the job.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import app.util.CommonUtils
import app.util.EmptyChecker
import app.floating.UserSession
import com.draravia.fruit.flutter.common.BaseBoostActivity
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

class OpenShopActivity : BaseBoostActivity() {

    private lateinit var filePath: String

    /**
     * The auth token is used when it is non-empty; otherwise the saved token is sent. Phone and
     * verfy_stat come from the current user info.
     */
    override fun getPageParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            val token = if (EmptyChecker.isEmpty(UserSession.getAuthToken())) {
                UserSession.getSavedToken()
            } else {
                UserSession.getAuthToken()
            }
            put("token", token)
            put("phone", UserSession.getUserInfo().phone)
            put("verfystat", UserSession.getUserInfo().verfy_stat)
        }
    }

    override fun getPageName(): String = "router_openshop"

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "imagePicker" -> {
                pendingPickerResult = result
                // Started lazily once a picture has been chosen in onActivityResult
                imageJob = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.LAZY) {
                    // filePath is assigned only in onActivityResult, so this body must not run
                    // before a path has been picked.
                    val byteArray = File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(byteArray)
                    }
                }
                // Opens the image picker; the chosen paths come back with request code 1
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, CommonUtils.buildAvatarImageSelectConfig(true), 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Request code 1 matches the code passed to toListActivity in onMethodCall.
            val photos = data.getStringArrayListExtra("result")
            if (EmptyChecker.isEmpty(photos)) {
                this.showToast("图片获取失败")
                pendingPickerResult?.success(null)
                pendingPickerResult = null
            } else {
                // Only the first selected path is used.
                filePath = photos[0]
                pendingPickerResult = null
                CoroutineScope(Dispatchers.Default).launch {
                    // Calling join starts the lazy job, which reads the file and replies on the
                    // main thread.
                    imageJob.join()
                }
            }
        } else if (requestCode == 1) {
            // Cancelled or failed picks with this request code still answer Flutter, with null.
            pendingPickerResult?.success(null)
            pendingPickerResult = null
        }
    }

    private lateinit var imageJob: Job

    private var pendingPickerResult: MethodChannel.Result? = null

}
