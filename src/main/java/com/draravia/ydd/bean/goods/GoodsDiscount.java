/*
 * Holds a priced-order result. The envelope carries code, detail, msg, status and tm, and ResBean
 * holds the money fields, the used coupon id and two lists: availableCoupons of CouponsBean and
 * skuList of SkuListBean. The amounts sit side by side as separate values, and none is recomputed
 * from the others here. CouponsBean also carries an isSelect flag that callers may flip; every
 * other member is a trivial accessor over a public field.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class GoodsDiscount implements JsonInterface {

    public int code;
    public String detail;
    public String msg;
    public ResBean res;
    public String status;
    public long tm;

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

    public long getTm() {
        return tm;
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

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean {

        /**
         * Every amount in ResBean is a long and holds whole numbers only. For example, a
         * rawOrderMoney of 1000 beside a discountAmount of 150 does not make realOrderMoney 850
         * here, since each value is stored as given.
         */
        public long carriage;
        /**
         * date is kept as a String, and no format is checked.
         */
        public String date;
        public long deductLuckyBeans;
        public long deduction;
        public long discountAmount;
        public int goodsType;
        public long packingFee;
        public long rawOrderMoney;
        public long realOrderMoney;
        public long realProductMoney;
        /**
         * storeServiceId is a String, unlike the long ids elsewhere in this class.
         */
        public String storeServiceId;
        public List<CouponsBean> availableCoupons;
        public List<SkuListBean> skuList;
        /**
         * usedProductCouponId is a plain long that reads 0 until set. Nothing links it to an entry
         * in availableCoupons or to a CouponsBean's isSelect flag.
         */
        public long usedProductCouponId;

        public List<CouponsBean> getAvailableCoupons() {
            return availableCoupons;
        }

        public long getCarriage() {
            return carriage;
        }

        public String getDate() {
            return date;
        }

        public long getDeductLuckyBeans() {
            return deductLuckyBeans;
        }

        public long getDeduction() {
            return deduction;
        }

        public long getDiscountAmount() {
            return discountAmount;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public long getPackingFee() {
            return packingFee;
        }

        public long getRawOrderMoney() {
            return rawOrderMoney;
        }

        public long getRealOrderMoney() {
            return realOrderMoney;
        }

        public long getRealProductMoney() {
            return realProductMoney;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public String getStoreServiceId() {
            return storeServiceId;
        }

        public long getUsedProductCouponId() {
            return usedProductCouponId;
        }

        public void setAvailableCoupons(List<CouponsBean> availableCoupons) {
            this.availableCoupons = availableCoupons;
        }

        public void setCarriage(long carriage) {
            this.carriage = carriage;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeductLuckyBeans(long deductLuckyBeans) {
            this.deductLuckyBeans = deductLuckyBeans;
        }

        public void setDeduction(long deduction) {
            this.deduction = deduction;
        }

        public void setDiscountAmount(long discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setPackingFee(long packingFee) {
            this.packingFee = packingFee;
        }

        public void setRawOrderMoney(long rawOrderMoney) {
            this.rawOrderMoney = rawOrderMoney;
        }

        public void setRealOrderMoney(long realOrderMoney) {
            this.realOrderMoney = realOrderMoney;
        }

        public void setRealProductMoney(long realProductMoney) {
            this.realProductMoney = realProductMoney;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public void setStoreServiceId(String storeServiceId) {
            this.storeServiceId = storeServiceId;
        }

        public void setUsedProductCouponId(long usedProductCouponId) {
            this.usedProductCouponId = usedProductCouponId;
        }

        /**
         * goodsImageUrl and goodsName are declared after the methods, which has no effect on how
         * they are stored or read.
         */
        public static class SkuListBean {

            public String couponName;
            public boolean coupon_status;
            /**
             * discount_amount is an int, while ResBean.discountAmount and
             * CouponsBean.discountAmount are longs, so copying a long value in needs a narrowing
             * cast that wraps past Integer.MAX_VALUE.
             */
            public int discount_amount;
            public long goodsPrice;
            public long id;
            public long memberPrice;
            /**
             * realPay, realPrice and realTotal are stored independently. For a sku_amount of 2 and
             * a realPrice of 300, the class does not set realTotal to 600; it only returns what
             * was set.
             */
            public long realPay;
            public long realPrice;
            public long realTotal;
            public String skuName;
            /**
             * sku_amount is a double, so it can hold fractional values, unlike the long price
             * fields.
             */
            public double sku_amount;
            /**
             * coupon_status and showDiscount are booleans with is-style getters, and both read
             * false until set.
             */
            public boolean showDiscount;

            public String getCouponName() {
                return couponName;
            }

            public int getDiscount_amount() {
                return discount_amount;
            }

            public long getGoodsPrice() {
                return goodsPrice;
            }

            public long getId() {
                return id;
            }

            public long getMemberPrice() {
                return memberPrice;
            }

            public long getRealPay() {
                return realPay;
            }

            public long getRealPrice() {
                return realPrice;
            }

            public long getRealTotal() {
                return realTotal;
            }

            public String getSkuName() {
                return skuName;
            }

            public double getSku_amount() {
                return sku_amount;
            }

            public boolean isCoupon_status() {
                return coupon_status;
            }

            public boolean isShowDiscount() {
                return showDiscount;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setCoupon_status(boolean coupon_status) {
                this.coupon_status = coupon_status;
            }

            public void setDiscount_amount(int discount_amount) {
                this.discount_amount = discount_amount;
            }

            public void setGoodsPrice(long goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMemberPrice(long memberPrice) {
                this.memberPrice = memberPrice;
            }

            public void setRealPay(long realPay) {
                this.realPay = realPay;
            }

            public void setRealPrice(long realPrice) {
                this.realPrice = realPrice;
            }

            public void setRealTotal(long realTotal) {
                this.realTotal = realTotal;
            }

            public void setShowDiscount(boolean showDiscount) {
                this.showDiscount = showDiscount;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public void setSku_amount(double sku_amount) {
                this.sku_amount = sku_amount;
            }

            public String goodsImageUrl;

            public String getGoodsImageUrl() {
                return goodsImageUrl;
            }

            public void setGoodsImageUrl(String goodsImageUrl) {
                this.goodsImageUrl = goodsImageUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String goodsName;
        }

        /**
         * CouponsBean describes one entry of availableCoupons. couponType and discountType are
         * ints with no values fixed here, and rebate is a float kept apart from discountAmount;
         * nothing here picks between the two.
         */
        public static class CouponsBean {

            /**
             * couponCondition is a long that nothing in this class compares against, and it reads
             * 0 until set.
             */
            public long couponCondition;
            public String couponName;
            public int couponType;
            public long discountAmount;
            public int discountType;
            public long goodsId;
            public long id;
            public float rebate;

            public long getCouponCondition() {
                return couponCondition;
            }

            public String getCouponName() {
                return couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public long getDiscountAmount() {
                return discountAmount;
            }

            public int getDiscountType() {
                return discountType;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public long getId() {
                return id;
            }

            public float getRebate() {
                return rebate;
            }

            public void setCouponCondition(long couponCondition) {
                this.couponCondition = couponCondition;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public void setDiscountAmount(long discountAmount) {
                this.discountAmount = discountAmount;
            }

            public void setDiscountType(int discountType) {
                this.discountType = discountType;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setRebate(float rebate) {
                this.rebate = rebate;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * By JavaBeans naming, isSelect and setSelect describe a property named select rather
             * than isSelect, the same split as in StoreScoresBean.
             */
            public boolean isSelect;

        }
    }
}
