package com.draravia.ydd.activity.login.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 可选择绑定的账号
 */
public class UserSelectBean implements JsonInterface {

    public long uid;
    public String nickname;
    public String avatar;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
