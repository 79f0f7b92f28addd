/*
 * Holds a response of msg, status and res, where res carries two nickname strings, qq_nickname and
 * wx_nickname, through public fields with getters and setters over the same state.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class WxBindBean implements JsonInterface {

    public String msg;
    public ResBean res;
    public String status;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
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

    public static class ResBean {

        /**
         * Both nicknames stay null until set; callers should check for null before showing or
         * comparing either one.
         */
        public String qq_nickname;
        public String wx_nickname;

        public String getQq_nickname() {
            return qq_nickname;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setQq_nickname(String qq_nickname) {
            this.qq_nickname = qq_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }
    }
}
