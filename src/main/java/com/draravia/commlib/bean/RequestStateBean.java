package com.draravia.commlib.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The state part of a server answer, read before the caller parses the rest: RequestHelper turns a
 * login-expired code into a failure.
 */
public class RequestStateBean implements JsonInterface {

    private String status;
    private int code;
    private String msg;

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
