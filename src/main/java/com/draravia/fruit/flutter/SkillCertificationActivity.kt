/*
 * Hosts the Flutter page named router_skill_certification and handles its method-channel calls. It
 * passes the page the auth token plus flowType and title when the intent has them. imagePicker
 * stores the Flutter result, builds a lazily started IO job that reads the picked file and replies
 * with its bytes on the main thread, and opens the image selector under request code 1.
 * onActivityResult then either sets filePath and starts the job, or calls answerNoImage, which
 * cancels the job and replies null.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import app.util.CommonUtils
import app.util.EmptyChecker
import app.floating.UserSession
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.yuyh.library.imgsel.ISNav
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
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class SkillCertificationActivity : BaseBoostActivity() {

    /**
     * The job is created in onMethodCall and then started or cancelled in onActivityResult, so it
     * must exist before a request-code-1 result arrives.
     */
    private lateinit var imageJob : Job

    /**
     * The path is set only after a successful pick. The job has no empty-path fallback, so it may
     * only run after this assignment.
     */
    private lateinit var filePath : String

    /**
     * Holds the pending imagePicker reply for the no-image path. It is cleared after use so that
     * path replies at most once.
     */
    private var imageResult : MethodChannel.Result? = null

    /**
     * Cancelling the unstarted lazy job means its body never runs, so the file read is skipped and
     * the null reply goes through the stored result instead.
     */
    private fun answerNoImage() {
        imageJob.cancel()
        imageResult?.success(null)
        imageResult = null
    }

    override fun getPageName(): String {
        return "router_skill_certification"
    }

    override fun getPageParams(): MutableMap<String, Any>? {
        val pageParams : MutableMap<String, Any> = HashMap()
        pageParams["token"] = UserSession.getAuthToken()
        if (intent.hasExtra("flowType")){
            // Since hasExtra was checked, the fallback 1 is used only when flowType holds a
            // non-int value.
            pageParams["flowType"] = intent.getIntExtra("flowType", 1)
        }
        if (intent.hasExtra("title")){
            pageParams["title"] = intent.getStringExtra("title")
        }
        return pageParams
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "imagePicker" -> {

                imageResult = result
                // On success the job replies through the captured result, not through imageResult.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val byteArray = File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(byteArray)
                    }
                }
                // Request code 1 ties this selection to the branch handled in onActivityResult.
                ISNav.getInstance().toListActivity(this, CommonUtils.buildDefaultImageSelectConfig(), 1)

            }

            "goChess" -> {
                FiveGameActivity.start(this, call.argument<String>("id"))
            }

            "goGreatGodUrl" -> {
                val bundle = UserSession.getPwAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java,bundle)
            }

            "updateUserInfo" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }

    /**
     * No events are sent over the event channel; both stream callbacks do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            1 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val images  = data.getStringArrayListExtra("result")
                    if (EmptyChecker.isEmpty(images)){
                        showToast("图片获取失败")
                        answerNoImage()
                        return
                    }
                    // Only the first returned path is read.
                    filePath = images!![0]
                    // Starts the lazily created job that reads the picked file
                    CoroutineScope(Dispatchers.IO).launch {
                        imageJob.join()
                    }
                } else {
                    answerNoImage()
                }
            }
        }
    }

}
