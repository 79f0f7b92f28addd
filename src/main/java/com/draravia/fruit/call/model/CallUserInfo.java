package com.draravia.fruit.call.model;

import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;

/**
 * 通话双方的信息，随 intent 传给通话页
 */
public class CallUserInfo implements JsonInterface, Serializable {

    public String userId;
    public String userAvatar;
    public String userName;

    public CallUserInfo() {
    }

    public CallUserInfo(String userId, String userAvatar, String userName) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }
}
