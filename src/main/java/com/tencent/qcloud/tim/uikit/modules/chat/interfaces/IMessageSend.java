package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IMessageSend {

    /**
     * 发送自定义消息
     *
     * @param message   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void buildCustomMessage(final MessageInfo message, final boolean isResend, final IUIKitCallBack ITUIKitCallBack);

    /**
     * 发送文件消息
     *
     * @param message   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void buildFileMessage(final MessageInfo message, final boolean isResend, final IUIKitCallBack ITUIKitCallBack);

    /**
     * 发送群自定义消息
     *
     * @param message   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void buildGroupCustomMessage(final MessageInfo message, final boolean isResend, final IUIKitCallBack ITUIKitCallBack);

    /**
     * 发送图片消息
     *
     * @param message   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void buildImageMessage(final MessageInfo message, final boolean isResend, final IUIKitCallBack ITUIKitCallBack);

    /**
     * 发送语音消息
     *
     * @param message   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void buildAudioMessage(final MessageInfo message, final boolean isResend, final IUIKitCallBack ITUIKitCallBack);

    /**
     * 发送视频消息
     *
     * @param message   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void buildVideoMessage(final MessageInfo message, final boolean isResend, final IUIKitCallBack ITUIKitCallBack);


    /**
     * 发送文字消息
     *
     * @param messageInfo   消息、
     * @param isResend  是否是重发，true:是重发
     * @param ITUIKitCallBack 回调
     */
    void sendTextMessage(MessageInfo messageInfo, boolean isResend, IUIKitCallBack ITUIKitCallBack);

    /**
     * 发送表情消息
     */
    void sendCustomFaceMessage(MessageInfo messageInfo, boolean isResend, IUIKitCallBack ITUIKitCallBack);
}
