/*
 * Renders a VIP recharge chat message and sends its button tap to a service found through ARouter.
 * Each holder looks the service up once, at construction. On each bind, the custom element's bytes
 * are decoded as UTF-8 JSON into an outer bean, and its msg_data string is parsed a second time
 * into the recharge bean. The uid from that bean is captured by the click handler.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.TextView
import app.network.getGson
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMCustomElem
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean
import com.tencent.qcloud.tim.uikit.bean.MsgVipRechargeBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService

class MessageVipRechargeHolder(itemView: View?) : MessageContentHolder(itemView) {

    private var tvApply: TextView? = null
    private var mImDownloadHttpService : ImDownloadHttpService? = null
    init {
        mImDownloadHttpService = ARouter.getInstance().build("/http/UikitDownloadHttpService")
            .navigation() as ImDownloadHttpService
    }

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_vip_recharge
    }

    override fun initVariableViews() {
        rootView.run {
            tvApply = findViewById(R.id.tv_apply)
        }
    }

    override fun layoutVariableViews(msg: MessageInfo?, position: Int) {
        var dauMsg:MsgVipRechargeBean? = null

        // The message must carry a TIMCustomElem; a null message or any other element type makes
        // this cast throw.
        val messageData = (msg?.element as TIMCustomElem).data

        val messageString = String(messageData, Charsets.UTF_8)
        val customMsgStringBean = getGson().fromJson<CustomMsgStringBean>(
            messageString, object : TypeToken<CustomMsgStringBean?>() {}.getType()
        )

        if (customMsgStringBean != null) {
            val msg_data = customMsgStringBean.msg_data
            if (msg_data != null) {
                dauMsg = getGson().fromJson<MsgVipRechargeBean>(msg_data, object : TypeToken<MsgVipRechargeBean?>() {}.getType())
            }
        }

        // A read-only copy lets the click lambda capture the parsed bean as it stood at bind time.
        val dauMsgClick = dauMsg

        tvApply?.let {
            tvApply!!.setOnClickListener {
                // If the outer JSON or msg_data was null, the uid falls back to an empty string.
                mImDownloadHttpService?.goVipRecharge(dauMsgClick?.uid?:"")
            }
        }

    }


}
