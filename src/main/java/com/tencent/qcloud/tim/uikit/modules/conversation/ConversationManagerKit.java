package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.conversation.ConversationRepository;
import com.tencent.qcloud.tim.uikit.service.HttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's conversation list, built from the IM conversations (title, unread count,
 * last message) and kept in the chat kit's ConversationRepository of that user, whose observers see
 * every change; the repository orders it (the custom user, pinned ones, the rest) and keeps the
 * pinned ones in the per-user preferences file "top_conversion_list", key "top_list".
 */
public class ConversationManagerKit {
    private static ConversationManagerKit sInstance;

    public HttpService mHttpService;

    public static synchronized ConversationManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationManagerKit();
        }
        return sInstance;
    }

    private ConversationManagerKit() {
    }

    /** The signed-in user's conversations. */
    public ConversationRepository provider() {
        return ConversationRepository.getInstance(TIMManager.getInstance().getLoginUser());
    }

    public void setHttpService(HttpService httpService) {
        mHttpService = httpService;
    }

    public List<ConversationInfo> getConversationList() {
        return provider().getDataSource();
    }

    /** Rebuilds the whole list from the IM conversations. */
    public void loadConversationData(boolean isRefresh) {
        List<ConversationInfo> list = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = toConversationInfo(conversation);
            if (info != null) {
                list.add(info);
            }
        }
        provider().setDataSource(list);
    }

    /** Conversations that changed: the list is built again. */
    public void onRefreshConversation(List<TIMConversation> conversations) {
        loadConversationData(false);
    }

    private ConversationInfo toConversationInfo(TIMConversation conversation) {
        TIMMessage lastMsg = conversation.getLastMsg();
        if (lastMsg == null || conversation.getType() == TIMConversationType.System) {
            return null;
        }
        ConversationInfo info = new ConversationInfo();
        info.setId(conversation.getPeer());
        info.setGroup(conversation.getType() == TIMConversationType.Group);
        info.setUnRead((int) conversation.getUnreadMessageNum());
        List<MessageInfo> infos = MessageInfoUtil.TIMMessage2MessageInfo(lastMsg, info.isGroup());
        if (infos != null && !infos.isEmpty()) {
            info.setLastMessage(infos.get(infos.size() - 1));
        }
        info.setLastMessageTime(lastMsg.timestamp());
        String title = remarkName(conversation.getPeer());
        if (title == null || title.isEmpty()) {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().getProfile(conversation.getPeer());
            title = profile.getNickName();
            if (profile.getFaceUrl() != null && !profile.getFaceUrl().isEmpty()) {
                info.getIconUrlList().add(profile.getFaceUrl());
            }
        }
        info.setTitle(title == null || title.isEmpty() ? conversation.getPeer() : title);
        return info;
    }

    private String remarkName(String id) {
        HttpService service = mHttpService != null ? mHttpService : provider().httpService;
        return service == null ? null : service.getRemarkName(id);
    }

    /** Sets the entry's title to the remark the user gave the peer. */
    public void updateRemarkName(String id) {
        ConversationInfo info = provider().findConversationInfo(id);
        String remark = remarkName(id);
        if (info != null && remark != null && !remark.isEmpty()) {
            info.setTitle(remark);
            provider().onlyUpdate(info);
        }
    }

    public int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo info : provider().getDataSource()) {
            total += info.getUnRead();
        }
        return total;
    }

    public boolean isTopConversation(String id) {
        return provider().mTopLinkedList.contains(conversationOf(id));
    }

    /** Pins the conversation (one in the list) or takes the pin away; the list is ordered again. */
    public void setConversationTop(String id, boolean isTop) {
        ConversationRepository repository = provider();
        if (!repository.isInit) {
            loadConversationData(false);
        }
        repository.handleTopData(id, isTop);
        loadConversationData(false);
    }

    /** Deletes the conversation and its messages. */
    public void deleteConversation(String id, boolean isGroup) {
        TIMManager.getInstance().deleteConversation(isGroup ? TIMConversationType.Group : TIMConversationType.C2C, id);
        provider().deleteConversation(id);
    }

    public void destroyConversation() {
        provider().mDataSource = new ArrayList<>();
        provider().isInit = false;
    }

    private static ConversationInfo conversationOf(String id) {
        ConversationInfo info = new ConversationInfo();
        info.setId(id);
        return info;
    }
}
