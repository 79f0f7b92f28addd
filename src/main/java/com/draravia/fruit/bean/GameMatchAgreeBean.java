/*
 * Holds a reply that reports its result several ways at once: an int code, a boolean success and a
 * String status, plus msg, detail and detailMessage. It also carries a res record of order and
 * match fields. Nothing in the class ties these indicators together, so each one is set and read
 * on its own, and a caller must choose which to rely on. Both levels implement JsonInterface and
 * expose every field publicly as well as through accessors.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class GameMatchAgreeBean implements JsonInterface {

    public int code;
    /**
     * Typed Object, unlike the String detail beside it, so it holds whatever value it is given,
     * and callers must check its type before using it.
     */
    public Object detailMessage;
    public String detail;
    public String msg;
    public ResBean res;
    public String status;
    /**
     * Read through isSuccess, the JavaBeans getter form for a boolean. When never set it reads
     * false, which can't be told apart from an explicit false.
     */
    public boolean success;
    /**
     * A long that reads 0 when never set.
     */
    public long tm;

    /**
     * Sits apart from the other getters but works the same way, returning detail without falling
     * back to msg or detailMessage.
     */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public Object getDetailMessage() {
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

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetailMessage(Object detailMessage) {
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
     * Every Object-typed field here has no fixed type and keeps whatever it is given, so code
     * reading one must test it with instanceof before casting. These are cashLog, lastUpdatedTime,
     * opponentAvatar, payTime, realPayBean, remark, serviceEndTime, serviceRealStartTime,
     * startNowAlertTime and transferBean.
     */
    public static class ResBean implements JsonInterface {

        public int billingType;
        public Object cashLog;
        /**
         * createdTime, orderTime and serviceStartTime are long primitives that read 0 when unset.
         * lastUpdatedTime, payTime, serviceEndTime, serviceRealStartTime and startNowAlertTime are
         * Object and read null, so the second group must be converted before it can be compared
         * with the first.
         */
        public long createdTime;
        public int feeType;
        public int gameType;
        public long godId;
        /**
         * id is a long while matchId is an int, so the two fit one variable type only after
         * matchId is widened.
         */
        public long id;
        public Object lastUpdatedTime;
        public int matchId;
        public int num;
        public Object opponentAvatar;
        /**
         * orderNeedPay, orderTotal, price and userBeanAmount are plain ints. The class computes
         * nothing from them, so any relation between them rests on the code that fills them.
         */
        public int orderNeedPay;
        public long orderTime;
        public int orderTotal;
        public int orderType;
        public Object payTime;
        public int playType;
        public int price;
        public Object realPayBean;
        public Object remark;
        public Object serviceEndTime;
        public Object serviceRealStartTime;
        public long serviceStartTime;
        public Object startNowAlertTime;
        /**
         * This int status is separate from the outer String status, and setting one never changes
         * the other.
         */
        public int status;
        /**
         * A String kept next to the int status with no link between the two in this class.
         */
        public String statusFlow;
        public Object transferBean;
        public int userBeanAmount;
        public long userId;

        public int getBillingType() {
            return billingType;
        }

        public Object getCashLog() {
            return cashLog;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getFeeType() {
            return feeType;
        }

        public int getGameType() {
            return gameType;
        }

        public long getGodId() {
            return godId;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns an Object, so a caller that expects a number or a string must check the type
         * first.
         */
        public Object getLastUpdatedTime() {
            return lastUpdatedTime;
        }

        public int getMatchId() {
            return matchId;
        }

        public int getNum() {
            return num;
        }

        public Object getOpponentAvatar() {
            return opponentAvatar;
        }

        public int getOrderNeedPay() {
            return orderNeedPay;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public int getOrderTotal() {
            return orderTotal;
        }

        public int getOrderType() {
            return orderType;
        }

        /**
         * Returns whatever was stored, which may be null or any type, unlike the long orderTime.
         */
        public Object getPayTime() {
            return payTime;
        }

        public int getPlayType() {
            return playType;
        }

        public int getPrice() {
            return price;
        }

        public Object getRealPayBean() {
            return realPayBean;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getServiceEndTime() {
            return serviceEndTime;
        }

        public Object getServiceRealStartTime() {
            return serviceRealStartTime;
        }

        /**
         * A primitive long, so an unset start time reads 0 rather than null.
         */
        public long getServiceStartTime() {
            return serviceStartTime;
        }

        public Object getStartNowAlertTime() {
            return startNowAlertTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusFlow() {
            return statusFlow;
        }

        public Object getTransferBean() {
            return transferBean;
        }

        public int getUserBeanAmount() {
            return userBeanAmount;
        }

        public long getUserId() {
            return userId;
        }

        public void setBillingType(int billingType) {
            this.billingType = billingType;
        }

        public void setCashLog(Object cashLog) {
            this.cashLog = cashLog;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setGodId(long godId) {
            this.godId = godId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLastUpdatedTime(Object lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOpponentAvatar(Object opponentAvatar) {
            this.opponentAvatar = opponentAvatar;
        }

        public void setOrderNeedPay(int orderNeedPay) {
            this.orderNeedPay = orderNeedPay;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderTotal(int orderTotal) {
            this.orderTotal = orderTotal;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRealPayBean(Object realPayBean) {
            this.realPayBean = realPayBean;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setServiceEndTime(Object serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public void setServiceRealStartTime(Object serviceRealStartTime) {
            this.serviceRealStartTime = serviceRealStartTime;
        }

        public void setServiceStartTime(long serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public void setStartNowAlertTime(Object startNowAlertTime) {
            this.startNowAlertTime = startNowAlertTime;
        }

        /**
         * Writes only the nested int status and leaves the outer String status untouched.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusFlow(String statusFlow) {
            this.statusFlow = statusFlow;
        }

        public void setTransferBean(Object transferBean) {
            this.transferBean = transferBean;
        }

        public void setUserBeanAmount(int userBeanAmount) {
            this.userBeanAmount = userBeanAmount;
        }

        /**
         * Stores the value as given, and nothing checks it against godId or id.
         */
        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
