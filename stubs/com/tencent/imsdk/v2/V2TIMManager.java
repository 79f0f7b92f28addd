// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: V2 entry point.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }
}
