/*
 * Holds a payment info reply with code, msg, status and tm at the top level, plus a nested ResBean
 * that declares no members. As a result, res carries no data beyond being null or not.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class PayInfoBean implements JsonInterface {

    /**
     * code is a String here, whereas PublicBean keeps its code as an int.
     */
    public String code;
    public ResBean res;
    public String msg;
    public String status;
    public long tm;
    public String getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
    public void setStatus(String status) {
        this.status = status;
    }


    public static class ResBean {
    }
}
