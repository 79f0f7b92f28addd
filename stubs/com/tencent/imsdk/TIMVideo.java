// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: a video file of a video element.
package com.tencent.imsdk;

public class TIMVideo extends TIMMediaFile {
    private String type = "";
    private long duaration;
    private String identifier = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
