/*
 * Shows a bottom sheet with the current user's nickname, ID and avatar, and reveals a
 * no-permission notice when the server reports the user as blocked. onCreate sets the content view
 * first, because bindViews and checkBlockStatus both look up views with findViewById and assert
 * them non-null. The status request then runs in a coroutine on the main dispatcher, so the
 * profile fields are filled before the server answers.
 */
package com.draravia.fruit.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.floating.UserSession
import app.net2.ApiClient
import app.toast.ToastUtils
import app.util.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draravia.ydd.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class GameBlockUserInfoDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Created on first use, which happens inside the coroutine in checkBlockStatus.
     */
    private val api by lazy { ApiClient.getApi() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_block_game_user_info, null)
        setContentView(view)
        // Width fills the screen and height follows the content; the sheet's container view, whose
        // background is cleared next, exists only after setContentView.
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        bindViews()
        checkBlockStatus()
    }

    // 查询封禁状态，被封禁时显示无权限提示
    private fun checkBlockStatus() {
        // The main dispatcher lets the result touch the view directly once the call returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = api.getBlockGameInfo()
                // Only block == 1 shows the notice; a failed response or any other value leaves it
                // as laid out, and a null res throws here and is logged by the catch.
                if (response.isSuccess() && response.res!!.block == 1) {
                    val tvNoPermission = findViewById<TextView>(R.id.tv_no_permission)!!
                    tvNoPermission.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * 绑定当前用户的昵称、ID 和头像
     */
    private fun bindViews() {
        val tvNickName = findViewById<TextView>(R.id.tv_nick_name)!!
        tvNickName.text = UserSession.getNickname()

        val tvUserId = findViewById<TextView>(R.id.tv_user_id)!!
        val template = context.getText(R.string.game_block_uid).toString()
        // The UID string is substituted into the game_block_uid resource text.
        tvUserId.text = String.format(template, UserSession.getUidString())

        // 复制用户 ID
        findViewById<TextView>(R.id.tv_copy)!!.setOnClickListener(CopyUidClickListener)

        // 关闭弹窗
        findViewById<ImageView>(R.id.iv_close_dialog)!!.setOnClickListener {
            dismiss()
        }

        ImageLoader.load(
            findViewById<ImageView>(R.id.iv_avatar),
            UserSession.getAvatarUrl(),
            R.drawable.head_portrait,
            R.drawable.head_portrait,
            -1
        )
    }

    /**
     * One stateless instance serves every dialog; it reads the UID at click time, copies it and
     * then shows a confirmation toast.
     */
    private object CopyUidClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UserSession.copyToClipboard(UserSession.getUidString())
            ToastUtils.showShort("复制成功")
        }
    }
}
