package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.repository.Impl.RepositoryImpl;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The signed-in user's conversation list, built from the IM conversations (title, unread count,
 * last message) and kept in mProvider, whose observers see every change. Pinned conversations
 * are kept in the per-user preferences file "top_conversion_list", key "top_list".
 */
public class ConversationManagerKit {
    private static final String TAG = ConversationManagerKit.class.getSimpleName();
    public static final String SP_NAME = "top_conversion_list";
    public static final String TOP_LIST = "top_list";
    private static ConversationManagerKit sInstance;

    public RepositoryImpl<ConversationInfo> mProvider = new RepositoryImpl<>("conversation");
    public HttpService mHttpService;

    public static synchronized ConversationManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationManagerKit();
        }
        return sInstance;
    }

    private ConversationManagerKit() {
    }

    public void setHttpService(HttpService httpService) {
        mHttpService = httpService;
    }

    public List<ConversationInfo> getConversationList() {
        return mProvider.getDataSource();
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
        Collections.sort(list);
        mProvider.mDataSource = list;
        mProvider.isInit = true;
        mProvider.notifyDataSource();
    }

    /** Conversations that changed: their entries are rebuilt and the list sorted again. */
    public void onRefreshConversation(List<TIMConversation> conversations) {
        if (!mProvider.isInit) {
            loadConversationData(false);
            return;
        }
        for (TIMConversation conversation : conversations) {
            ConversationInfo info = toConversationInfo(conversation);
            if (info == null) {
                mProvider.deleteData(conversationOf(conversation.getPeer()));
            } else {
                mProvider.addOrUpdate(info);
            }
        }
        Collections.sort(mProvider.mDataSource);
        mProvider.notifyDataSource();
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
        info.setTop(isTopConversation(conversation.getPeer()));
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
        if (mHttpService == null) {
            return null;
        }
        return mHttpService.getRemarkName(id);
    }

    /** Sets the entry's title to the remark the user gave the peer. */
    public void updateRemarkName(String id) {
        if (mHttpService == null) {
            try {
                mHttpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
            } catch (RuntimeException e) {
                TUIKitLog.e(TAG, "no http service: " + e.getMessage());
            }
        }
        ConversationInfo info = mProvider.findDataObjectS(conversationOf(id));
        String remark = remarkName(id);
        if (info != null && remark != null && !remark.isEmpty()) {
            info.setTitle(remark);
            mProvider.updateData(info);
        }
    }

    public int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo info : mProvider.getDataSource()) {
            total += info.getUnRead();
        }
        return total;
    }

    public boolean isTopConversation(String id) {
        return topList().contains(conversationOf(id));
    }

    public void setConversationTop(String id, boolean isTop) {
        SharedPreferences sp = preferences();
        if (sp == null) {
            return;
        }
        LinkedList<ConversationInfo> top = SharedPreferenceUtils.getListData(sp, TOP_LIST, ConversationInfo.class);
        ConversationInfo info = conversationOf(id);
        top.remove(info);
        if (isTop) {
            top.addFirst(info);
        }
        SharedPreferenceUtils.putListData(sp, TOP_LIST, top);
        ConversationInfo entry = mProvider.findDataObjectS(info);
        if (entry != null) {
            entry.setTop(isTop);
            Collections.sort(mProvider.mDataSource);
            mProvider.notifyDataSource();
        }
    }

    /** Deletes the conversation and its messages. */
    public void deleteConversation(String id, boolean isGroup) {
        TIMManager.getInstance().deleteConversation(isGroup ? TIMConversationType.Group : TIMConversationType.C2C, id);
        mProvider.deleteData(conversationOf(id));
    }

    public void destroyConversation() {
        mProvider.mDataSource = new ArrayList<>();
        mProvider.isInit = false;
    }

    private List<ConversationInfo> topList() {
        SharedPreferences sp = preferences();
        return sp == null ? new ArrayList<ConversationInfo>() : SharedPreferenceUtils.getListData(sp, TOP_LIST, ConversationInfo.class);
    }

    private SharedPreferences preferences() {
        Context context = TUIKit.getAppContext();
        return context == null ? null
                : context.getSharedPreferences(TIMManager.getInstance().getLoginUser() + SP_NAME, Context.MODE_PRIVATE);
    }

    private static ConversationInfo conversationOf(String id) {
        ConversationInfo info = new ConversationInfo();
        info.setId(id);
        return info;
    }
}
