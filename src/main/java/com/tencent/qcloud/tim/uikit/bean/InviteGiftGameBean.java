package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Reply of a game invite request: the order that the invite message carries, and the server
 * time.
 */
public class InviteGiftGameBean implements JsonInterface {
    public String status;
    public String msg;
    public long tm;
    public CustomMsgStringBean.MessageDataBean.ExtraMessageBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public long getTm() {
        return tm;
    }

    public CustomMsgStringBean.MessageDataBean.ExtraMessageBean getRes() {
        return res;
    }
}
