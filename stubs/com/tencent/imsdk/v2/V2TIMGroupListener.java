// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: what a group tells its listeners (members coming and going, attributes changed).
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;

public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }

    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
