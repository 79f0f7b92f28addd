/*
 * Builds the settings screen for one chat partner, using the ChatInfo passed in the "content"
 * extra. init stores chatInfo and fills the name, avatar and pin state from the IM SDK.
 * setListeners wires the rows and starts the block-status and user-detail requests. Both reads of
 * the lateinit chatInfo rely on init having set it first, or they throw. The block switch is
 * driven only by blockUser, unblockUser and queryBlackStatus, which set it from server results and
 * put it back when a request fails. Remark changes arrive as EventBus events between init and
 * onDestroy.
 */
package com.draravia.fruit.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.draravia.commlib.base.BaseActivity
import com.draravia.corelib.bean.ApiResponse
import com.draravia.fruit.bean.IsBlackBean
import com.draravia.fruit.bean.OtherDetailBean
import com.draravia.fruit.eventbus.ReMarkNameEventBus
import com.draravia.fruit.flutter.OthersHomePageActivity
import com.draravia.fruit.http.UikitHttp
import com.draravia.ydd.R
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import app.net.RequestCallback
import app.net.RequestHelper
import app.json.JsonUtils
import app.toast.ToastUtils
import app.util.EmptyChecker
import app.util.ImageLoader
import app.log.LongLogger
import app.network.requestApiResponse
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpUtils
import app.net2.RetrofitClient
import app.net2.HttpClientConfig
import app.floating.PageNavigator
import app.ui.dialog3.EnsureDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChatSettingActivity : BaseActivity() {
    /**
     * Resolved through ARouter on first access by UikitHttpProvider; the cast throws if navigation
     * returns null or another type.
     */
    private val uikitHttp: UikitHttp by lazy(UikitHttpProvider)

    /**
     * Set only in init from the intent; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatInfo: ChatInfo
    override fun getLayoutId(): Int {
        return R.layout.act_chat_setting
    }
    /**
     * The id goes into the "userId" extra as given, so a null id is passed along unchanged.
     */
    private fun openHomePage(userId: String?) {
        val intent = Intent(this, OthersHomePageActivity::class.java)
        intent.putExtra("userId", userId)
        startActivity(intent)
    }

    override fun init() {
        hideTitleBarView()
        // The check keeps init from registering this subscriber a second time if it runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The cast throws if the "content" extra is missing or is not a ChatInfo, so callers must
        // always supply it.
        chatInfo = intent.getSerializableExtra("content") as ChatInfo
        val checkboxTop = findViewById<CheckBox>(R.id.checkboxTop)
        checkboxTop.setChecked(ConversationManagerKit.getInstance().isTopConversation(chatInfo!!.id))
        val profiles = ArrayList<String>()
        profiles.add(chatInfo!!.id)
        TIMFriendshipManager.getInstance()
            .getUsersProfile(profiles, true, object : TIMValueCallBack<List<TIMUserProfile>> {
                override fun onError(code: Int, desc: String) {
                    TUIKitLog.e(
                        TAG,
                        "loadUserProfile err code = $code, desc = $desc"
                    )
                    ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
                }

                override fun onSuccess(timUserProfiles: List<TIMUserProfile>?) {
                    // 获取到Profile
                    if (timUserProfiles != null && timUserProfiles!!.size == 1) {
                        val userProfile = timUserProfiles[0]
                        //设置备注，如果没有则设置昵称
                        val remarkName = uikitHttp!!.getRemarkName(chatInfo!!.id)
                        if (!EmptyChecker.isEmpty(remarkName)) {
                            findViewById<TextView>(R.id.tvName).text = remarkName
                        } else {
                            findViewById<TextView>(R.id.tvName).text = userProfile.nickName
                        }
                        // head_portrait is passed both as placeholder and as fallback image, so a
                        // missing faceUrl still shows the default head.
                        ImageLoader.load(
                            findViewById(R.id.ivAvatar),
                            userProfile.faceUrl,
                            R.drawable.head_portrait,
                            R.drawable.head_portrait,
                            -1
                        )
                    }
                }
            })
    }

    /**
     * Any RESULT_OK result closes this screen as well, whatever the requestCode was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onDestroy() {
        // Paired with the guarded register in init, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onRemarkName(event: ReMarkNameEventBus) {
        val remarkName = uikitHttp!!.getRemarkName(chatInfo!!.id)
        if (!EmptyChecker.isEmpty(remarkName)) {
            findViewById<TextView>(R.id.tvName).text = remarkName
        }
    }

    public override fun setListeners() {
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rlUser).setOnClickListener {
            openHomePage(
                chatInfo!!.id
            )
        }
        // Each change is written straight through to ConversationManagerKit, with no server round
        // trip or rollback.
        findViewById<CheckBox>(R.id.checkboxTop)
            .setOnCheckedChangeListener(OnCheckedChangeListener { buttonView, isChecked ->
                ConversationManagerKit.getInstance()
                    .setConversationTop(chatInfo!!.id, isChecked)
            })


        findViewById<Switch>(R.id.switchBlack).setOnCheckedChangeListener { buttonView, isCheck  ->
            if(buttonView.isPressed){
                if (isCheck) {
                    //展示拉黑提示弹窗
                    showBlockConfirmDialog()
                } else {
                    //拉黑状态取消
                    unblockUser()
                }
            }

        }
        // The row acts from the switch's current state and does not toggle it itself. The switch
        // changes only when a request finishes or the dialog is cancelled.
        findViewById<RelativeLayout>(R.id.rlBlack).setOnClickListener{
            val switchBlack = findViewById<Switch>(R.id.switchBlack)
            if (switchBlack.isChecked()) {
                //拉黑状态取消
                unblockUser()
            } else {
                //展示拉黑提示弹窗
                showBlockConfirmDialog()
            }
        }

        findViewById<RelativeLayout>(R.id.rlComplain).setOnClickListener{
            // Opens PageNavigator.openProfileByUid with the partner's id.
            PageNavigator.openProfileByUid(this, chatInfo!!.id)
        }
        findViewById<RelativeLayout>(R.id.rlMarkName).setOnClickListener{
            val intentRemark = Intent(this, RemarkActivity::class.java)
            intentRemark.putExtra("uid", chatInfo!!.id)
            startActivity(intentRemark)
        }
        // Both requests run each time setListeners is called, and both read chatInfo.
        queryBlackStatus()
        loadUserDetail()
    }

    /**
     * Confirming starts blockUser; cancelling resets the switch through BlockConfirmListener.
     */
    private fun showBlockConfirmDialog() {
        val content = this.resources.getString(R.string.forbidden_user)
        val dialog = EnsureDialog(this, content)
        dialog.setOnEnsureListener(BlockConfirmListener())
        dialog.show()
    }

    /**
     * Declared inner so it can reach the activity's views and blockUser.
     */
    inner class BlockConfirmListener: EnsureDialog.EnsureListener {
        override fun onConfirm() {
            blockUser()
        }

        override fun onCancel() {
            // A touch on the switch has already checked it before the dialog opened, so cancelling
            // has to uncheck it again.
            findViewById<Switch>(R.id.switchBlack).isChecked = false
        }
    }

    /**
     * Posts {"uid": id} as JSON through the callback-based RequestHelper. Only status "ok" with a
     * non-null res updates the views. A null res returns silently, while other statuses and HTTP
     * failures show a toast.
     */
    private fun loadUserDetail(){
        val params = HashMap<String, String>()
        params["uid"] = this.chatInfo!!.id
        val json: String? = JsonUtils.toJson(params)
        val call = HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json))
        RequestHelper.enqueueCallWithCode(call, object : RequestCallback {
            override fun httpSuccess(data: String, code: Int) {
                val detailArtBean = JsonUtils.parseString(data, OtherDetailBean::class.java)
                if (detailArtBean != null && "ok" == detailArtBean!!.status) {
                    if (detailArtBean!!.res == null) {
                        return
                    }
                    val detailArt = detailArtBean.res
                    val ageStr: String = "${detailArt.about_age}后 "
                    findViewById<TextView>(R.id.tvAge).text = detailArt.age.toString()
                    // Gender 1 shows the man icon and 2 the woman icon; any other value leaves the
                    // image from the layout.
                    if (detailArt.gender == 1) {
                        findViewById<ImageView>(R.id.ivGender).setImageResource(R.drawable.icon_man)
                    } else if (detailArt.gender == 2) {
                        findViewById<ImageView>(R.id.ivGender).setImageResource(R.drawable.icon_woman)
                    }
                } else {
                    ToastUtils.showLong("加载失败！")
                }
            }

            override fun httpFail(data: String, code: Int) {
                ToastUtils.showLong("加载失败！")
            }
        }, 0)
    }

    /**
     * Runs the request on the IO dispatcher and handles the result on Main. The switch ends up
     * checked only when the status is "ok"; any other status or any thrown error unchecks it. The
     * loading dialog is dismissed on every path.
     */
    private fun blockUser() {
        val params = HashMap<String, String>()
        params["to_uid"] = chatInfo!!.id
        val paramJson = JsonUtils.toJson(params)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                showLoadingDialog("操作中...")
                val response = withContext(Dispatchers.IO) {
                    // A new service instance is created for each call, against AppConfig.URL.
                    val api = HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                    api.doBlack(RetrofitClient.getInstance().buildJsonRequest(paramJson))
                }

                dismissDialog()
                // Turns the raw response into an ApiResponse so that status and msg can be read.
                val apiRsp = requestApiResponse(ApiResponse::class.java, response)
                if(apiRsp.status == "ok"){
                    findViewById<Switch>(R.id.switchBlack).isChecked = true
                    ToastUtils.showCenterToast("操作成功")
                }else{
                    findViewById<Switch>(R.id.switchBlack).isChecked = false
                    ToastUtils.showCenterToast(apiRsp.msg)
                }

            } catch (e: Throwable) {
                dismissDialog()
                findViewById<Switch>(R.id.switchBlack).isChecked = false
                LongLogger.logLong("forbiddenUser", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    /**
     * Sets the switch from the server with isChecked = !isIs_send. For example, isIs_send false
     * gives a checked (blocked) switch. Failures leave the switch as it is and only show a toast.
     */
    private fun queryBlackStatus() {
        showLoadingDialog("加载中...")
        val params = HashMap<String, String>()
        // chatInfo is read without !!, and like the other reads it throws if init has not set it.
        params["to_uid"] = chatInfo.id
        val paramJson = JsonUtils.toJson(params)
        CoroutineScope(Dispatchers.Main).launch{
            try {
                showLoadingDialog("操作中...")
                val response = withContext(Dispatchers.IO) {
                    val api = HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                    api.isBlacklist(RetrofitClient.getInstance().buildJsonRequest(paramJson))
                }

                dismissDialog()
                val apiRsp = requestApiResponse(IsBlackBean::class.java, response)
                if(apiRsp.status == "ok"){
                    findViewById<Switch>(R.id.switchBlack).isChecked = !apiRsp.res.isIs_send
                }else{
                    ToastUtils.showCenterToast(apiRsp.msg)
                }

            } catch (e: Throwable) {
                dismissDialog()
                LongLogger.logLong("forbiddenUser", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    /**
     * Mirrors blockUser with the states reversed. "ok" unchecks the switch, while an error status
     * or exception checks it again, so the switch keeps showing the last state the server
     * confirmed.
     */
    private fun unblockUser() {
        val params = HashMap<String, String>()
        params["to_uid"] = chatInfo!!.id
        val paramJson = JsonUtils.toJson(params)
        CoroutineScope(Dispatchers.Main).launch{
            try {
                showLoadingDialog("操作中...")
                val response = withContext(Dispatchers.IO) {
                    val api = HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                    api.undoBlack(RetrofitClient.getInstance().buildJsonRequest(paramJson))
                }

                dismissDialog()
                val apiRsp = requestApiResponse(ApiResponse::class.java, response)
                if(apiRsp.status == "ok"){
                    findViewById<Switch>(R.id.switchBlack).isChecked = false
                    ToastUtils.showCenterToast("操作成功")
                }else{
                    findViewById<Switch>(R.id.switchBlack).isChecked = true
                    ToastUtils.showCenterToast(apiRsp.msg)
                }

            } catch (e: Throwable) {
                dismissDialog()
                findViewById<Switch>(R.id.switchBlack).isChecked = true
                LongLogger.logLong("forbiddenUser", e.message)
                ToastUtils.showCenterToast("网络请求失败")
            }
        }
    }

    companion object {
        /**
         * Used as the tag when logging a failed profile load in init.
         */
        private const val TAG = "ChatSettingActivity"
    }

    /**
     * Used as the lazy initializer for uikitHttp, so the ARouter lookup of "/http/UikitHttp"
     * happens once, on first use.
     */
    private object UikitHttpProvider : () -> UikitHttp {
        override fun invoke(): UikitHttp {
            return ARouter.getInstance().build("/http/UikitHttp").navigation() as UikitHttp
        }
    }
}
