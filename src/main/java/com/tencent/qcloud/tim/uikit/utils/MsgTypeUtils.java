/*
 * Decodes the JSON payload of custom IM messages and turns it into the message types the UI uses.
 * getMsgStringBean parses at two levels: first the outer JSON, then the msg_data string inside it.
 * getMsgType and getMsgTypeDesc build on it and pass non-custom and revoked messages through
 * unchanged. getMsgBean is a separate Gson parse into the base bean.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgBaseBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.json.JsonUtils;

public class MsgTypeUtils {    //message的msgType
    /**
     * The element is cast without a type check, so callers may pass only messages whose element is
     * a TIMCustomElem; malformed JSON is logged and yields null.
     */
    public static CustomMsgBaseBean getMsgBean(MessageInfo messageInfo) {
        TIMCustomElem timCustomElem = (TIMCustomElem) messageInfo.getElement();
        TUIKitLog.v("MsgTypeUtils", "MsgTypeUtils json: " + new String(timCustomElem.getData()));
        CustomMsgBaseBean customMsgBaseBean = null;
        try {
            customMsgBaseBean = new Gson().fromJson(new String(timCustomElem.getData()), CustomMsgBaseBean.class);
        } catch (Exception e) {
            TUIKitLog.e("MsgTypeUtils", "invalid json: " + new String(timCustomElem.getData()) + " " + e.getMessage());
        }
        return customMsgBaseBean;
    }

    public static CustomMsgStringBean getMsgStringBean(MessageInfo messageInfo) {
        if (!(messageInfo.getElement() instanceof TIMCustomElem)) return null;
        TIMCustomElem timCustomElem = (TIMCustomElem) messageInfo.getElement();
        CustomMsgStringBean msgStringBean = JsonUtils.parseString(new String(timCustomElem.getData()), CustomMsgStringBean.class);
        if (msgStringBean != null) {
            // msg_data holds a second JSON string, so it is parsed again and attached to the outer
            // bean; if that inner parse yields null, null is attached and the outer bean is still
            // returned.
            CustomMsgStringBean.MessageDataBean messageDataBean = JsonUtils.parseString(msgStringBean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
            msgStringBean.setMessageDataBean(messageDataBean);
        }
        return msgStringBean;
    }

    //消息类型
    public static int getMsgType(MessageInfo messageInfo) {
        if (!(messageInfo.getElement() instanceof TIMCustomElem)) return messageInfo.getMsgType();
        // Revoked messages keep the SDK type, so they render as revokes whatever their payload
        // says.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_REVOKE) return messageInfo.getMsgType();
        // Starts from the message's own type, so a payload that matches none of the checks below
        // leaves it unchanged.
        int msgType = messageInfo.getMsgType();
        CustomMsgStringBean msgStringBean = getMsgStringBean(messageInfo);
        if(msgStringBean!=null) {
            int msg_type = msgStringBean.getMsg_type();
            if (CustomMsgConfig.IM_MSG_CHAT == msg_type) {
                if (CustomMsgConfig.IM_MSG_TEXT == msgStringBean.getMsg_type_desc()) {
                    msgType = MessageInfo.MSG_TYPE_TEXT;
                    // Besides choosing the type, this stores the inner text as the message's
                    // extra, so calling getMsgType changes messageInfo.
                    if (msgStringBean.getMessageDataBean() != null)
                        messageInfo.setExtra(msgStringBean.getMessageDataBean().getText()); //设置文字
                } else if (CustomMsgConfig.IM_MSG_PIC == msgStringBean.getMsg_type_desc())
                    msgType = MessageInfo.MSG_TYPE_IMAGE;
                else if (CustomMsgConfig.IM_MSG_PIC_GIF == msgStringBean.getMsg_type_desc())
                    msgType = MessageInfo.MSG_TYPE_IMAGE;
                else if (CustomMsgConfig.IM_MSG_VIDEO == msgStringBean.getMsg_type_desc())
                    msgType = MessageInfo.MSG_TYPE_VIDEO;
                else if (CustomMsgConfig.IM_MSG_VOICE == msgStringBean.getMsg_type_desc())
                    msgType = MessageInfo.MSG_TYPE_AUDIO;
                else if (4 == msgStringBean.getMsg_type_desc())
                    msgType = 384;
                else if (6 == msgStringBean.getMsg_type_desc())
                    msgType = 387;   //评价
                else if (CustomMsgConfig.IM_MSG_VIP == msgStringBean.getMsg_type_desc())
                    msgType = 389;
            }
            // These two checks run after the chat branch, so when either matches it overrides the
            // type that branch picked.
            if(CustomMsgConfig.TX_MSG_VIDEO_CHAT == msgStringBean.getMsg_type())
                msgType = 388;
            if(8==msgStringBean.getMsg_type() && (CustomMsgConfig.TX_KING_BROADCAST == msgStringBean.getMsg_type_desc() || CustomMsgConfig.TX_LIVE_BROADCAST == msgStringBean.getMsg_type_desc()))
                msgType = 385;
        }
        return msgType;
    }

    public static int getMsgTypeDesc(MessageInfo messageInfo) {
        if (!(messageInfo.getElement() instanceof TIMCustomElem)) return messageInfo.getMsgType();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_REVOKE) return MessageInfo.MSG_TYPE_REVOKE;
        CustomMsgStringBean msgStringBean = getMsgStringBean(messageInfo);
        // When the payload gives no bean, the SDK message type is returned instead of a
        // description code, as for non-custom messages.
        if (msgStringBean == null) return messageInfo.getMsgType();
        return msgStringBean.getMsg_type_desc();
    }
}
