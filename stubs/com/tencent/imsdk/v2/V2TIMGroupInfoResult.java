// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: one answer of a group info query.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final V2TIMGroupInfo groupInfo;

    public V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return 0;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
