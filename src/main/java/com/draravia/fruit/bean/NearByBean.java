/*
 * Holds a flat set of values: msgId, uid, nickName, avatar, content, url, voicePath, length,
 * duration and unReadCount, each in a public field with a plain getter and setter and no nested
 * types. Nothing here reads one field to set another, so length and duration are kept
 * independently and need not agree.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class NearByBean  implements JsonInterface {

    public String msgId;
    public String uid;
    public String nickName;
    public String avatar;
    /**
     * length is a double and duration a long; nothing here converts one to the other or checks
     * their units.
     */
    public double length;
    public String url;
    public long duration;
    public String content;
    /**
     * unReadCount starts at 0 and changes only through its setter or a direct write, so any
     * counting up is left to callers.
     */
    public int unReadCount;
    public String voicePath;


    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }

    public double getLength() {
        return length;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getUrl() {
        return url;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
