/*
 * Hosts a Flutter page under the route "router_my_skill", passing session values as its initial
 * params, and answers Flutter channel calls by opening native screens, posting an event or picking
 * an image. The image path spans two callbacks: onMethodCall keeps the Flutter result, builds a
 * lazy IO job and opens the picker with request code 1. onActivityResult then stores the chosen
 * path and starts that job, which reads the file and replies with its bytes on the main thread. A
 * cancelled or empty pick replies null instead.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.account.UiHelper
import app.floating.UserSession
import app.util.CommonUtils
import app.util.EmptyChecker
import com.yuyh.library.imgsel.ISNav
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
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
import org.greenrobot.eventbus.EventBus

/**
 * 选择技能
 */
class SelectSkillActivity : BaseBoostActivity() {

    /**
     * Assigned only in onActivityResult and read by the lazy job, so the job must not start before
     * this is set.
     */
    private lateinit var filePath: String
    /**
     * A new lazy job is made on each imagePicker call; it runs only when onActivityResult joins
     * it.
     */
    private lateinit var imageJob: Job
    /**
     * The pending picker reply, used only for the null answers and cleared after them.
     */
    private var imageResult: MethodChannel.Result? = null

    override fun getPageName(): String {
        return "router_my_skill"
    }

    override fun getPageParams(): Map<String, Any> {
        val params = hashMapOf<String, Any>()

        params["token"] = UserSession.getAuthToken()
        // True only when verfy_stat equals 1.
        params["hadCertification"] = UserSession.getUserInfo().verfy_stat == 1
        params["isMyAvatarAuth"] = UserSession.isAvatarStatOk()
        params["myAvatarAuth"] = UserSession.getAvatarUrl()
        params["phone"] = UserSession.getUserInfo().phone

        return params
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            // 前往游戏
            "goChess" -> {
                FiveGameActivity.start(this, call.argument<String>("id"))
            }
            // 前往更新资料
            "updateUserInfo" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
            // 前往重新上传头像
            "goReUpload" -> {
                UiHelper.startActivityWithAnim(this, EditInfoAct::class.java)
            }
            // 选择图片，读取后将字节数据返回给 Flutter
            "imagePicker" -> {
                imageResult = result
                // LAZY keeps the file read from running before a path exists; the block captures
                // this call's result, so the bytes go straight to it.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val file = File(filePath)
                    val bytes = file.readBytes()
                    // Channel replies are sent back on the main thread.
                    withContext(Dispatchers.Main) {
                        result.success(bytes)
                    }
                }
                // The request code 1 here must match the checks in onActivityResult.
                ISNav.getInstance()
                    .toListActivity(
                        this, CommonUtils.buildDefaultImageSelectConfig(),
                        1
                    )
            }
            // 打开协议网页
            "goGreatGodUrl" -> {
                val bundle: Bundle = UserSession.getPwAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1 with RESULT_OK reaches the path handling; with null data nothing is
        // answered.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val resultList = it.getStringArrayListExtra("result")

                // A missing or empty list stops here with a toast, and the waiting call gets null.
                if (EmptyChecker.isEmpty(resultList)) {
                    showToast("图片获取失败")
                    imageResult?.success(null)
                    imageResult = null
                    return
                }
                // Only the first selected path is used.
                filePath = resultList!![0]

                CoroutineScope(Dispatchers.IO).launch {
                    // join starts the lazy job, e.g. picker returns one path, filePath is set,
                    // join runs the read, then result.success(bytes).
                    imageJob.join()
                }

            }
        } else if (requestCode == 1) {
            // A cancel or any other result code for request 1 answers Flutter with null so the
            // call is not left waiting.
            imageResult?.success(null)
            imageResult = null
        }
    }
}
