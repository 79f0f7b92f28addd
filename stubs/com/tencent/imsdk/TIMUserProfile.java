// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: a user's profile.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";
    private long role;

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getRole() {
        return role;
    }

    public void setRole(long role) {
        this.role = role;
    }
}
