/*
 * Turns a route key string plus an optional argument map into navigation. Most keys build an
 * Intent for an activity, sometimes copying map values into extras. Other keys hand off to
 * PageNavigator, show dialogs, or call the server before deciding where to go. The say-hello route
 * uses a callback request. The nearby-create route runs two suspend calls in a main-dispatcher
 * coroutine through a lazily built GameApi service. Results of the live-state check come back
 * through PermissionCallback, which can ask the Flutter home page to refresh.
 */
package app.router

import android.Manifest
import android.content.Context
import android.content.Intent

import com.draravia.fruit.activity.LantaRenActivity
import com.draravia.fruit.flutter.ChooseGameOrSkill
import com.draravia.fruit.flutter.GameHomeActivity
import com.draravia.fruit.flutter.GameSearchActivity
import com.draravia.fruit.flutter.LiveSearchActivity
import com.draravia.fruit.flutter.LookingForTAActivity
import com.draravia.fruit.flutter.OthersHomePageActivity
import com.draravia.fruit.flutter.PersonDetailActivity
import com.draravia.fruit.flutter.RealNameActivity
import com.draravia.fruit.flutter.SelectSkillActivity
import com.draravia.fruit.flutter.YoungerModeActivity
import com.draravia.fruit.flutter.dialog.OpenSayHiNewDialog
import com.draravia.fruit.flutter.dialog.OpenSayHelloDialog
import com.draravia.fruit.flutter.dialog.YoungerDialog
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.ydd.bean.DarenConfigGetBean

import app.util.ActionThrottle
import app.ui.dialog2.CreateFailDialog
import app.ui.dialog2.CreateFailDialog.CreateFailListener
import com.draravia.fruit.dialog.RechargeMengDialog
import app.ui.dialog3.UnderAgeDialog
import app.config2.GameApi
import app.config2.AppConfig
import app.net.RequestCallback
import app.net.RequestHelper
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.floating.PageNavigator
import app.floating.UserSession
import app.ui.stack.ActivityStackManager
import app.toast.ToastUtils
import app.log.LongLogger
import app.account.ChatNavigator
import app.live.player.ResultCallback
import com.yanzhenjie.permission.AndPermission

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

object Router {
    /**
     * Every one of these permissions must already be granted before the nearby-create route
     * contacts the server.
     */
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
    )

    /**
     * 页面跳转
     */
    fun route(context: Context, url: String, map: Map<String, Any>?) {
        // The when has no else branch, so an unknown key starts nothing and raises no error.
        when (url) {
            "router_real_name" -> context.startActivity(Intent(context, RealNameActivity::class.java))
            "router_nearby_search" -> {
                context.startActivity(Intent(context, LookingForTAActivity::class.java))
            }

            "router_choose_game_or_skill" -> {
                val intent = Intent(context, ChooseGameOrSkill::class.java)
                // The map must hold an Int under "type"; a null map or a missing key makes the
                // cast throw.
                val type = map?.get("type") as Int
                intent.putExtra("type", type)
                context.startActivity(intent)
            }

            "jumpUserHomePage" -> {
                //查看个人主页
                val uid = map?.get("userId") as String
                val intent = Intent(context, OthersHomePageActivity::class.java)
                intent.putExtra("userId", uid)
                context.startActivity(intent)
            }

            "jumpToLiveSearch" -> {
                //直播搜索页
                val intent = Intent(context, LiveSearchActivity::class.java)
                context.startActivity(intent)
            }

            "jumpToLiveRoom" -> {
                //检查直播状态后跳转直播间
                val roomid = map?.get("uid") as String

                // The room id is read from the "uid" key, and the outcome is delivered
                // asynchronously to PermissionCallback rather than returned here.
                PageNavigator.checkLiveState(context, roomid, PermissionCallback)
            }

            "jumpToChatRoom" -> {
                //跳转语音房
                val intent = Intent(context, LantaRenActivity::class.java)
                context.startActivity(intent)
            }

            "router_younger_dialog" -> {
                val intent = Intent(context, YoungerDialog::class.java)
                context.startActivity(intent)
            }

            "router_my_skill" -> {
                val intent = Intent(context, SelectSkillActivity::class.java)
                context.startActivity(intent)
            }

            "router_game_alonemoecoin" -> {
                //快捷充值
                val context = ActivityStackManager.getInstance().getTopActivity()
                // The local context shadows the parameter, so the recharge dialog is anchored to
                // the top activity of the stack. The line below falls back to topActivity when
                // that value is not an Activity.
                val payType = map?.get("payType") as Int
                RechargeMengDialog.showDialog((context as? android.app.Activity) ?: ActivityStackManager.getInstance().topActivity, payType)
            }

            "router_game_home" -> {
                //技能首页
                val intent = Intent(context, GameHomeActivity::class.java)
                // The whole map becomes the extra, so its runtime class must be Serializable; a
                // null map fails this cast.
                intent.putExtra("gameInfo", map as Serializable)
                context.startActivity(intent)
            }

            "router_game_authority_certification" -> {//去技能认证流程
                val flowType = map?.get("flowType") as Int
                // Once the cast on the previous line succeeds, map is known to be non-null, so the
                // plain call compiles.
                val title = map.get("title") as String
                PageNavigator.openSkillFlow(context, flowType, title)
            }

            "router_new_sayhi_dialog" -> {
                //打开二段弹窗
                val intent = Intent(context, OpenSayHiNewDialog::class.java)
                context.startActivity(intent)
            }

            "router_say_hello_dialog" -> {
                // No dialog opens until the hello request answers, and then only from this
                // callback.
                RequestHelper.enqueueCall(HttpUtils.getApiService().hello,
                    object : RequestCallback {
                        override fun httpSuccess(data: String, requestCode: Int) {
                            try {
                                val json = JSONObject(data)
                                // A missing or null "res" object ends the route silently, with no
                                // dialog.
                                if (json.isNull("res")) return
                                val resObj = json.optJSONObject("res")
                                val intent = Intent(context, OpenSayHelloDialog::class.java)
                                // Each extra is added only when its field is present and non-null,
                                // so the dialog sees an absent extra rather than a default value.
                                if (!resObj.isNull("hello_stat")) {
                                    intent.putExtra("hello_stat", resObj.optInt("hello_stat"))
                                }
                                if (!resObj.isNull("txt")) {
                                    intent.putExtra("txt", resObj.optString("txt"))
                                }
                                if (!resObj.isNull("voice")) {
                                    intent.putExtra("voice", resObj.optString("voice"))
                                }

                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // A failed request is ignored, so the route simply does nothing.
                        override fun httpFail(data: String, requestCode: Int) {}
                    })
            }

            "jumpToConductGame" -> {
                //去进行中的游戏页面
                PageNavigator.openDoingMatch(context)
            }

            "router_person_detail" -> {
                val intent = Intent(context, PersonDetailActivity::class.java)
                intent.putExtra("params", map as Serializable)
                context.startActivity(intent)
            }

            "router_game_certification" -> {
                val flowType = map?.get("flowType") as Int
                val title = map.get("title") as String
                PageNavigator.openSkillFlowStep(context, flowType, title)
            }

            "router_younger_mode" -> {
                //青少年模式
                val intent = Intent(context, YoungerModeActivity::class.java)
                context.startActivity(intent)
            }

            "router_nearby_create" -> {
                // A tap judged repeated by ActionThrottle is dropped before any permission check
                // or request.
                if (ActionThrottle.isRepeatTap()) return
                //权限检查
                val granted = AndPermission.hasPermissions(context, *PERMISSIONS)
                // Without all permissions, the user is sent to the online setting page instead of
                // creating anything.
                if (granted) {
                    // The coroutine starts on the main dispatcher, so the toasts and page opens
                    // after each call run there.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val configResponse = getService().getDarenConfig()
                            if (configResponse.isSuccess()) {
                                val res: DarenConfigGetBean.ResBean = configResponse.res
                                // Only when day_set is true is the begin call made. Otherwise the
                                // create-fail dialog appears without a second request.
                                if (res.day_set) {
                                    val beginResponse = getService().beginQunVideochat()
                                    if (beginResponse.isSuccess()) {
                                        PageNavigator.openLantaRenPage(context)
                                    } else {
                                        ToastUtils.showShort(beginResponse.msg)
                                        // Code 2039 shows the create-fail dialog after the toast;
                                        // any other failure code shows only the toast.
                                        if (2039 == beginResponse.code) {
                                            showAlertDialog(context)
                                        }
                                    }
                                } else {
                                    showAlertDialog(context)
                                }
                            } else {
                                ToastUtils.showShort(configResponse.msg)
                            }
                        } catch (e: Throwable) {
                            LongLogger.logLong("getBeginQunVC2", e.message)
                            ToastUtils.showCenterToast("网络请求失败")
                        }
                    }
                } else {
                    PageNavigator.openOnlineSetting(context)
                }
            }

            "jumpOtherHomePage" -> {
                //去其他人主页
                val uid = map?.get("userId") as String
                val intent = Intent(context, OthersHomePageActivity::class.java)
                intent.putExtra("userId", uid)
                context.startActivity(intent)
            }

            "jumpChatPage" -> {
                //去聊天
                val userId = map?.get("userId") as String
                // The earlier cast proves map is non-null here, and the nickname must be a String.
                val nickName = map.get("nickName") as String
                // An empty string is passed as the second argument, between the user id and the
                // nickname.
                ChatNavigator.startChat(userId, "", nickName)
            }

            "router_under_age" -> {
                //清除缓存
                UserSession.clearAppCaches()
                val underAgeDialog = UnderAgeDialog(context)
                underAgeDialog.show()
            }

            "router_game_search" -> {
                val intent = Intent(context, GameSearchActivity::class.java)
                // The url extra always equals "router_game_search", since only that key reaches
                // this branch.
                intent.putExtra("url", url)
                // A null map or a missing key yields 1. A value of any non-Int type makes the cast
                // below throw.
                val gameType = map?.get("gameType") ?: 1
                intent.putExtra("gameType", gameType as Int)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 创建失败弹窗
     */
    private fun showAlertDialog(context: Context) {
        // The dialog's open action leads to the online setting page, the same place the
        // no-permission branch goes.
        CreateFailDialog.show(context, object : CreateFailListener {
            override fun onOpen() {
                PageNavigator.openOnlineSetting(context)
            }
        })
    }

    /**
     * 直播状态检查结果
     */
    object PermissionCallback : ResultCallback {
        /**
         * Only errorCode is used; success and errorString do not affect what happens.
         */
        override fun onResult(success: Boolean, errorString: String?, errorCode: Int) {
            refreshFlutterHome(errorCode)
        }
    }

    /**
     * 刷新flutter首页
     */
    private fun refreshFlutterHome(type: Int) {
        // Only 2 triggers a refresh. For example, errorCode 2 sends "refresh" with the HOME type
        // over the channel, while 0 or 1 does nothing.
        if (type == 2) {
            FlutterChannel.methodChannel
                .invokeMethod("refresh", mapOf("type" to FlutterChannel.RefreshType.HOME.type))
        }
    }

    /**
     * The service is built on the first getService call, so apps that never take the nearby-create
     * path never create it.
     */
    private val httpService: GameApi by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }

    private fun getService(): GameApi = httpService
}
