/*
 * Holds a reply with msg, status, tm and a ResBean whose only field is the int stat. getMsg
 * replaces a null or empty message with a fixed error text.
 */
package com.draravia.ydd.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

public class RedStopPusheBean implements JsonInterface {

    public String msg;
    public ResBean res;
    public String status;
    public long tm;

    public String getMsg() {
        return TextUtils.isEmpty(msg) ? "请求出错" : msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * stat has no accessor and reads as 0 when absent.
         */
        public int stat;

    }
}
