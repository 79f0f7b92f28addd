// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: a group's info.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String groupID;
    private String groupType = "";
    private String groupName = "";
    private String owner = "";
    private String notification = "";
    private int memberCount;

    public V2TIMGroupInfo(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        return owner;
    }

    void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
