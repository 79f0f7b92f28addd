package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 申请退款的应答，refundTotal 单位是分
 */
public class RefundBean implements JsonInterface {

    public String status;
    public String msg;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public double refundTotal;

        public double getRefundTotal() {
            return refundTotal;
        }
    }
}
