/*
 * Holds an order-list result. The outer object carries detail, msg, code, status and a ResBean.
 * ResBean carries a total and a list of ListBean orders, and each ListBean can carry a list of
 * DetailBean line items. Most members are plain field accessors. Four ListBean getters compute
 * display text from receiveType, orderMainType and orderStatus: getAddress adds a prefix, and
 * getBtStatus, getBtStatus1 and getBtStatus2 choose button labels and store them in their fields,
 * so reading those public fields before the getter runs yields the initializer or an older value.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * Outer result; nothing here checks code against status or msg, and each keeps whatever was
 * assigned.
 */
public class YddOrderBean implements JsonInterface{

    public String detail;
    public String msg;
    /**
     * A primitive, so a missing value reads as 0; nothing here interprets it.
     */
    public int code;
    /**
     * Null until assigned, so callers must check it before reading the order list.
     */
    public ResBean res;
    public String status;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean implements JsonInterface{

        /**
         * Stored apart from list, so it need not match list.size(); a total of 25 with 10 listed
         * orders is kept as given.
         */
        public int total;
        /**
         * Null until assigned, unlike an empty list.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row; besides its raw fields it computes a prefixed address and up to three
         * button labels from receiveType, orderMainType and orderStatus.
         */
        public static class ListBean implements JsonInterface{

            public String userName;
            public String address;
            public String goodsImages;
            public String goodsName;
            public int goodsNum;
            public int userId;
            public String orderId;
            /**
             * An int, while receiveTime is a long; the two are never compared or converted here.
             */
            public int createTm;
            public int orderMainType;
            public int orderStatus;
            public String orderStatusDesc;
            /**
             * Order prices are ints, whereas DetailBean holds goodsPrice and actualPayPrice as
             * longs; nothing here sums detail lines into these totals.
             */
            public int realOrderPrice;
            public int realPayPrice;
            /**
             * A long, while the goods-list StoreInfoBean keeps store_id as an int.
             */
            public long storeId;
            public String shopName;
            public String shopImage;
            public int receiveType;
            public String avatar;
            public long receiveTime;
            public int freeOrderEnable;
            public int forFree;
            /**
             * Starts empty and is replaced by getBtStatus only when orderMainType is 1, so other
             * orders return this initializer or whatever setBtStatus stored.
             */
            public String btStatus = "";
            /**
             * Has no setter and is overwritten on every getBtStatus1 call, so a value assigned to
             * the public field lasts only until the next get.
             */
            public String btStatus1 = "";
            /**
             * Follows the same pattern as btStatus1 and is rewritten by every getBtStatus2 call.
             */
            public String btStatus2 = "";
            public String bonusStatusDesc;
            public String bonusUrl;
            public int bonusStatus;
            /**
             * Null when no detail lines were assigned.
             */
            public List<DetailBean> detailList;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            // receiveType 1 is self pickup, otherwise delivery
            public String getAddress() {
                // Example: receiveType 1 with address "A" gives "自提地址:A" (pickup address), while
                // any other value, such as 2, gives "收货地址:A" (delivery address); a null address
                // turns into the text null after the prefix.
                if (receiveType == 1) {
                    return "自提地址:" + address;
                } else {
                    return "收货地址:" + address;
                }
            }

            /**
             * Takes the raw address, while the getter's output already includes the prefix, so
             * passing that output back here would prefix it twice on the next get.
             */
            public void setAddress(String address) {
                this.address = address;
            }

            public String getGoodsImages() {
                return goodsImages;
            }

            public void setGoodsImages(String goodsImages) {
                this.goodsImages = goodsImages;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getCreateTm() {
                return createTm;
            }

            public void setCreateTm(int createTm) {
                this.createTm = createTm;
            }

            public int getOrderMainType() {
                return orderMainType;
            }

            public void setOrderMainType(int orderMainType) {
                this.orderMainType = orderMainType;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderStatusDesc() {
                return orderStatusDesc;
            }

            public void setOrderStatusDesc(String orderStatusDesc) {
                this.orderStatusDesc = orderStatusDesc;
            }

            public int getRealOrderPrice() {
                return realOrderPrice;
            }

            public void setRealOrderPrice(int realOrderPrice) {
                this.realOrderPrice = realOrderPrice;
            }

            public int getRealPayPrice() {
                return realPayPrice;
            }

            public void setRealPayPrice(int realPayPrice) {
                this.realPayPrice = realPayPrice;
            }

            public long getStoreId() {
                return storeId;
            }

            public void setStoreId(long storeId) {
                this.storeId = storeId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopImage() {
                return shopImage;
            }

            public void setShopImage(String shopImage) {
                this.shopImage = shopImage;
            }

            public int getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(long receiveTime) {
                this.receiveTime = receiveTime;
            }

            public int getFreeOrderEnable() {
                return freeOrderEnable;
            }

            public void setFreeOrderEnable(int freeOrderEnable) {
                this.freeOrderEnable = freeOrderEnable;
            }

            public int getForFree() {
                return forFree;
            }

            public void setForFree(int forFree) {
                this.forFree = forFree;
            }

            // Label of the main action button, derived from the order status
            public String getBtStatus() {
                // Example: orderMainType 1 with orderStatus 0 gives 立即支付 (pay now), and with
                // orderStatus 3 it gives 订单详情 (order details).
                if (orderMainType == 1) {
                    if (orderStatus == 0) {
                        btStatus = "立即支付";
                    } else {
                        btStatus = "订单详情";
                    }
                }
                    // When orderMainType is not 1 no branch runs and the stored value comes back,
                    // so a bean that once had type 1 keeps its last label after the type changes.
                    return btStatus;
            }

            /**
             * A stored value lasts only while orderMainType is not 1, because the getter
             * overwrites it otherwise.
             */
            public void setBtStatus(String btStatus) {
                this.btStatus = btStatus;
            }

            /**
             * Secondary label, recomputed and stored on every call; only orderMainType 1 can give
             * text, and any other type gives an empty string.
             */
            public String getBtStatus1() {
                if (orderMainType == 1) {
                    // Status 0 gives 取消订单 (cancel order) and status 1 gives 申请退款 (request refund).
                    if (orderStatus == 0) {
                        btStatus1 = "取消订单";
                    } else if (orderStatus == 1) {
                        btStatus1 = "申请退款";
                    } else if (orderStatus == 3 || orderStatus == 10) {
                        btStatus1 = "确认收货";
                    } else if (orderStatus == 19) {
                        btStatus1 = "仲裁中";
                    } else {
                        btStatus1 = "";
                    }
                } else {
                    btStatus1 = "";
                }
                return btStatus1;
            }

            /**
             * Ignores orderMainType, so it can give a label where getBtStatus1 gives none;
             * statuses 3, 4 and 10 give 再来一单 (order again), so type 1 with status 3 shows both
             * 确认收货 and 再来一单.
             */
            public String getBtStatus2() {
                if (orderStatus == 4 || orderStatus == 3 || orderStatus == 10) {
                    btStatus2 = "再来一单";
                } else {
                    btStatus2 = "";
                }
                return btStatus2;
            }

            public String getBonusStatusDesc() {
                return bonusStatusDesc;
            }

            public void setBonusStatusDesc(String bonusStatusDesc) {
                this.bonusStatusDesc = bonusStatusDesc;
            }

            public String getBonusUrl() {
                return bonusUrl;
            }

            public void setBonusUrl(String bonusUrl) {
                this.bonusUrl = bonusUrl;
            }

            public int getBonusStatus() {
                return bonusStatus;
            }

            public void setBonusStatus(int bonusStatus) {
                this.bonusStatus = bonusStatus;
            }
            /**
             * Returns the stored list reference, which is null when never set.
             */
            public List<DetailBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * One line item of an order; unlike the other nested types it does not implement
             * JsonInterface, and it derives no values.
             */
            public static class DetailBean {

                public String goodsSkuId;
                public String goodsSkuName;
                /**
                 * A double, so fractional quantities are kept, unlike goodsNum on the order row,
                 * which is an int.
                 */
                public double goodsSkuNumber;
                public String goodsSpuId;
                public String goodsSpuName;
                /**
                 * A long, like actualPayPrice, while the order-level prices are ints, so values
                 * above 2147483647 fit here but not there.
                 */
                public long goodsPrice;
                public String couponId;
                public long actualPayPrice;

                public String getGoodsSkuId() {
                    return goodsSkuId;
                }

                public void setGoodsSkuId(String goodsSkuId) {
                    this.goodsSkuId = goodsSkuId;
                }

                public String getGoodsSkuName() {
                    return goodsSkuName;
                }

                public void setGoodsSkuName(String goodsSkuName) {
                    this.goodsSkuName = goodsSkuName;
                }

                public double getGoodsSkuNumber() {
                    return goodsSkuNumber;
                }

                public void setGoodsSkuNumber(double goodsSkuNumber) {
                    this.goodsSkuNumber = goodsSkuNumber;
                }

                public String getGoodsSpuId() {
                    return goodsSpuId;
                }

                public void setGoodsSpuId(String goodsSpuId) {
                    this.goodsSpuId = goodsSpuId;
                }

                public String getGoodsSpuName() {
                    return goodsSpuName;
                }

                public void setGoodsSpuName(String goodsSpuName) {
                    this.goodsSpuName = goodsSpuName;
                }

                public long getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(long goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                public long getActualPayPrice() {
                    return actualPayPrice;
                }

                public void setActualPayPrice(long actualPayPrice) {
                    this.actualPayPrice = actualPayPrice;
                }
            }
        }
    }
}
