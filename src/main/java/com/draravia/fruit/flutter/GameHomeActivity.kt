/*
 * Hosts the Flutter game home page and answers its channel calls with native location, payment,
 * navigation and image picking. Location runs from onCreate through initView and is pushed back
 * through FlutterChannel.methodChannel as locationOk, reLocationOk or locationError, with
 * isReLocation choosing between the two success names. onMethodCall dispatches on the method name,
 * and payment outcomes return later as AliPayBindOk or WxBindOk events. Image picking spans two
 * calls: imagePicker stores the Flutter result and builds a lazy reader job, then onActivityResult
 * sets filePath and starts that job, so filePath must be set before the job runs.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.baidu.location.BDLocation
import com.mengyuan.android.wxapi.WXPayEntryActivity
import com.draravia.commlib.BaseApplication
import com.draravia.commlib.permission.PermissionType
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.activity.GameMatchActivity
import com.draravia.fruit.flutter.common.BaseBoostActivity
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.fruit.utils.ChatManager
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import app.account.ChatNavigator
import app.account.UiHelper
import app.dialog.PermissionRationaleDialog
import app.floating.PageNavigator
import app.floating.UserSession
import app.json.JsonUtils
import app.pay.AliPayHelper
import app.pay.WeChatPayHelper
import app.toast.CustomToast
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

class GameHomeActivity : BaseBoostActivity() {

    /**
     * Created and registered in onCreate; bindWx relies on this, since the lateinit field would
     * throw if used earlier.
     */
    private lateinit var wxPayment: WeChatPayHelper

    /**
     * Compared with requestCode in onActivityResult; a matching code reruns the permission and
     * location flow in initView.
     */
    private var CAMERA_PERMISSION_RESULT_CODE = 0;

    /** 是否需要判断重新定位状态 */
    private var isReLocation = false

    /** 选取的图片文件路径 */
    private lateinit var filePath: String

    /** 启动协程 */
    private lateinit var imageJob: Job

    /** 等待选图结果的flutter回调 */
    private var pendingImageResult: MethodChannel.Result? = null

    /** 定位权限 */
    private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)


    /**
     * The payment helper is registered before initView so it exists before any Flutter call can
     * arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxPayment = WeChatPayHelper()
        wxPayment.register(this)

        initView()
    }

    /**
     * Asks for location permission through PageNavigator with three outcomes: onObtainClick reads
     * the location directly, onOpenNowClick first requests the runtime permission, and
     * onNotOpenClick sends Flutter nothing.
     */
    private fun initView() {
        PageNavigator.requestPermission(activity, PermissionType.PERMISSION_POSITION, object : PageNavigator.PermissionCallback {
            override fun onObtainClick() {
                // A non-null fix becomes a map of longitude, latitude and city, all as strings; a
                // null fix yields locationError.
                LocationUtil.getLocation { result: BDLocation? ->
                    if (result != null) {
                        val data = HashMap<String, Any?>()
                        data["longitude"] = result.longitude.toString()
                        data["latitude"] = result.latitude.toString()
                        data["city"] = result.city.toString()
                        // isReLocation is only ever set to true in this class, so after one
                        // reLocation call every later fix is reported as reLocationOk.
                        if (isReLocation) {
                            FlutterChannel.methodChannel.invokeMethod("reLocationOk", data)
                        } else {
                            FlutterChannel.methodChannel.invokeMethod("locationOk", data)
                        }
                    } else {
                        FlutterChannel.methodChannel.invokeMethod("locationError", null)
                    }
                }
            }

            override fun onOpenNowClick() {
                com.yanzhenjie.permission.AndPermission.with(activity)
                    .runtime()
                    .permission(LOCATION_PERMISSIONS)
                    .rationale(PermissionRationaleDialog())
                    .onGranted {
                        // Same mapping of the fix to event names as in onObtainClick.
                        LocationUtil.getLocation { result: BDLocation? ->
                            if (result != null) {
                                val data = HashMap<String, Any?>()
                                data["longitude"] = result.longitude.toString()
                                data["latitude"] = result.latitude.toString()
                                data["city"] = result.city.toString()
                                if (isReLocation) {
                                    FlutterChannel.methodChannel.invokeMethod("reLocationOk", data)
                                } else {
                                    FlutterChannel.methodChannel.invokeMethod("locationOk", data)
                                }
                            } else {
                                FlutterChannel.methodChannel.invokeMethod("locationError", null)
                            }
                        }
                    }.onDenied {
                        CustomToast.showToast(BaseApplication.appContext, "定位权限获取失败")
                        // On denial the error event goes out only for the first location; during
                        // relocation only the toast is shown.
                        if (!isReLocation) FlutterChannel.methodChannel.invokeMethod("locationError", null)
                    }
                    .start()
            }

            override fun onNotOpenClick() {}
        })
    }

    /**
     * Start parameters for the Flutter page. The nested user fields fall back to 0 when missing,
     * and hadCertification is true only when verfy_stat equals 1.
     */
    override fun getPageParams(): Map<String, Any>? {
        val params: MutableMap<String, Any> = HashMap()
        params["token"] = UserSession.getAuthToken()
        params["isGodPlayer"] = UserSession.getUserInfo()?.pw?.is_god_player ?: 0
        params["serviceActive"] = UserSession.getUserInfo()?.pw?.service_active ?: 0
        params["servicePrice"] = UserSession.getUserInfo()?.pw?.service_price ?: 0
        params["hadCertification"] = UserSession.getUserInfo().verfy_stat == 1
        params["isMyAvatarAuth"] = UserSession.isAvatarStatOk()
        params["myAvatarAuth"] = UserSession.getAvatarStat()
        params["phone"] = UserSession.getUserInfo().phone
        params["gameInfo"] = intent.getSerializableExtra("gameInfo")
        return params
    }


    /**
     * Event-channel stream hooks are empty, so this page sends nothing through that stream.
     */
    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    /**
     * Route name that selects the Flutter page to show.
     */
    override fun getPageName(): String
        = "router_game_home"

    /**
     * Only the imagePicker branch answers this call's result; other branches reply, if at all,
     * through separate invokeMethod events or not at all.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {

            "goTopUpUrl" -> {
                // Both URL branches open the same web activity and differ only in the agreement
                // bundle taken from UserSession.
                val bundle = UserSession.getPayAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }

            "goGreatGodUrl" -> {
                val bundle = UserSession.getPwAgreementBundle()
                openActivityWithExtras(ThirdPlatformWebViewActivity::class.java, bundle)
            }

            "updateUserInfo" -> {
                // updateUserInfo and hangUp both post UpUserEvenBus for subscribers elsewhere.
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }

            "autoMatch" -> {
                GameMatchActivity.launch(this)
            }
            "hangUp" -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(UpUserEvenBus())
            }

            "jumpChatPage" -> {
                // A missing userId becomes the text "null" through toString, and a missing
                // gameType defaults to 1.
                val userId = call.argument<String>("userId").toString()
                val gameType = call.argument<Int>("gameType") ?: 1
                val showName = call.argument<String>("nickName")
                ChatNavigator.startChatWithType(userId, "", showName, gameType)
            }

            "orderInfo" -> {
                // godId is read as an Int and turned into a string to serve as the chat id, so a
                // missing value gives "null". The chat info is set and the tip sent before the
                // chat opens.
                val orderId = call.argument<Int>("godId")
                val orderInfo = call.argument<String>("orderInfo")
                val showName = call.argument<String>("nickName")
                ChatManager.getInstance().setCommonChatInfo(orderId.toString())
                ChatManager.getInstance().sendCommonTips("等待大神接单")
                ChatNavigator.startChat(orderId.toString(), orderInfo, showName)
            }

            "bindAlipay" -> {
                // The arguments are a JSON string parsed into GoodsPayBean.ResBean; only
                // app_ali.alipaystr is used here.
                val payBean = JsonUtils.parseString(
                    call.arguments<String>(), GoodsPayBean.ResBean::class.java
                )
                val aliPayHelper = AliPayHelper()
                aliPayHelper.pay(this, payBean.app_ali.alipaystr, object : AliPayHelper.PayCallback {
                    override fun onPayResult(isSuccess: Boolean, resultMsg: String?) {
                        showToast(if (isSuccess) "充值成功" else "充值失败")
                        //返回充值结果给flutter
                        val data = HashMap<String, Any>()
                        // Flutter receives isOk as 1 or 0 rather than a boolean.
                        data["isOk"] = if (isSuccess) 1 else 0
                        FlutterChannel.methodChannel.invokeMethod("AliPayBindOk", data)
                    }
                })
            }

            "bindWx" -> {
                val payBean = JsonUtils.parseString(
                    call.arguments<String>(), GoodsPayBean.ResBean::class.java
                )
                // The callback is stored on WXPayEntryActivity before pay starts, so a quick
                // result cannot arrive before a handler is in place.
                WXPayEntryActivity.setPayCallback(object : WXPayEntryActivity.WxPayCallback {
                    override fun onPayResult(isSuccess: Boolean, errorMsg: String?) {
                        showToast(if (isSuccess) "充值成功" else "充值失败")
                        //返回充值结果给flutter
                        val data = HashMap<String, Any>()
                        data["isOk"] = if (isSuccess) 1 else 0
                        FlutterChannel.methodChannel.invokeMethod("WxBindOk", data)
                    }
                })
                wxPayment.pay(payBean.app_wechat)
            }

            "reLocation" -> {
                // The flag is set before rerunning initView so the next fix is sent as
                // reLocationOk.
                isReLocation = true
                initView()
            }

            "applyGodPlayer" -> {
                val title = call.argument<String>("title")
                val flowType = call.argument<Int>("flowType")
                // A null flowType does nothing; any other value opens skill selection.
                if (flowType != null) {
                    when (flowType) {
                        0 -> PageNavigator.openSelectSkill(context)
                        else -> PageNavigator.openSelectSkill(context)
                    }
                }
            }

            "imagePicker" -> {
                // Kept so onActivityResult can answer null when picking fails or is cancelled.
                pendingImageResult = result
                // 延迟启动，选图返回后读取图片字节回传给flutter
                imageJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    val readBytes = File(filePath).readBytes()
                    withContext(Dispatchers.Main) {
                        result.success(readBytes)
                    }
                }
                // Request code 1 here matches the picker branches in onActivityResult.
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(
                    this, CommonUtils.buildAvatarImageSelectConfig(true), 1
                )
            }

            "goChess" -> {
                // The id is passed to the board game as a nullable string.
                val orderId = call.argument<String>("id")
                FiveGameActivity.start(this, orderId)
            }

            "rlComplain" -> {
                // The uid argument selects whose profile opens.
                val orderId = call.argument<String>("uid")
                PageNavigator.openProfileByUid(this, orderId)
            }

            "goReUpload" -> {
                //跳转去上传
                UiHelper.startActivityWithAnim(this, EditInfoAct::class.java)
            }

            else -> {

            }

        }
    }


    /**
     * Handles the permission return and the image picker return; request code 1 with any other
     * outcome counts as a failed pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CAMERA_PERMISSION_RESULT_CODE) {
            initView()
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")
            // An empty or missing list answers Flutter with null and clears the pending result.
            if (EmptyChecker.isEmpty(pathList)) {
                showToast("图片获取失败")
                pendingImageResult?.success(null)
                pendingImageResult = null
            } else {
                // Only the first selected path is used.
                filePath = pathList[0]
                CoroutineScope(Dispatchers.IO).launch {
                    // join starts the lazy job and waits for it; the isInitialized check guards
                    // the lateinit field, which only imagePicker assigns.
                    if (::imageJob.isInitialized) imageJob.join()
                }
            }
        } else if (requestCode == 1) {
            // Cancel, a non-OK result or absent data still completes the waiting Flutter call,
            // with null.
            pendingImageResult?.success(null)
            pendingImageResult = null
        }
    }
}
