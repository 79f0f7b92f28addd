/*
 * Response wrapper holding status, message, a raw res string and tm, each read and written through
 * plain accessors.
 */
package com.draravia.ydd.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

public class BaseReseponseBean implements JsonInterface {

    public String status;
    public String msg;
    public String res;
    public long tm;


    public String getMsg() {
        // msg has no default here, so a missing message stays null, and isEmpty covers both null
        // and "" before the fixed fallback text is returned.
        if(TextUtils.isEmpty(msg)){
            return "请求出错";
        }
        return msg;
    }

    public String getRes() {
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

    public void setRes(String res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
}
