package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import java.io.Serializable;

/**
 * 下单的商品规格和数量，随 intent 传给确认订单页
 */
public class SkuBean implements JsonInterface, Serializable {

    public String spuId;
    public String skuId;
    public double skuAmount;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public double getSkuAmount() {
        return skuAmount;
    }

    public void setSkuAmount(double skuAmount) {
        this.skuAmount = skuAmount;
    }
}
