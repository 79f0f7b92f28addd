/*
 * Describes one SKU of a goods item: ids, regular and member prices as whole-number longs, unit,
 * amount, consumed amount, weight, volume, name, remember_code, image and sku_code. Each field has
 * a getter and setter that return or store it unchanged, with no validation and no derived values.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class GoodsSpecBean implements JsonInterface {

    public int goods_sku_id;
    /**
     * A String, while goods_sku_id is an int, so the two ids cannot be compared or swapped without
     * conversion.
     */
    public String goods_attr_id;
    /**
     * A long, unlike amount and weight, which are doubles; no unit conversion happens anywhere in
     * this class.
     */
    public long goods_price;
    public long member_goods_price;
    public String sku_unit;
    /**
     * None of the fields has an initializer, so unset numbers stay at 0 or 0.0 and unset strings
     * stay null.
     */
    public double amount;
    public int consume_amount;
    public double weight;
    public int volume;
    public String sku_name;
    public String remember_code;
    public String sku_img;
    public String sku_code;

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public int getGoods_sku_id() {
        return goods_sku_id;
    }

    public void setGoods_sku_id(int goods_sku_id) {
        this.goods_sku_id = goods_sku_id;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public long getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(long goods_price) {
        this.goods_price = goods_price;
    }

    public long getMember_goods_price() {
        return member_goods_price;
    }

    public void setMember_goods_price(long member_goods_price) {
        this.member_goods_price = member_goods_price;
    }

    public String getSku_unit() {
        return sku_unit;
    }

    public void setSku_unit(String sku_unit) {
        this.sku_unit = sku_unit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getConsume_amount() {
        return consume_amount;
    }

    public void setConsume_amount(int consume_amount) {
        this.consume_amount = consume_amount;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getRemember_code() {
        return remember_code;
    }

    public void setRemember_code(String remember_code) {
        this.remember_code = remember_code;
    }

    public String getSku_img() {
        return sku_img;
    }

    public void setSku_img(String sku_img) {
        this.sku_img = sku_img;
    }


}
