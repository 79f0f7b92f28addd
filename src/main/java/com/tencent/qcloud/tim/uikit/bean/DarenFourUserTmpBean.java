/*
 * Holds one user's id, avatar, nickname, gender, online state and online text as public fields,
 * with a single five-argument constructor to fill them.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class DarenFourUserTmpBean implements JsonInterface {
    /**
     * As the only constructor, it removes Java's implicit no-argument constructor, so every
     * instance is created with these five values.
     */
    public DarenFourUserTmpBean(int uid, String avatar, String nickname, int gender, int online_stat) {
        this.uid = uid;
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.online_stat = online_stat;
        online_str = online_str;
    }

    public int uid;
    public String avatar;
    public String nickname;
    public int gender;
    public int online_stat;
    public String online_str;
}
