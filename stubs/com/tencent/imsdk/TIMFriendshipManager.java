// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: profile look-up, answered from the in-memory store (an unknown user gets an empty
// profile under their id).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public synchronized TIMUserProfile getProfile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (identifiers == null || identifiers.isEmpty()) {
            if (cb != null) {
                cb.onError(6017, "invalid identifiers");
            }
            return;
        }
        List<TIMUserProfile> result = new ArrayList<>();
        for (String id : identifiers) {
            result.add(getProfile(id));
        }
        if (cb != null) {
            cb.onSuccess(result);
        }
    }
}
