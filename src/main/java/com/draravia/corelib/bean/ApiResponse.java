package com.draravia.corelib.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The envelope of every server answer: status "ok" on success, a numeric code, a message and the
 * server time. Beans with a payload extend this and add their own res.
 */
public class ApiResponse implements JsonInterface {

    private String status;
    private int code;
    private String msg;
    private long tm;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTm() {
        return tm;
    }

    public boolean isSuccess() {
        // Same rule as BaseResponse: only the exact status "ok" counts.
        return "ok".equals(status);
    }
}
