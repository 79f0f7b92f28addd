/*
 * Lets the user set a remark name for another user. The name is stored in local preferences, and
 * then the conversation list and any event subscribers are told about it.
 */
package com.draravia.fruit.activity

import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.eventbus.ReMarkNameEventBus
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

import app.toast.ToastUtils
import app.util.EmptyChecker
import app.util.SpUtils
import app.floating.UserSession

import kotlinx.android.synthetic.main.act_remark.*
import org.greenrobot.eventbus.EventBus

class RemarkActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.act_remark


    override fun init() {
        hideTitleBarView()
    }

    override fun setListeners() {
        llBack.setOnClickListener { finish() }
        tvSave.setOnClickListener { saveRemark() }
    }

    private fun saveRemark() {
        // Empty input shows a toast and stores nothing, and the screen stays open.
        if (EmptyChecker.isEmpty(clearEt.text.toString())) {
            ToastUtils.showCenterToast("请输入备注名")
        } else {
            // The key joins the current user's uid and the target's "uid" extra, so each account
            // keeps its own remark for each contact.
            SpUtils.putString(this, "${UserSession.getUidString()}-${intent.getStringExtra("uid")}", clearEt.text.toString())
            ToastUtils.showCenterToast("修改成功")
            // The conversation list and the chat settings are updated only after the write.
            ConversationManagerKit.getInstance().updateRemarkName(intent.getStringExtra("uid"))
            // The event is posted after the value is stored, so subscribers that read it see the
            // new name.
            EventBus.getDefault().post(ReMarkNameEventBus())
            finish()
        }
    }

}
