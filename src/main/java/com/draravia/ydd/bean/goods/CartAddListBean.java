/*
 * Maps the cart reply that lists goods for the cart. The outer object holds code, msg and status,
 * plus res. ResBean carries money totals, coupon data and three lists: skuList of SkuListBean,
 * each wrapping a CartBean row, then cartRecommendGoods and availableCoupons. Every nested type is
 * static and only holds data, so nothing here computes totals or checks stock. Callers read values
 * as sent and must null-check res and each list, since these stay null when their keys are absent.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 购物车获取商品信息列表  bean
 */
public class CartAddListBean implements JsonInterface{

    /**
     * code : 0
     * msg : success
     * status : 1
     */

    public int code;
    /**
     * code is an int and status is text; the sample pairs code 0 and status 1 with msg success, so
     * test each value with its own type.
     */
    public String msg;
    public String status;
    public ResBean res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Every money field is a long defaulting to 0; the sample shows zeros everywhere except
     * freeCarriageNeed at 9900, so a 0 cannot be told apart from an absent key.
     */
    public static class ResBean {
        /**
         * realProductMoney : 0
         * couponCount : 0
         * usedProductCouponId : 0
         * freeCarriageNeed : 9900
         * packingFee : 0
         * couponMinimalPriceNeed : 0
         * couponMinimalName :
         * couponMinimalId : 0
         */

        public long realProductMoney;
        /**
         * A separate count; nothing ties it to availableCoupons.size(), so the two may disagree.
         */
        public int couponCount;
        /**
         * 0 in the sample; its matching name is usedProductCouponName, which the sample omits and
         * which therefore stays null.
         */
        public long usedProductCouponId;
        public long freeCarriageNeed;
        public long packingFee;
        /**
         * couponMinimalPriceNeed, couponMinimalName and couponMinimalId describe one coupon spread
         * over three fields; in the sample the id and amount are 0 and the name is empty.
         */
        public long couponMinimalPriceNeed;
        public String couponMinimalName;
        public long couponMinimalId;
        /**
         * One SkuListBean per SKU in the reply; iterate only after a null check, since the field
         * is null when the key is missing.
         */
        public List<SkuListBean> skuList;
        /**
         * Separate from skuList; nothing here removes goods already in the cart from it.
         */
        public List<RecommendGoods> cartRecommendGoods;
        public List<AvailableCouponBean> availableCoupons;
        public String usedProductCouponName;

        public List<AvailableCouponBean> getAvailableCoupons() {
            return availableCoupons;
        }

        public List<RecommendGoods> getCartRecommendGoods() {
            return cartRecommendGoods;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public long getCouponMinimalId() {
            return couponMinimalId;
        }

        public String getCouponMinimalName() {
            return couponMinimalName;
        }

        public long getCouponMinimalPriceNeed() {
            return couponMinimalPriceNeed;
        }

        public long getFreeCarriageNeed() {
            return freeCarriageNeed;
        }

        public long getPackingFee() {
            return packingFee;
        }

        public long getRealProductMoney() {
            return realProductMoney;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public long getUsedProductCouponId() {
            return usedProductCouponId;
        }

        public String getUsedProductCouponName() {
            return usedProductCouponName;
        }

        public void setAvailableCoupons(List<AvailableCouponBean> availableCoupons) {
            this.availableCoupons = availableCoupons;
        }

        public void setCartRecommendGoods(List<RecommendGoods> cartRecommendGoods) {
            this.cartRecommendGoods = cartRecommendGoods;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public void setCouponMinimalId(long couponMinimalId) {
            this.couponMinimalId = couponMinimalId;
        }

        public void setCouponMinimalName(String couponMinimalName) {
            this.couponMinimalName = couponMinimalName;
        }

        public void setCouponMinimalPriceNeed(long couponMinimalPriceNeed) {
            this.couponMinimalPriceNeed = couponMinimalPriceNeed;
        }

        public void setFreeCarriageNeed(long freeCarriageNeed) {
            this.freeCarriageNeed = freeCarriageNeed;
        }

        public void setPackingFee(long packingFee) {
            this.packingFee = packingFee;
        }

        public void setRealProductMoney(long realProductMoney) {
            this.realProductMoney = realProductMoney;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public void setUsedProductCouponId(long usedProductCouponId) {
            this.usedProductCouponId = usedProductCouponId;
        }

        public void setUsedProductCouponName(String usedProductCouponName) {
            this.usedProductCouponName = usedProductCouponName;
        }

        /**
         * Flattens SKU data beside a nested CartBean. goodsTitle, goodsThumbnailUrl and the spu
         * and sku ids appear at both levels, and the two copies are independent fields, so read
         * one level consistently.
         */
        public static class SkuListBean {
            /**
             * goodsTitle : wegoge
             * sku_amount : 0
             * realTotal : 0
             * realPay : 0
             * stock : -1
             * stockStatusDesc : 缺货
             * skuId : 9445
             * goodsName : 默认
             * stockStatus : 0
             * goodsPrice : 20000
             * goodsSpuId : 3587
             * memberPrice : 20000
             * goodsStatus : 1
             */

            public String goodsTitle;
            public CartBean cart;
            /**
             * A double, like stock and CartBean.skuAmount, while AddCartRequestBean takes an int
             * amount; casting 2.0 gives 2, and any fraction is dropped.
             */
            public double sku_amount;
            /**
             * realTotal and realPay are both longs and 0 in the sample; neither is computed here
             * from goodsPrice or the amount.
             */
            public long realTotal;
            public long realPay;
            /**
             * -1 in the sample, so stock can be negative; a test such as stock > 0 rejects -1,
             * while stock != 0 would accept it.
             */
            public double stock;
            public String goodsThumbnailUrl;
            public String stockStatusDesc;
            public String skuId;
            public String goodsName;
            /**
             * stockStatus is an int code and stockStatusDesc its text; both come from the reply,
             * and nothing here keeps them in step with stock.
             */
            public int stockStatus;
            /**
             * goodsPrice and memberPrice are separate longs, both 20000 in the sample, so code
             * choosing between them cannot rely on them differing.
             */
            public long goodsPrice;
            /**
             * A String here but a long in CartBean, so matching the two needs a conversion such as
             * String.valueOf(cart.goodsSpuId); parsing the String instead throws on non-numeric
             * text.
             */
            public String goodsSpuId;
            public long memberPrice;
            public int goodsStatus;

            public CartBean getCart() {
                return cart;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public long getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsSpuId() {
                return goodsSpuId;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public String getGoodsThumbnailUrl() {
                return goodsThumbnailUrl;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public long getMemberPrice() {
                return memberPrice;
            }

            public long getRealPay() {
                return realPay;
            }

            public long getRealTotal() {
                return realTotal;
            }

            public String getSkuId() {
                return skuId;
            }

            public double getSku_amount() {
                return sku_amount;
            }

            public double getStock() {
                return stock;
            }

            public int getStockStatus() {
                return stockStatus;
            }

            public String getStockStatusDesc() {
                return stockStatusDesc;
            }

            public void setCart(CartBean cart) {
                this.cart = cart;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsPrice(long goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setGoodsSpuId(String goodsSpuId) {
                this.goodsSpuId = goodsSpuId;
            }

            public void setGoodsStatus(int goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
                this.goodsThumbnailUrl = goodsThumbnailUrl;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            public void setMemberPrice(long memberPrice) {
                this.memberPrice = memberPrice;
            }

            public void setRealPay(long realPay) {
                this.realPay = realPay;
            }

            public void setRealTotal(long realTotal) {
                this.realTotal = realTotal;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setSku_amount(double sku_amount) {
                this.sku_amount = sku_amount;
            }

            public void setStock(double stock) {
                this.stock = stock;
            }

            public void setStockStatus(int stockStatus) {
                this.stockStatus = stockStatus;
            }

            public void setStockStatusDesc(String stockStatusDesc) {
                this.stockStatusDesc = stockStatusDesc;
            }

            /**
             * Holds the stored cart row for this SKU; in the sample its goodsSpuId 3587 and
             * goodsSkuId 9445 equal the outer goodsSpuId and skuId, but only as values, since
             * nothing here enforces it.
             */
            public static class CartBean {
                /**
                 * skuAmount : 0
                 * id : 1430
                 * shopId : 45
                 * goodsSpuId : 3587
                 * goodsSkuId : 9445
                 * cartStatus : 1
                 */

                public double skuAmount;
                /**
                 * 1430 in the sample, different from both goods ids, so it cannot stand in for the
                 * SKU or SPU id.
                 */
                public long id;
                public long shopId;
                public long goodsSpuId;
                public String goodsThumbnailUrl;
                public String goodsSkuId;
                /**
                 * 1 in the sample, alongside an amount of 0; its values have no named constants
                 * here.
                 */
                public int cartStatus;
                public String goodsTitle;

                public int getCartStatus() {
                    return cartStatus;
                }

                public String getGoodsSkuId() {
                    return goodsSkuId;
                }

                public long getGoodsSpuId() {
                    return goodsSpuId;
                }

                public String getGoodsThumbnailUrl() {
                    return goodsThumbnailUrl;
                }

                public String getGoodsTitle() {
                    return goodsTitle;
                }

                public long getId() {
                    return id;
                }

                public long getShopId() {
                    return shopId;
                }

                public double getSkuAmount() {
                    return skuAmount;
                }

                public void setCartStatus(int cartStatus) {
                    this.cartStatus = cartStatus;
                }

                public void setGoodsSkuId(String goodsSkuId) {
                    this.goodsSkuId = goodsSkuId;
                }

                public void setGoodsSpuId(long goodsSpuId) {
                    this.goodsSpuId = goodsSpuId;
                }

                public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
                    this.goodsThumbnailUrl = goodsThumbnailUrl;
                }

                public void setGoodsTitle(String goodsTitle) {
                    this.goodsTitle = goodsTitle;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setShopId(long shopId) {
                    this.shopId = shopId;
                }

                public void setSkuAmount(double skuAmount) {
                    this.skuAmount = skuAmount;
                }
            }
        }

        /**
         * Its four String fields match four of AddCartRequestBean's five constructor arguments, so
         * new AddCartRequestBean(goodsTitle, spuId, skuId, goodsThumbnailUrl, 1) builds a request.
         * That order puts spuId before skuId, and the caller must choose the amount.
         */
        public static class RecommendGoods{

            /**
             * goodsTitle : bb
             * skuId : 16264
             * spuId : 6306
             */

            public String goodsThumbnailUrl;
            public String goodsTitle;
            public String skuId;
            public String spuId;

            public String getGoodsThumbnailUrl() {
                return goodsThumbnailUrl;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getSpuId() {
                return spuId;
            }

            public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
                this.goodsThumbnailUrl = goodsThumbnailUrl;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }
        }

        /**
         * Carries only a name, with no id, so an entry cannot be matched to couponMinimalId or
         * usedProductCouponId by id; only names such as usedProductCouponName are available for
         * that.
         */
        public static class AvailableCouponBean{

            public String couponName;

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }
        }
    }
}
