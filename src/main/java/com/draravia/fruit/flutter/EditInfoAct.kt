/*
 * Hosts the edit-profile Flutter page and answers its calls: the age and location dialogs reply
 * through the call's result, "avatarStatus" forwards a non-empty avatar back to Flutter as
 * "avatarUpdate", and "imagePicker" opens the image selector. The image flow runs in two steps.
 * imagePicker creates a lazily started IO coroutine and stores the result. Then onActivityResult
 * for request code 1 saves the first picked path in filePath and starts the coroutine with join.
 * The coroutine reads the file and replies on the main thread with the bytes or an
 * IMAGE_READ_FAILED error. A cancelled or empty pick replies null.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.text.TextUtils
import app.floating.UserSession
import com.yuyh.library.imgsel.ISNav
import app.ui.register.AgeChooseDialog
import app.ui.register.LocationInfoDialog
import app.util.ActionThrottle
import app.util.CommonUtils
import app.util.EmptyChecker
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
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

class EditInfoAct() : BaseBoostActivity() {

    /**
     * Created lazy by imagePicker, because its body reads filePath, which is only known once the
     * picker returns.
     */
    private lateinit var imageJob: Job
    private lateinit var filePath: String;
    /**
     * Used only to reply null for a cancelled or empty pick; after a real pick the coroutine
     * replies through the result it captured.
     */
    private var pendingImageResult: MethodChannel.Result? = null


    override fun getPageName() = "router_editinfo"

    override fun getPageParams(): MutableMap<String, Any>? {
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["token"] = UserSession.getAuthToken()
        return map
    }

    override fun onListen(args: Any?, eventSink: EventChannel.EventSink?) {
    }

    override fun onCancel(args: Any?) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one imagePicker passes to the selector.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra("result")
            if (EmptyChecker.isEmpty(result)) {
                showToast("图片获取失败")
                pendingImageResult?.success(null)
                pendingImageResult = null
            } else {
                pendingImageResult = null
                // Only the first selected path is used.
                filePath = result[0]
                CoroutineScope(Dispatchers.IO).launch {
                    // Calling join on a job that has not started starts it, so this launches the
                    // file read.
                    imageJob.join()
                }
            }
        } else if (requestCode == 1) {
            // Any other result code for this request, such as a cancel, replies null so the
            // Flutter side is not left waiting.
            pendingImageResult?.success(null)
            pendingImageResult = null
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "avatarStatus" -> {
                val avatar = call.argument<String>("avatar")
                if (!TextUtils.isEmpty(avatar)) FlutterChannel.methodChannel.invokeMethod("avatarUpdate", mapOf("avatar" to avatar))
            }

            "jumpChooseAge" -> {//选择年龄
                // While ActionThrottle reports a repeated tap, no dialog opens and this call gets
                // no reply.
                if (!ActionThrottle.isRepeatTap()) {
                    AgeChooseDialog.show(this, object : AgeChooseDialog.AgeChooseListener {
                        override fun onAgeSelected(age: Int?) {
                            result.success(age)
                        }
                    })
                }

            }

            "jumpInfoLocation" -> {//地址选择
                if (!ActionThrottle.isRepeatTap()) {
                    LocationInfoDialog.showDialog(this, object : LocationInfoDialog.OnLocationSelectedListener {
                        override fun onLocationSelected(isAutoGet: Boolean?, province: String?, city: String?) {
                            val resultMap = HashMap<String, Any?>()
                            // Only non-null values are added, so a missing province or city is
                            // absent from the map rather than mapped to null.
                            isAutoGet?.let {
                                resultMap["isAutoGet"] = it  // 保持原始Boolean类型
                            }
                            province?.let {
                                resultMap["province"] = it
                            }
                            city?.let {
                                resultMap["city"] = it
                            }
                            result.success(resultMap)
                        }

                    })
                }
            }

            "imagePicker" -> {//头像选择
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val file = File(filePath)
                    // Any read failure becomes null, which leads to the error reply below.
                    val fileBytes: ByteArray? = try {
                        file.readBytes()
                    } catch (e: Exception) {
                        null
                    }
                    // Switches to the main thread because Flutter channel results are answered on
                    // the platform main thread.
                    withContext(Dispatchers.Main) {
                        if (fileBytes != null) result.success(fileBytes)
                        else result.error("IMAGE_READ_FAILED", "Unable to read image file", null)
                    }
                }
                pendingImageResult = result
                ISNav.getInstance().toListActivity(this, CommonUtils.buildAvatarImageSelectConfig(true), 1)

            }


        }

    }
}
