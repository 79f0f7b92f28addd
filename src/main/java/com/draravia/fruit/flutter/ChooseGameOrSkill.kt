/*
 * Hosts a Flutter page through BaseBoostActivity and answers its method-channel calls. These calls
 * open a web view, post user-update events, fetch the location, start a game screen, open profile
 * editing or pick an image. Picking an image spans two callbacks. imagePicker stores the channel
 * result and a lazy IO job that reads filePath, then opens the picker with request code 1.
 * onActivityResult later sets filePath and starts that job, or answers null. imageResult, filePath
 * and imageJob are the state these two callbacks share.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import app.account.UiHelper
import app.floating.UserSession
import app.util.CommonUtils
import app.util.EmptyChecker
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

/**
 * 选择游戏或者技能
 *
 */
class ChooseGameOrSkill : BaseBoostActivity() {
    /**
     * TYPE_KEY names the intent extra that getPageParams reads, and TYPE_GAME is used when that
     * extra is absent.
     */
    companion object {
        const val TYPE_GAME = 1
        const val TYPE_SKILL = 2
        const val TYPE_KEY = "type"
    }
    /**
     * Assigned only in onActivityResult, from the first picked path, and read by imageJob when it
     * runs.
     */
    private lateinit var filePath: String
    private lateinit var imageJob: Job
    /**
     * Kept between imagePicker and onActivityResult so an empty or cancelled pick can still answer
     * Flutter; cleared after those null replies.
     */
    private var imageResult: MethodChannel.Result? = null

    override fun getPageName(): String {
        return "router_choose_game_or_skill"
    }

    /**
     * Hands the token and type to the Flutter page as its start parameters; for example, an intent
     * with type 2 gives type=2, and one without the extra gives 1.
     */
    override fun getPageParams(): MutableMap<String, Any>? {
        val params = HashMap<String, Any>()
        params["token"] = UserSession.getAuthToken()
        params["type"] = intent.getIntExtra(TYPE_KEY, TYPE_GAME)
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one passed to openPicker in imagePicker; any other result is
        // ignored. A pick without an image answers the waiting call with null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // 从图片选择器返回
            val images = data.getStringArrayListExtra("result")

            //检测图片是否为空
            if (EmptyChecker.isEmpty(images)) {
                showToast("图片获取失败")
                imageResult?.success(null)
                imageResult = null
            } else {
                // Only the first path is used, even if the picker returns several.
                filePath = images!![0]
                CoroutineScope(Dispatchers.IO).launch {
                    // Joining starts the lazy imageJob, which imagePicker must have assigned
                    // first.
                    imageJob.join()
                }
            }
        } else if (requestCode == 1) {
            imageResult?.success(null)
            imageResult = null
        }

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Methods not listed here never get a reply on result, and several listed ones return
        // nothing either.
        when(call.method) {
            "goGreatGodUrl" -> {
                val bundle = UserSession.getPwAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }
            "hangUp" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "goLocation" -> {
                // When the location comes back null, Flutter receives a null reply.
                LocationUtil.getLocation {
                    if (it != null) {
                        val res = HashMap<String, String>()
                        res["longitude"] = it.longitude.toString()
                        res["latitude"] = it.latitude.toString()
                        result.success(res)
                    } else {
                        result.success(null)
                    }
                }
            }
            "goChess" -> {
                FiveGameActivity.start(this, call.argument("id"))
            }
            "updateUserInfo" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "goReUpload" -> {
                UiHelper.startActivityWithAnim(this, EditInfoAct::class.java)
            }
            "imagePicker" -> {
                imageResult = result
                // CoroutineStart.LAZY keeps the file read from running until onActivityResult has
                // set filePath and joined the job.
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    // 将图片选择器传过来的本地路径所指向的图片读取为ByteArray并回传
                    val file = File(filePath)
                    val bytes = file.readBytes()
                    // The bytes are read on IO, but the reply is sent from the main thread.
                    withContext(Dispatchers.Main) {
                        result.success(bytes)
                    }
                }
                //打开图片选择器
                ISNav.getInstance().toListActivity(this, CommonUtils.buildDefaultImageSelectConfig(), 1)
            }
        }
    }

    /**
     * The page has no event stream, so onListen and onCancel ignore their arguments.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {
    }
}
