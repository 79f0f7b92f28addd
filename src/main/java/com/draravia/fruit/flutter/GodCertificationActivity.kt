/*
 * Hosts a Flutter certification page and answers its channel calls with native features. Page
 * params are read from UserSession when the page asks for them, and onMethodCall serves location,
 * navigation, event-bus refreshes and image picking. Image picking spans two callbacks:
 * "imagePicker" stores the pending result, builds a lazy job and opens the selector with request
 * code 1. onActivityResult then records the chosen path and starts the job, which reads the file
 * and replies with its bytes. A successful request-code-1 result must follow an "imagePicker"
 * call, since imageJob is lateinit.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import app.account.UiHelper
import app.floating.UserSession
import app.util.CommonUtils
import app.util.EmptyChecker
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

class GodCertificationActivity : BaseBoostActivity() {

    /**
     * Created by "imagePicker" and started only from onActivityResult. Because it is lazy,
     * filePath is read when the job runs, not when it is built.
     */
    private lateinit var imageJob:Job
    private lateinit var filePath:String
    /**
     * Pending Flutter reply for the picker. It is answered with null on cancel or an empty
     * selection, and cleared once a path arrives.
     */
    private var imageResult: MethodChannel.Result? = null
    override fun getPageParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getAuthToken()
        val godPw = UserSession.getUserInfo()?.pw
        // A missing pw entry reports 0; otherwise the player's is_god_player value is passed
        // through unchanged.
        map["isGodPlayer"] = if (godPw == null) 0 else godPw.is_god_player
        val servicePw = UserSession.getUserInfo()?.pw
        map["serviceActive"] =  if (servicePw == null) 0 else servicePw.service_active
        // True only when verfy_stat equals 1; any other value reports false.
        map["hadCertification"] = UserSession.getUserInfo().verfy_stat == 1
        map["isMyAvatarAuth"] = UserSession.isAvatarStatOk()
        map["myAvatarAuth"] = UserSession.getAvatarStat()
        map["phone"] = UserSession.getUserInfo().phone
        map["uid"] = UserSession.getUserInfo().uid
        return map

    }

    override fun getPageName(): String {
        return "router_god_certification"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Empty or missing result lists stop here with a toast, so the picker job is not started
        // and the pending call is answered with null.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Only the first selected path is used below; any further paths are ignored.
            val pathList: java.util.ArrayList<String>? = data.getStringArrayListExtra("result")
            if (EmptyChecker.isEmpty(pathList)) {
                showToast("图片获取失败")
                imageResult?.success(null)
                imageResult = null
                return
            }
            // Clearing the field does not stop the reply, because the job answers through the
            // result it captured in "imagePicker".
            imageResult = null
            filePath = pathList!![0]
            // Starts the lazy picker job, which sends the selected image back to Flutter
            CoroutineScope(Dispatchers.IO).launch {
                // join starts the lazy job and waits for it, so the path assigned just above is
                // the file the job opens.
                imageJob.join()
            }
        } else if (requestCode == 1) {
            // A cancelled or data-less result for request code 1 answers the pending call with
            // null.
            imageResult?.success(null)
            imageResult = null
        }
    }
    /*
    called from flutter
    **/
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "goLocation" -> {
                // The map is sent when a location is delivered. A null location answers the
                // call with null.
                LocationUtil.getLocation { loc ->
                    if(loc!=null) {
                        var map: HashMap<String, String> = HashMap()
                        // Coordinates go to Flutter as strings, so a longitude double arrives as
                        // its toString text.
                        map["longitude"] = loc?.getLongitude().toString()
                        map["latitude"] = loc?.getLatitude().toString()
                        result.success(map);
                    } else {
                        result.success(null)
                    }
                }
            }
            "goChess" -> FiveGameActivity.start(this,call.argument<String>("id"))
            "hangUp"->org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            "updateUserInfo"-> org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            "goGreatGodUrl"->{
                val bundle: Bundle = UserSession.getPwAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }
            "goReUpload"-> UiHelper.startActivityWithAnim(this, EditInfoAct::class.java)
            "imagePicker"->{
                imageResult = result
                // Nothing runs until the job is started. It then reads the whole file into memory
                // on IO and posts the reply on Main.
                imageJob= CoroutineScope(Dispatchers.IO).launch(start=CoroutineStart.LAZY) {
                    val file = File(filePath)
                    val fileData = file.readBytes()
                    withContext(Dispatchers.Main){
                        result.success(fileData)
                    }
                }
                // Request code 1 ties the selector's answer to the check in onActivityResult. true
                // is passed to the avatar select config builder.
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(
                    this,
                    CommonUtils.buildAvatarImageSelectConfig(true),
                    1
                )
            }
        }
    }

    /**
     * No event stream is served, so listen and cancel do nothing.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }


}
