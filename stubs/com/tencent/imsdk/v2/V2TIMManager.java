// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: V2 entry point.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMManager;

public class V2TIMManager {
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMManager INSTANCE = new V2TIMManager();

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
}
