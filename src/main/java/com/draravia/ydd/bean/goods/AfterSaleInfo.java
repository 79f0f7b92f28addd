/*
 * Maps the after-sale detail reply. The outer object carries result flags and messages (code,
 * success, msg, status, detailMessage, detail) plus tm. The refund itself sits in res, a ResBean,
 * whose goodsInfo list holds one GoodsInfoBean per returned item. The error sample above has no
 * res, so res can stay null and must be checked before any refund data is read.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 售后详情 bean
 */

public class AfterSaleInfo implements JsonInterface  {

    /**
     * code : 0
     * success : false
     * detailMessage : 订单不存在
     * msg : error
     * tm : 1544180595
     * status : 0
     */

    public int code;
    /**
     * code and success are read separately; in the sample code is 0 while success is false, so a
     * zero code alone does not show that the call worked.
     */
    public boolean success;
    public String detailMessage;
    /**
     * A separate field from detailMessage; the sample fills only detailMessage, so detail may be
     * null.
     */
    public String detail;
    public ResBean res;
    public String msg;
    public long tm;
    /**
     * Text here, whereas ResBean.status is an int, so the two status values cannot be compared
     * directly.
     */
    public String status;

    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public String getMsg() {
        return msg;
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

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Every member is public and has an accessor; when a key is absent, the number fields stay 0
     * and the String and list fields stay null.
     */
    public static class ResBean {
        /**
         * unionOrderId : 1066251630832017408
         * status : -1
         * refundOrderCount : 1
         * refundMoney : 4300
         * refundApplyTime : 0
         * expireTime : 1544344191000
         * rejectReason :
         * refundReason : 不想要了
         * refundPictures : []
         */

        public String unionOrderId;
        /**
         * -1 in the sample; the code gives the values no names, so any check on status compares
         * raw ints.
         */
        public int status;
        public String servicePhone;
        public String shopPhone;
        public int refundOrderCount;
        /**
         * A long; the samples show refundMoney 4300 next to one item whose three prices are all
         * 4300.
         */
        public long refundMoney;
        public long refundApplyTime;
        /**
         * The sample expireTime has 13 digits against 10 for the outer tm, about 1000 times
         * larger, so the two are on different scales and need converting before any comparison.
         */
        public long expireTime;
        /**
         * Empty in the sample rather than absent, so test for empty text as well as null before
         * showing it.
         */
        public String rejectReason;
        public String refundReason;
        /**
         * The sample gives an empty list, so both an empty list and null (key missing) can occur.
         */
        public List<String> refundPictures;
        public List<GoodsInfoBean> goodsInfo;

        public long getExpireTime() {
            return expireTime;
        }

        public List<GoodsInfoBean> getGoodsInfo() {
            return goodsInfo;
        }

        public long getRefundApplyTime() {
            return refundApplyTime;
        }

        public long getRefundMoney() {
            return refundMoney;
        }

        public int getRefundOrderCount() {
            return refundOrderCount;
        }

        public List<String> getRefundPictures() {
            return refundPictures;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public int getStatus() {
            return status;
        }

        public String getUnionOrderId() {
            return unionOrderId;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public void setRefundApplyTime(long refundApplyTime) {
            this.refundApplyTime = refundApplyTime;
        }

        public void setRefundMoney(long refundMoney) {
            this.refundMoney = refundMoney;
        }

        public void setRefundOrderCount(int refundOrderCount) {
            this.refundOrderCount = refundOrderCount;
        }

        public void setRefundPictures(List<String> refundPictures) {
            this.refundPictures = refundPictures;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnionOrderId(String unionOrderId) {
            this.unionOrderId = unionOrderId;
        }

        /**
         * Holds one item of the refund; the three prices are read as sent, and nothing here
         * derives one from another, even though the sample has them equal.
         */
        public static class GoodsInfoBean {
            /**
             * goodsNum : 1
             * salePrice : 4300
             * rawPrice : 4300
             * realPrice : 4300
             * unionOrderId : 1066251630832017408
             * goodsName : ???
             */

            public String goodsImage;
            /**
             * goodsNum is an int count while the prices are longs; no field holds a line total, so
             * a caller computing one, for example 1 × 4300 = 4300, should widen the count to long.
             */
            public int goodsNum;
            public long salePrice;
            public long rawPrice;
            public long realPrice;
            /**
             * Same value as ResBean.unionOrderId in the sample; both are Strings, so compare them
             * with equals rather than ==.
             */
            public String unionOrderId;
            public String goodsName;

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public long getRawPrice() {
                return rawPrice;
            }

            public long getRealPrice() {
                return realPrice;
            }

            public long getSalePrice() {
                return salePrice;
            }

            public String getUnionOrderId() {
                return unionOrderId;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public void setRawPrice(long rawPrice) {
                this.rawPrice = rawPrice;
            }

            public void setRealPrice(long realPrice) {
                this.realPrice = realPrice;
            }

            public void setSalePrice(long salePrice) {
                this.salePrice = salePrice;
            }

            public void setUnionOrderId(String unionOrderId) {
                this.unionOrderId = unionOrderId;
            }
        }
    }
}
