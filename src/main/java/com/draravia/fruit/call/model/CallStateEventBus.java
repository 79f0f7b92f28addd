package com.draravia.fruit.call.model;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 通话信令，msgData 是信令的 json，callState 是信令类型
 */
public class CallStateEventBus implements JsonInterface {

    private final int callState;
    private final String msgData;

    public CallStateEventBus(int callState, String msgData) {
        this.callState = callState;
        this.msgData = msgData;
    }

    public int getCallState() {
        return callState;
    }

    public String getMsgData() {
        return msgData;
    }
}
