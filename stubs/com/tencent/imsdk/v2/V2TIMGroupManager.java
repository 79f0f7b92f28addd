// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: groups: info and attributes kept in memory; a change of attributes goes to the group listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final Map<String, Map<String, String>> attributes = new HashMap<>();
    private final Map<String, V2TIMGroupInfo> infos = new HashMap<>();

    V2TIMGroupManager() {
    }

    public synchronized V2TIMGroupInfo info(String groupID) {
        V2TIMGroupInfo info = infos.get(groupID);
        if (info == null) {
            info = new V2TIMGroupInfo(groupID);
            infos.put(groupID, info);
        }
        return info;
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        if (groupIDList != null) {
            for (String id : groupIDList) {
                result.add(new V2TIMGroupInfoResult(info(id)));
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void setGroupAttributes(String groupID, HashMap<String, String> attrs, V2TIMCallback callback) {
        Map<String, String> changed;
        synchronized (this) {
            Map<String, String> map = attributes.get(groupID);
            if (map == null) {
                map = new HashMap<>();
                attributes.put(groupID, map);
            }
            if (attrs != null) {
                map.putAll(attrs);
            }
            changed = new HashMap<>(map);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        V2TIMManager.attributesChanged(groupID, changed);
    }

    /** All attributes when keys is null, else the named ones. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        HashMap<String, String> result = new HashMap<>();
        synchronized (this) {
            Map<String, String> map = attributes.get(groupID);
            if (map != null) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    if (keys == null || keys.contains(e.getKey())) {
                        result.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
