/*
 * Response to a change of payment type. Status, a numeric code, msg and detail sit at the top
 * level, and res holds the resulting order as a typed ResBean instead of a string. Every member is
 * a public field with a matching getter and setter, so code may read or set it either way.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class ChangePayTypeBean implements JsonInterface {

    public String detail;
    public String status;
    /**
     * Kept apart from status, and nothing here ties the two together, so callers decide which one
     * to check.
     */
    public int code;
    public ResBean res;
    /**
     * There is no fallback here, so getMsg returns null when the data has no message.
     */
    public String msg;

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

    /**
     * Nested order record holding amounts, delivery details, contact data and ids.
     */
    public static class ResBean  implements JsonInterface {
        /**
         * 原始 订单总金额
         */
        public int rawOrderMoney;
        /**
         * 实付 订单总额
         */
        public int realOrderMoney;
        /**
         * 配送方式
         */
        public int receiveType;

        /**
         * 配送地址
         */
        public String address;
        /**
         * 接收地址
         *
         */
        public String receiveAddress;
        /**
         * 接收人姓名
         */
        public String receiveName;
        /**
         * 接收人电话
         */
        public String phoneNumber;
        /**
         * 备注
         */
        public String remark;
        /**
         * 商户ID
         */
        public int storeId;
        /**
         * 联合订单号
         * 字符串
         */
        public String unionOrderId;
        /**
         *
         * 第三方唯一订单号
         */
        public String clientOrderId;

        /**
         * address and receiveAddress are separate fields, and each is returned as stored.
         */
        public String getAddress() {
            return address;
        }

        public String getClientOrderId() {
            return clientOrderId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Amounts are ints, so they hold whole numbers only, and any unit or scale is set by the
         * data, not by this class.
         */
        public int getRawOrderMoney() {
            return rawOrderMoney;
        }

        /**
         * realOrderMoney may differ from rawOrderMoney, and this class does no arithmetic between
         * the two.
         */
        public int getRealOrderMoney() {
            return realOrderMoney;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getReceiveName() {
            return receiveName;
        }

        /**
         * Returned as sent, and its codes are not interpreted here.
         */
        public int getReceiveType() {
            return receiveType;
        }

        public String getRemark() {
            return remark;
        }

        public int getStoreId() {
            return storeId;
        }

        /**
         * Order ids are strings, so compare them with equals, not ==.
         */
        public String getUnionOrderId() {
            return unionOrderId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setClientOrderId(String clientOrderId) {
            this.clientOrderId = clientOrderId;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setRawOrderMoney(int rawOrderMoney) {
            this.rawOrderMoney = rawOrderMoney;
        }

        public void setRealOrderMoney(int realOrderMoney) {
            this.realOrderMoney = realOrderMoney;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * storeId is an int, unlike the string order ids.
         */
        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public void setUnionOrderId(String unionOrderId) {
            this.unionOrderId = unionOrderId;
        }
    }
}
