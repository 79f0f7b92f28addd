/*
 * Wraps a response whose payload is a map from string keys to string values, beside the status,
 * tm, detail, msg, code and success fields, each readable as a public field or through its getter
 * and setter.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.Map;

public class ListMarkBean implements JsonInterface{

    /**
     * getRes returns the stored map object itself, so changes made through it show in this bean,
     * and it is null until set.
     */
    public Map<String,String> res;
    public String status;
    public long tm;
    /**
     * detailMessage is typed Object, so it may hold any value; callers must check its runtime type
     * before casting.
     */
    public Object detailMessage;
    public String detail;
    public String msg;
    public int code;
    public boolean success;

    public Map<String, String> getRes() {
        return res;
    }

    public void setRes(Map<String, String> res) {
        this.res = res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public Object getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(Object detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
