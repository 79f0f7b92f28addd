/*
 * Holds a response of msg, status and res, where res carries wx_nickname and the boolean wx_bind
 * through public fields with getters and setters over the same state.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class GetWxBindBean implements JsonInterface {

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

        public String wx_nickname;
        public boolean wx_bind;

        public String getWx_nickname() {
            return wx_nickname;
        }

        /**
         * The boolean getter takes the is prefix rather than get; wx_bind reads false until set,
         * so an unset value and an explicit false look the same.
         */
        public boolean isWx_bind() {
            return wx_bind;
        }

        public void setWx_bind(boolean wx_bind) {
            this.wx_bind = wx_bind;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }
    }
}
