// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named module base "a": an id and status values.
package com.tencent.liteav.basic.module;

import java.util.HashMap;
import java.util.Map;

public class a {
    private String id = "";
    private final Map<Integer, Object> status = new HashMap<>();

    public void setID(String id) {
        this.id = id == null ? "" : id;
    }

    public String getID() {
        return id;
    }

    public void clearID() {
        id = "";
    }

    public void setStatusValue(int key, Object value) {
        status.put(key, value);
    }
}
