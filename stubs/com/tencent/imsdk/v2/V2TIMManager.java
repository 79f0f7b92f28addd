// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: V2 entry point.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final List<V2TIMGroupListener> GROUP_LISTENERS = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * No server here: the group (its type, name and the signed-in user as owner) exists only in
     * memory; an empty groupID gets a generated one.
     */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        String id = groupID == null || groupID.isEmpty() ? "group_" + System.currentTimeMillis() : groupID;
        V2TIMGroupInfo info = GROUP_MANAGER.info(id);
        info.setGroupType(groupType);
        info.setGroupName(groupName);
        info.setOwner(TIMManager.getInstance().getLoginUser());
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !GROUP_LISTENERS.contains(listener)) {
            GROUP_LISTENERS.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        GROUP_LISTENERS.remove(listener);
    }

    /** The app's client joins the group: it gets the group's messages from now on. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        TIMManager.getInstance().joinGroup(groupID, toTim(callback));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        TIMManager.getInstance().quitGroup(groupID, toTim(callback));
    }

    private static TIMCallBack toTim(final V2TIMCallback callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    /** Stand-in only: tells the group's listeners that a user (of any client) came or went. */
    public static void memberChanged(String groupID, String userID, boolean entered) {
        V2TIMGroupInfo info = GROUP_MANAGER.info(groupID);
        info.setMemberCount(Math.max(0, info.getMemberCount() + (entered ? 1 : -1)));
        V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo(userID, TIMFriendshipManager.getInstance().getProfile(userID).getNickName());
        for (V2TIMGroupListener listener : GROUP_LISTENERS) {
            if (entered) {
                List<V2TIMGroupMemberInfo> members = new ArrayList<>();
                members.add(member);
                listener.onMemberEnter(groupID, members);
            } else {
                listener.onMemberLeave(groupID, member);
            }
        }
    }

    static void attributesChanged(String groupID, Map<String, String> attributes) {
        for (V2TIMGroupListener listener : GROUP_LISTENERS) {
            listener.onGroupAttributeChanged(groupID, attributes);
        }
    }
}
