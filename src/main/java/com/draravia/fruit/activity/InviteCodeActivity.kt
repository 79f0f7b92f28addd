/*
 * Lets the user enter an invitation code and sends it to the server. When the reply carries a
 * non-empty ekey, the key is stored in preferences and set on the flavor config, and the login
 * screen opens. The request runs in a main-dispatcher coroutine scope that onDestroy cancels, so a
 * pending call stops when the screen closes. Blank input, a network failure, and an unsuccessful
 * reply or empty key each end with a toast and leave the screen open.
 */
package com.draravia.fruit.activity

import android.graphics.Paint
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.network.clickDelay
import app.net2.ApiClient
import app.net2.HttpUtils
import app.toast.CustomToast
import app.util.SpUtils
import com.aries.ui.view.radius.RadiusEditText
import com.draravia.commlib.base.BaseActivity
import com.draravia.cute.registerlogin.LoginTypeActivity
import com.draravia.fruit.utils.RadiusUtils
import com.draravia.ydd.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InviteCodeActivity : BaseActivity() {
    /**
     * A hand-made scope rather than a lifecycle one; onDestroy must cancel it.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so running requests stop before teardown.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun init() {
        mBackImageView?.run {
            // Removes only the left padding of the back button and keeps the other three sides.
            setPadding(0,paddingTop,paddingRight,paddingBottom)
        }
        // Gives the OK button a two-colour background with rounded corners.
        RadiusUtils.init(this)
            .setColors(
                *arrayOf(
                    "#FD7952", "#FD5452"
                )
            )
            .setRadius(R.dimen.dp_25)
            .setView(findViewById(R.id.btn_ok))

        // Fill-and-stroke with a 0.7 stroke width draws the hint text heavier than its plain
        // style.
        findViewById<TextView>(R.id.input_hint).paint.style = Paint.Style.FILL_AND_STROKE
        findViewById<TextView>(R.id.input_hint).paint.strokeWidth = 0.7f
    }

    override fun setListeners() {
        mBackImageView?.setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_ok).clickDelay {
            val inputCode = findViewById<RadiusEditText>(R.id.et_code).text
            // Empty or whitespace-only input shows a toast and sends no request.
            if (inputCode.isBlank()) {
                CustomToast.showToast(this, "请输入邀请码")
                return@clickDelay
            }
            uiScope.launch {
                showLoadingDialog("加载中")
                val map = HashMap<String,Any>()
                // Reads the field again instead of using inputCode, and sends the raw text
                // including any surrounding spaces.
                map["code"] = findViewById<RadiusEditText>(R.id.et_code).text.toString()
                val requestJsonMap = HttpUtils.requestJsonMap(map)
                // CancellationException is rethrown first, so cancellation from onDestroy is not
                // shown as a network error; any other exception hides the loader and shows a
                // toast.
                val shareKeyWithInvitationCode = try {
                    ApiClient.getApi().getShareKeyWithInvitationCode(
                        requestJsonMap
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    dismissDialog()
                    CustomToast.showToast(this@InviteCodeActivity, "网络异常，请稍后重试")
                    return@launch
                }
                dismissDialog()
                if (shareKeyWithInvitationCode.isSuccess()){
                    // A successful reply must carry a non-null res whose "ekey" is a String;
                    // otherwise this line throws.
                    val ekey = shareKeyWithInvitationCode.res!!["ekey"] as String
                    if (ekey.isNotEmpty()) {
                        SpUtils.putString(
                            this@InviteCodeActivity,
                            "sp_global_invite_ekey",
                            ekey
                        )
                        // The same ekey value is assigned to both baseUrl and appName.
                        mFlavorConfigService.baseUrl = ekey
                        mFlavorConfigService.appName = ekey
                        val bundle = Bundle()
                        // Passes bundle_key_start_main_act=true to LoginTypeActivity; finish then
                        // removes this screen from the back stack.
                        bundle.putBoolean("bundle_key_start_main_act", true)
                        jumpActivity(LoginTypeActivity::class.java,bundle)
                        finish()
                    }else{
                        CustomToast.showToast(this@InviteCodeActivity, "邀请码无效")
                    }

                }else{
                    CustomToast.showToast(this@InviteCodeActivity, "邀请码无效")
                }

            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_code
    }
}
