/*
 * Carries one add-to-cart request. Unlike the beans around it, it implements Serializable rather
 * than JsonInterface, and it is filled through a five-argument constructor, with setters to change
 * values afterwards.
 */
package com.draravia.ydd.bean.goods;

import java.io.Serializable;

public class AddCartRequestBean implements Serializable {

    /**
     * goodsTitle : oion
     * spuId : 4899
     * skuId : 11001
     * skuAmount : 1
     */

    public String goodsTitle;
    public String spuId;
    public String skuId;
    public String goodsThumbnailUrl;
    /**
     * An int here, while the cart reply's sku_amount and CartBean.skuAmount are doubles, so
     * copying from those needs a cast that drops any fraction.
     */
    public int skuAmount;

    /**
     * Arguments follow field order: title, spuId, skuId, thumbnail URL, amount; spuId and skuId
     * are both Strings, so passing them swapped still compiles.
     */
    public AddCartRequestBean(String goodsTitle, String spuId, String skuId, String goodsThumbnailUrl, int skuAmount) {
        this.goodsTitle = goodsTitle;
        this.spuId = spuId;
        this.skuId = skuId;
        this.goodsThumbnailUrl = goodsThumbnailUrl;
        this.skuAmount = skuAmount;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getSkuAmount() {
        return skuAmount;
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

    public void setSkuAmount(int skuAmount) {
        this.skuAmount = skuAmount;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
