package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 解锁私聊的应答
 */
public class UnLockChatBean implements JsonInterface {

    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
