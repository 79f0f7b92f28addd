package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.List;

/**
 * The open chat: sends its messages into the IM conversation and hands the messages that arrive
 * for it to the observer (the chat view), marking them read.
 */
public abstract class ChatManagerKit {
    private static final String TAG = ChatManagerKit.class.getSimpleName();
    /** Messages per history page. */
    public static int MSG_PAGE_COUNT = 20;

    protected ChatInfo mCurrentChatInfo;
    protected TIMConversation mCurrentConversation;
    protected DataObserver<MessageInfo> mMessageObserver;

    public void setCurrentChatInfo(ChatInfo info) {
        mCurrentChatInfo = info;
        mCurrentConversation = info == null ? null
                : TIMManager.getInstance().getConversation(info.getType(), info.getId());
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    public TIMConversation getCurrentConversation() {
        return mCurrentConversation;
    }

    public void setMessageObserver(DataObserver<MessageInfo> observer) {
        mMessageObserver = observer;
    }

    public void destroyChat() {
        mCurrentChatInfo = null;
        mCurrentConversation = null;
        mMessageObserver = null;
    }

    /**
     * The gift form: data and code are the gift request's reply and result code, which the message
     * itself already carries.
     */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack, String data, int code) {
        sendMessage(message, retry, callBack);
    }

    /**
     * Sends the message into the open chat; on success the message takes the IM message's id,
     * time and the sent state. retry: the message is sent again after failing.
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        send(mCurrentConversation, message, callBack);
    }

    /** Sends the message into the given conversation (the chat that was open when it was sent). */
    protected void send(TIMConversation conversation, final MessageInfo message, final IUIKitCallBack callBack) {
        if (conversation == null || message == null || message.getTIMMessage() == null) {
            if (callBack != null) {
                callBack.onError(TAG, -1, "no chat is open");
            }
            return;
        }
        message.setSelf(true);
        message.setRead(true);
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        conversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "sendMessage failed, code = " + code + ", desc = " + desc);
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setId(timMessage.getMsgId());
                if (message.getMsgKey() == null || message.getMsgKey().isEmpty()) {
                    message.setMsgKey(MessageInfoUtil.msgKeyOf(timMessage));
                }
                message.setMsgTime(timMessage.timestamp());
                message.setFromUser(timMessage.getSender());
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }
        });
    }

    /** Messages that arrived: those of the open chat go to the observer and are marked read. */
    public void onNewMessages(List<TIMMessage> msgs) {
        if (mCurrentConversation == null || msgs == null) {
            return;
        }
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = msg.getConversation();
            if (conversation == null || conversation.getType() != mCurrentConversation.getType()
                    || !conversation.getPeer().equals(mCurrentConversation.getPeer())) {
                continue;
            }
            List<MessageInfo> infos = MessageInfoUtil.TIMMessage2MessageInfo(msg, conversation.getType() == TIMConversationType.Group);
            mCurrentConversation.setReadMessage(msg, null);
            if (infos != null && mMessageObserver != null) {
                for (MessageInfo info : infos) {
                    info.setCurrentMessage(true);
                    mMessageObserver.onObservedNotify(info);
                }
            }
        }
    }
}
