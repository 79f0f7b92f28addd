/*
 * Shows a configurable promotion screen. init styles the apply button, then loadBlockConfig
 * fetches the dictionary entry labelled channel_apk on the main dispatcher, parses it with Gson
 * and applies the background image, button text and colour. When launched with type 1, a channel
 * entry matching the app's channel name overrides those values. Clicking the button copies the
 * loaded contact to the clipboard, opens a chat with the passed uid and closes the screen.
 */
package com.draravia.fruit.activity

import android.widget.Button
import android.widget.ImageView
import app.account.ChatNavigator
import app.floating.UserSession
import app.net2.ApiClient
import app.net2.HttpUtils
import app.network.getGson
import app.toast.CustomToast
import com.google.gson.reflect.TypeToken
import com.draravia.commlib.base.BaseActivity
import com.draravia.corelib.bean.BaseResponse
import com.draravia.fruit.bean.BlockConfigBean
import com.draravia.fruit.utils.RadiusUtils
import com.draravia.ydd.R
import com.draravia.ydd.YddApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BlockGameActivity : BaseActivity() {
    /**
     * Contact copied on click; it starts empty and is replaced only by a successful load.
     */
    private var wechat: String = ""

    /**
     * Kept so onDestroy can cancel a load still in flight, stopping it from touching the views of
     * a finished activity.
     */
    private var loadJob: Job? = null

    companion object {
        const val EXTRA_UID = "extras.uid"
        const val EXTRA_TYPE = "extras.type"
    }

    override fun init() {
        hideTitleBarView()
        // Default yellow styling shown until the loaded config replaces it.
        RadiusUtils.init(this).setColors("#ffd100").setRadius(R.dimen.dp_25)
            .setView(findViewById(R.id.btn_apply))
        loadBlockConfig()
    }

    private fun loadBlockConfig() {
        showLoadingDialog("加载中")
        val params = mapOf("label" to "channel_apk")
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val map = HttpUtils.requestJsonMap(params)
                val result = ApiClient.getApi().getDict(map)
                val type = object : TypeToken<BaseResponse<BlockConfigBean?>?>() {}.type
                val model = getGson().fromJson<BaseResponse<BlockConfigBean?>>(result, type)
                dismissDialog()
                if (model.isSuccess()) {
                    var bgImg = model.res!!.bgImg
                    var btnText = model.res!!.btnText
                    var btnColor = model.res!!.btnColor
                    wechat = model.res!!.wechat
                    // Type 1 scans the channel entries and takes values from the one whose key
                    // equals YddApp.channelName parsed as an int. For example, channel name "7"
                    // selects key 7. With no match, the top-level values remain.
                    if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
                        model.res!!.channel.forEach { (channelId, channelConfig) ->
                            if (YddApp.channelName.toInt() == channelId) {
                                bgImg = channelConfig.bgImg
                                btnText = channelConfig.btnText
                                btnColor = channelConfig.btnColor
                                wechat = channelConfig.wechat
                            }
                        }
                    }
                    com.bumptech.glide.Glide.with(this@BlockGameActivity).load(bgImg).into(findViewById<ImageView>(R.id.iv_bg))

                    findViewById<Button>(R.id.btn_apply).text = btnText
                    RadiusUtils.init(this@BlockGameActivity).setColors(btnColor)
                        .setRadius(R.dimen.dp_25)
                        .setView(findViewById(R.id.btn_apply))
                } else {
                    showConfigError()
                }
            } catch (e: Exception) {
                // Cancellation from onDestroy is rethrown so it is not reported as a config
                // failure on a destroyed screen.
                if (e is CancellationException) throw e
                dismissDialog()
                showConfigError()
            }
        }
    }

    private fun showConfigError() {
        CustomToast.showToast(this, "配置信息获取失败")
        val btn = (findViewById<Button>(R.id.btn_apply))
        btn.text = "点击咨询加盟客服"
    }

    override fun setListeners() {
        findViewById<Button>(R.id.btn_apply).setOnClickListener {
            UserSession.copyToClipboard(wechat)
            ChatNavigator.startChat(intent.getStringExtra(EXTRA_UID), "")
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_block_game
    }

    override fun onDestroy() {
        // Cancels the pending request before the base teardown.
        loadJob?.cancel()
        super.onDestroy()
    }

}
