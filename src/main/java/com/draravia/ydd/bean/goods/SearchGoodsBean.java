/*
 * Holds one goods search result: id, name, image links, shop, sales_tip, prices, coupon discount,
 * saved amount, sold count, platform type, commission and pea_amount. Every getter returns its
 * field unchanged; there is no derived formatting, selection or ordering here.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class SearchGoodsBean implements JsonInterface {

    /**
     * Starts as null here, not as an empty string as in GoodsInfoBean.
     */
    public String goods_id;
    public String goods_thumbnail_url;
    public String goods_name;
    public String sales_tip;
    /**
     * lowestPrice, price, save_money and coupon_discount are doubles here, whereas GoodsInfoBean
     * keeps its matching price fields as longs, so moving values between the two types needs a
     * cast or conversion.
     */
    public double lowestPrice;
    public double price;
    public double save_money;
    public double coupon_discount;
    /**
     * Returned as a raw long by getSold_quantity, unlike GoodsInfoBean, where that getter falls
     * back to sales_tip; here a count of 0 comes back as 0.
     */
    public long sold_quantity;
    public String mall_name;
    public int platform_type;
    public String goods_image_url;
    /**
     * A plain long with a direct getter, not the isLeader-based choice that
     * GoodsInfoBean.getCommission makes.
     */
    public long commission;
    public long pea_amount;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public void setGoods_thumbnail_url(String goods_thumbnail_url) {
        this.goods_thumbnail_url = goods_thumbnail_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(double coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public long getSold_quantity() {
        return sold_quantity;
    }

    public void setSold_quantity(long sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public long getCommission() {
        return commission;
    }

    public void setCommission(long commission) {
        this.commission = commission;
    }

    public long getPea_amount() {
        return pea_amount;
    }

    public void setPea_amount(long pea_amount) {
        this.pea_amount = pea_amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSave_money() {
        return save_money;
    }

    public void setSave_money(double save_money) {
        this.save_money = save_money;
    }
}
