/*
 * Implements IMessageSend, the send contract for text, face, custom, group-custom, file, image,
 * audio and video messages. Every method takes the same three inputs: the MessageInfo to send, a
 * flag that is true when the call is a resend of an earlier message, and an IUIKitCallBack for the
 * result. The HttpService handed to the constructor is kept in a public field that any code
 * holding this manager can read or replace.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMessageSend;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.HttpService;

public class MessageSendManager implements IMessageSend {
    /**
     * Assigned only by the constructor in this class. Being public, it can also be swapped from
     * outside after construction.
     */
    public HttpService mHttpService;

    /**
     * Stores the given service without checking it, so a null argument leaves mHttpService null.
     */
    public MessageSendManager(HttpService httpService) {
        mHttpService = httpService;
    }

    /**
     * 发送文字消息
     *
     * @param isResend   是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    @Override
    public void sendTextMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    /**
     * Per the interface's own comment, this is the face (emoji) message variant. It takes the same
     * message, resend flag and callback as sendTextMessage.
     */
    @Override
    public void sendCustomFaceMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    /**
     * 发送自定义消息
     */
    @Override
    public void buildCustomMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    @Override
    public void buildFileMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    @Override
    public void buildGroupCustomMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    @Override
    public void buildImageMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    @Override
    public void buildAudioMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }

    @Override
    public void buildVideoMessage(MessageInfo message, boolean isResend, IUIKitCallBack ITUIKitCallBack) {

    }
}
