/*
 * Describes a purchase to confirm: a long coupon, a store id string and a list of goods, each
 * naming a sku id, an spu id and a double skuAmount.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class ConfirmBuyBean implements JsonInterface {

    public long coupon;
    public String storeId;
    /**
     * getGoods and setGoods pass the same list reference through without copying, so changes made
     * on either side show up in this bean; the list is null until set.
     */
    public List<GoodsBean> goods;

    public long getCoupon() {
        return coupon;
    }

    public String getStoreId() {
        return storeId;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setCoupon(long coupon) {
        this.coupon = coupon;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean implements JsonInterface {

        public String skuId;
        public String spuId;
        /**
         * A double, so fractional amounts are allowed, and nothing here checks their sign or
         * range.
         */
        public double skuAmount;

        public double getSkuAmount() {
            return skuAmount;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSkuAmount(double skuAmount) {
            this.skuAmount = skuAmount;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

    }
}
