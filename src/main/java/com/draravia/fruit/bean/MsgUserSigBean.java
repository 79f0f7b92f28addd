/*
 * Response whose ResBean carries one sig string, beside msg, status and tm; each value can be read
 * directly or through getters and setters that only read or write it.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 用户登录标识
 */
public class MsgUserSigBean implements JsonInterface {

    public String msg;
    public ResBean res;
    public String status;
    public long tm;

    public String getMsg() {
        return msg;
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
         * sig is stored and returned unchanged; nothing here checks its content.
         */
        public String sig;

        public String getSig() {
            return sig;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }
    }
}
