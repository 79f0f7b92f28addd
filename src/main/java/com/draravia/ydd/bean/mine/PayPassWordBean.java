/*
 * Holds a response of msg, status and res, where res carries a single pay_key string; every value
 * is a public field with a getter and setter over the same state.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class PayPassWordBean implements JsonInterface {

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
         * pay_key stays null until set, and getRes().getPay_key() also needs a null check on res
         * first.
         */
        public String pay_key;

        public String getPay_key() {
            return pay_key;
        }

        public void setPay_key(String pay_key) {
            this.pay_key = pay_key;
        }
    }
}
