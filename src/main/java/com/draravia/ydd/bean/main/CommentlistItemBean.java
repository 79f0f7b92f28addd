package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 商品评价
 */
public class CommentlistItemBean implements JsonInterface {

    public String nickname;
    public String avatar;
    public int grade;
    public String create_time;
    public String content;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGrade() {
        return grade;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
