/*
 * Pages through the chat messages of one conversation, first from the local store and then from
 * the server, and hands each page to a single pending callback. LoadData starts from the newest
 * message, and LoadMoreData continues from a given message. Both set isLoading, so a new request
 * is dropped while one is in flight. The two sources share mIsMoreLocal and mIsMoreRemote, which
 * turn false when a page comes back short, so later calls skip a source that has run out. Each SDK
 * callback ends either in another page request or in completeTask, which clears the flag and the
 * callback.
 */
package com.tencent.qcloud.tim.uikit.restructure.chat;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryOperation;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.Collections;
import java.util.List;

public class ChatMsgRepositoryOperation implements RepositoryOperation<MessageInfo> {
    public String TAG = ChatMsgRepositoryOperation.class.getSimpleName();
    /**
     * Page size for both sources; a page with fewer messages than this marks that source as
     * exhausted.
     */
    static public int MSG_PAGE_COUNT = 20;
    public TIMConversation mCurrentConversation;
    public boolean mIsGroup;
    public boolean isLoading = false;
    public boolean mIsMoreLocal = true;
    public boolean mIsMoreRemote = true;
    public CallBack<List<MessageInfo>> mCallBack;

    public ChatMsgRepositoryOperation(TIMConversation mCurrentConversation, boolean mIsGroup) {
        this.mCurrentConversation = mCurrentConversation;
        this.mIsGroup = mIsGroup;
    }

    @Override
    public void LoadData(CallBack<List<MessageInfo>> callBack) {
        // Runs before the isLoading check, so unread messages are marked read even when this load
        // request is dropped.
        if (mCurrentConversation.getUnreadMessageNum() > 0) {
            //设置当前所有消息已读
            mCurrentConversation.setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    //失败
                    TUIKitLog.e(TAG, "loadChatMessages() setReadMessage failed, code = " + code + ", desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    TUIKitLog.d(TAG, "loadChatMessages() setReadMessage success");
                }
            });
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        mCallBack = callBack;
        if (mIsMoreLocal) {
            loadLocalChatMessages(null);
        } else if (mIsMoreRemote) {
            loadRemoteChatMessages(null);
        } else {
            // Both sources are exhausted, so the callback receives null rather than an empty list.
            completeTask(null);
        }
    }

    @Override
    public void LoadMoreData(Object object, CallBack<List<MessageInfo>> callBack) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        mCallBack = callBack;
        // A null anchor, or an object that is not a MessageInfo, makes the load start from the
        // newest message, the same as LoadData.
        TIMMessage message = (object != null && object instanceof MessageInfo) ? ((MessageInfo) object).getTIMMessage() : null;
        if (mIsMoreLocal) {
            loadLocalChatMessages(message);
        } else if (mIsMoreRemote) {
            loadRemoteChatMessages(message);
        } else {
            completeTask(null);
        }
    }


    private void loadLocalChatMessages(TIMMessage message) {
        mCurrentConversation.getLocalMessage(MSG_PAGE_COUNT, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                completeTask(null);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // For example, 12 messages against a page size of 20 ends local paging, so the
                // next call goes to the server.
                if (messages.size() < MSG_PAGE_COUNT) {
                    mIsMoreLocal = false;
                }

                // An empty local page falls straight through to the server, using the same anchor.
                if (messages.size() == 0) {
                    loadRemoteChatMessages(message);
                } else {
                    List<MessageInfo> messageInfos = MessageInfoUtil.TIMMessages2MessageInfos(messages, mIsGroup);
                    // If conversion leaves nothing to show and more local pages remain, the last
                    // raw message becomes the new anchor, and no callback fires yet.
                    if (mIsMoreLocal && (messageInfos == null || messageInfos.size() == 0)) {
                        //转换后没有可显示的消息，再加载更多
                        loadLocalChatMessages(messages.get(messages.size() - 1));
                        return;
                    }
                    //最近的消息列表，时间逆序
                    completeTask(messageInfos);

                }
            }
        });
    }

    private void loadRemoteChatMessages(TIMMessage message) {
        mCurrentConversation.getMessage(MSG_PAGE_COUNT, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                completeTask(null);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                if (messages.size() < MSG_PAGE_COUNT) {
                    mIsMoreRemote = false;
                }
                // An empty remote page leaves this null, so the caller gets null.
                List<MessageInfo> messageInfos = null;
                if (messages.size() != 0) {
                    messageInfos = MessageInfoUtil.TIMMessages2MessageInfos(messages, mIsGroup);
                    if (mIsMoreRemote && (messageInfos == null || messageInfos.size() == 0)) {
                        //转换后没有可显示的消息，再加载更多
                        loadRemoteChatMessages(messages.get(messages.size() - 1));
                        return;
                    }
                }
                completeTask(messageInfos);
            }
        });
    }


    private void completeTask(List<MessageInfo> mMessageInfos) {
        isLoading = false;
        if (mCallBack != null) {
            if(mMessageInfos!=null) {
                // Reverses the list in place, so the newest-first page from the SDK reaches the
                // caller in the opposite order.
                Collections.reverse(mMessageInfos);
            }
            mCallBack.onCallBack(mMessageInfos);
        }
        // The callback is dropped after one delivery, so a later completion reaches no earlier
        // caller.
        mCallBack=null;
    }
}
