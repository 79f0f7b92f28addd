/*
 * Holds an order-creation result as public fields with trivial accessors: code, detail, msg and
 * status at the top, and a nested ResBean with two order ids, an address and two int fields.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class CreateOrder implements JsonInterface {

    public int code;
    public String detail;
    public String msg;
    /**
     * res is null until set, and ResBean is static, so it can be created and filled on its own.
     */
    public ResBean res;
    public String status;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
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

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean {

        /**
         * The ids are Strings while status and freeOrderEnable are ints; unset ints read 0, which
         * cannot be told apart from a real 0.
         */
        public String clientOrderId;
        public int freeOrderEnable;
        public int status;
        public String unionOrderId;
        public String address;

        public String getAddress() {
            return address;
        }

        public String getClientOrderId() {
            return clientOrderId;
        }

        public int getFreeOrderEnable() {
            return freeOrderEnable;
        }

        public int getStatus() {
            return status;
        }

        public String getUnionOrderId() {
            return unionOrderId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setClientOrderId(String clientOrderId) {
            this.clientOrderId = clientOrderId;
        }

        public void setFreeOrderEnable(int freeOrderEnable) {
            this.freeOrderEnable = freeOrderEnable;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnionOrderId(String unionOrderId) {
            this.unionOrderId = unionOrderId;
        }
    }
}
