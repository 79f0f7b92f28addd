/*
 * Holds one order response: a top-level envelope with a result code, message texts, a status
 * string, a success flag and a timestamp, plus a nested ResBean that carries the order's own
 * values. Both levels expose every value twice, as a public field and through a getter/setter
 * pair, so code may read or write either way and will see the same value. Neither class checks,
 * converts or derives anything, and each accessor only reads or writes its one field.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Primitive fields start at 0 or false and reference fields at null until assigned, so these
 * fields alone cannot tell a missing code, tm or success from an explicit 0 or false.
 */
public class LimitStateOrderBean implements JsonInterface {

    /**
     * code is numeric while status below is text; both are kept side by side and nothing here ties
     * one to the other.
     */
    public int code;
    public String detail;
    public String detailMessage;
    public String msg;
    /**
     * res is null until assigned; unlike MatchDescribeAppBean.getRes, the getter here returns the
     * field as it is and never creates an empty one.
     */
    public ResBean res;
    public String status;
    public boolean success;
    /**
     * tm is a long, so values beyond the int range fit here.
     */
    public long tm;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailMessage() {
        return detailMessage;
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

    public long getTm() {
        return tm;
    }

    /**
     * The boolean getter uses the is- prefix, the JavaBeans form for a boolean property, so
     * property-based tools see it as "success".
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * Order payload: every time value is kept as a String in whatever text form it arrives, and
     * amounts are split between int fields (orderNeedPay, orderTotal, transferBean,
     * userBeanAmount) and String fields (price, realPayBean), so arithmetic across them needs
     * parsing first.
     */
    public static class ResBean implements JsonInterface {
        public int billingType;
        public String cashLog;
        public String createdTime;
        public int feeType;
        public int gameType;
        /**
         * godId and matchId are ints, whereas id, num, messageId and userId are strings, so an
         * identifier beyond the int range will not fit godId or matchId.
         */
        public int godId;
        public String id; //订单id
        /**
         * createdTime, lastUpdatedTime, orderTime, payTime and the three service times are plain
         * strings; nothing here parses or orders them, so comparing two of them means parsing both
         * first.
         */
        public String lastUpdatedTime;
        public int matchId;
        public String mavatar; //大神头像
        public String mcity;
        public String messageId;
        public String mnickName; //大神昵称
        public String num;//订单号
        public int orderNeedPay;
        public String orderTime;
        public int orderTotal;  //金额
        public int orderType;  //订单类型
        public String payTime;
        public int playType;    //玩儿法类型
        /**
         * price is a String even though orderTotal is an int, so the two cannot be compared
         * without converting one side.
         */
        public String price;
        public String realPayBean;
        public String remark;
        public String serviceEndTime;
        public String serviceRealStartTime;
        public String serviceStartTime;
        /**
         * startNowAlertTime is an int, unlike the string time fields around it, so it does not
         * share their text format.
         */
        public int startNowAlertTime;
        /**
         * This status is an int while the outer bean's status is a String; they are separate
         * fields, and setting one leaves the other unchanged.
         */
        public int status;  //订单状态
        /**
         * statusFlow is held as one string; nothing here splits or interprets it.
         */
        public String statusFlow;
        public int transferBean;
        public int userBeanAmount;
        public String userId;


        /**
         * Each getter and setter below touches exactly one field with no checks, so a setter
         * accepts any value, including null for the String fields, and the matching getter returns
         * it unchanged.
         */
        public int getBillingType() {
            return billingType;
        }

        public String getCashLog() {
            return cashLog;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getFeeType() {
            return feeType;
        }

        public int getGameType() {
            return gameType;
        }

        public int getGodId() {
            return godId;
        }

        public String getId() {
            return id;
        }

        public String getLastUpdatedTime() {
            return lastUpdatedTime;
        }

        public int getMatchId() {
            return matchId;
        }

        public String getMavatar() {
            return mavatar;
        }

        public String getMcity() {
            return mcity;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getMnickName() {
            return mnickName;
        }

        public String getNum() {
            return num;
        }

        public int getOrderNeedPay() {
            return orderNeedPay;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getOrderTotal() {
            return orderTotal;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getPlayType() {
            return playType;
        }

        public String getPrice() {
            return price;
        }

        public String getRealPayBean() {
            return realPayBean;
        }

        public String getRemark() {
            return remark;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public String getServiceRealStartTime() {
            return serviceRealStartTime;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public int getStartNowAlertTime() {
            return startNowAlertTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusFlow() {
            return statusFlow;
        }

        public int getTransferBean() {
            return transferBean;
        }

        public int getUserBeanAmount() {
            return userBeanAmount;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Calling a setter has the same effect as assigning the public field directly; neither
         * path validates the value.
         */
        public void setBillingType(int billingType) {
            this.billingType = billingType;
        }

        public void setCashLog(String cashLog) {
            this.cashLog = cashLog;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setGodId(int godId) {
            this.godId = godId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastUpdatedTime(String lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public void setMavatar(String mavatar) {
            this.mavatar = mavatar;
        }

        public void setMcity(String mcity) {
            this.mcity = mcity;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMnickName(String mnickName) {
            this.mnickName = mnickName;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOrderNeedPay(int orderNeedPay) {
            this.orderNeedPay = orderNeedPay;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderTotal(int orderTotal) {
            this.orderTotal = orderTotal;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRealPayBean(String realPayBean) {
            this.realPayBean = realPayBean;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public void setServiceRealStartTime(String serviceRealStartTime) {
            this.serviceRealStartTime = serviceRealStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public void setStartNowAlertTime(int startNowAlertTime) {
            this.startNowAlertTime = startNowAlertTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusFlow(String statusFlow) {
            this.statusFlow = statusFlow;
        }

        public void setTransferBean(int transferBean) {
            this.transferBean = transferBean;
        }

        public void setUserBeanAmount(int userBeanAmount) {
            this.userBeanAmount = userBeanAmount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
