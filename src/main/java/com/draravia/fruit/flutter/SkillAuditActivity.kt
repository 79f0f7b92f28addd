/*
 * Hosts the Flutter page named router_skill_audit and answers its method-channel calls. It passes
 * the page the auth token, validateStatus and any optional extras. For imagePicker, it first
 * builds a lazily started IO job that reads the chosen file and answers the Flutter result on the
 * main thread, then opens the image selector with request code 1. onActivityResult later sets
 * filePath and starts that job, so the reply waits until the picker returns. Other calls open a
 * web page or a game screen, or post a user-update event.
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

class SkillAuditActivity : BaseBoostActivity() {

    /**
     * 图片获取
     */
    private lateinit var imageJob : Job

    /**
     * 声明一个所选择的文件路径
     *
     */
    private lateinit var filePath : String

    override fun getPageParams(): MutableMap<String, Any>? {
        val params : MutableMap<String,Any> = HashMap()
        params["token"] = UserSession.getAuthToken()
        // validateStatus falls back to 0 when the extra is absent, so this key is always sent,
        // unlike the keys below that are added only when the intent carries them.
        params["validateStatus"] = intent.getIntExtra("validateStatus",0)
        if (intent.hasExtra("refuseReason")){
            params["refuseReason"] = intent.getStringExtra("refuseReason")
        }
        if (intent.hasExtra("flowType")){
            // Because hasExtra was checked, the fallback 1 applies only when flowType is stored as
            // a non-int value.
            params["flowType"] = intent.getIntExtra("flowType",1)
        }
        if (intent.hasExtra("title")){
            params["title"] = intent.getStringExtra("title")
        }
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one passed to toListActivity for imagePicker; other codes are
        // ignored.
        when(requestCode){
            1 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val images  = data.getStringArrayListExtra("result")
                    // A missing or empty list still starts the job with an empty path, so the
                    // pending Flutter call is answered with null.
                    if (EmptyChecker.isEmpty(images)){
                        showToast("图片获取失败")
                        filePath = ""
                        imageJob.start()
                        return
                    }
                    // Only the first selected path is used, even if several come back.
                    filePath = images!![0]
                    // Starts the lazily created job that reads the picked file
                    CoroutineScope(Dispatchers.IO).launch {
                        imageJob.join()
                    }
                } else {
                    // A cancelled pick or one without data also resolves the Flutter call with
                    // null through the empty path.
                    filePath = ""
                    imageJob.start()
                }
            }

            else -> {}
        }

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method){
            "imagePicker" -> {
                // The lazy start keeps the read from running before onActivityResult has set
                // filePath. Each imagePicker call replaces the previous job.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    // An empty path yields null instead of a read, and Flutter receives that null.
                    val byteArray = if (filePath.isEmpty()) null else File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(byteArray)
                    }
                }
                val config = CommonUtils.buildAvatarImageSelectConfig(true)
                // Request code 1 routes the selection back to the first branch of
                // onActivityResult.
                ISNav.getInstance().toListActivity(this, config, 1)
            }
            "goGreatGodUrl" -> {
                val bundle = UserSession.getPwAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java,bundle)
            }
            "goChess" -> {
                // The id argument is null if the Flutter side leaves it out.
                FiveGameActivity.start(this, call.argument<String>("id"))
            }
            "updateUserInfo" -> {
                // Subscribers to UpUserEvenBus are told to refresh the user data.
                EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }

    override fun getPageName(): String {
        return "router_skill_audit"
    }

    /**
     * Nothing is streamed over the event channel, so listening and cancelling do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }
}
