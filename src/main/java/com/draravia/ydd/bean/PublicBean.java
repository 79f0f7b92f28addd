/*
 * Holds a generic reply whose res is plain text, alongside status, msg, detail and an int code.
 * getMsg replaces a missing message with a fixed fallback.
 */
package com.draravia.ydd.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

public class PublicBean implements JsonInterface {

    public String status;
    public String res;
    public String msg;
    public String detail;
    public int code;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one yields the fallback text
     * and a caller never gets null from this getter.
     */
    public String getMsg() {
        return TextUtils.isEmpty(msg) ? "请求失败" : msg;
    }

    public String getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

}
