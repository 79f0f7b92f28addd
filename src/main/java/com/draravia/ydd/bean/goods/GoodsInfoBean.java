/*
 * Holds one goods listing: name, images, shop, prices, coupon figures, commission amounts, sales
 * counts and a timestamp, mostly through plain getters and setters. A few getters derive their
 * result instead of returning a field. getSold_quantity chooses between the count and sales_tip.
 * getCouponPrice and getDate rebuild couponPrice and date from lowestPrice and tm on every call.
 * getCommission picks a field through isLeader. compareTo orders items by the day string from
 * getDate, so sorting depends on tm being set.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.album.AlbumGoodsBean;

import app.util.CommonUtils;
import app.util.DateUtils;

import java.util.List;

public class GoodsInfoBean implements JsonInterface, Comparable<GoodsInfoBean> {

    public long lowestPrice;

    public int sold_quantity;

    public String sales_tip;

    public long pea_amount;

    /**
     * goods_name, goods_image_url and goods_id start as empty strings, so they read as non-null
     * unless null is assigned to them later.
     */
    public String goods_name = "";

    public String goods_image_url = "";

    public String goods_id = "";

    public long mall_id;

    public String goods_thumbnail_url;

    public String mall_name;

    public int promotion_rate;

    /**
     * Not read back as stored: getCouponPrice overwrites it from lowestPrice each time it is
     * called.
     */
    public String couponPrice;

    public boolean has_coupon;

    public long coupon_end_time;

    public long coupon_start_time;

    public int min_group_price;

    public int coupon_remain_quantity;

    public long coupon_discount;

    public long coupon_min_order_amount;

    public boolean unsale = false;

    public int platform_type;

    public int coupon_total_quantity;

    public int min_normal_price;

    public List<String> goods_gallery_urls;

    /**
     * Stored as an int but returned by getCommission only when isLeader is true; otherwise
     * coupon_discount is returned in its place.
     */
    public int commission;

    public long price;

    public boolean isSelect = false;

    /**
     * Passed to DateUtils.formatUnixTime by getDate, so it also decides where this item falls in
     * compareTo ordering.
     */
    public long tm;

    /**
     * Acts as a cache of the formatted day; getDate replaces it from tm on every call, so a value
     * stored through setDate is not what getDate returns.
     */
    public String date;

    //团长佣金
    public long team_commission;

    public AlbumGoodsBean album;

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public List<String> getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
        this.goods_gallery_urls = goods_gallery_urls;
    }

    public boolean isUnsale() {
        return unsale;
    }

    public void setUnsale(boolean unsale) {
        this.unsale = unsale;
    }

    public int getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(int min_group_price) {
        this.min_group_price = min_group_price;
    }

    // Exact count below 1000, otherwise the sales tip text
    public String getSold_quantity() {
        if (sold_quantity > 0 && sold_quantity < 1000)
            return "" + sold_quantity;
        else
            return sales_tip;
    }

    public void setSold_quantity(int sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public long getPea_amount() {
        return pea_amount;
    }

    public void setPea_amount(long pea_amount) {
        this.pea_amount = pea_amount;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public int getMin_normal_price() {
        return min_normal_price;
    }

    public void setMin_normal_price(int min_normal_price) {
        this.min_normal_price = min_normal_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public long getMall_id() {
        return mall_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public void setGoods_thumbnail_url(String goods_thumbnail_url) {
        this.goods_thumbnail_url = goods_thumbnail_url;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public int getPromotion_rate() {
        return promotion_rate;
    }

    public void setPromotion_rate(int promotion_rate) {
        this.promotion_rate = promotion_rate;
    }

    public String getCouponPrice() {
        // Recomputed on every call by passing lowestPrice, widened to double, to
        // CommonUtils.formatFenAsYuan with 2 as the second argument; the result is also stored
        // into couponPrice.
        couponPrice = CommonUtils.formatFenAsYuan((double) lowestPrice, 2);
        return couponPrice;
    }

    public boolean isHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(boolean has_coupon) {
        this.has_coupon = has_coupon;
    }

    public long getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(long coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public long getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(long coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public long getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(long lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    /**
     * Returns commission when isLeader is true and coupon_discount otherwise. Because isLeader
     * here always returns false, this yields coupon_discount unless a subclass overrides isLeader.
     * For example, commission 30 and coupon_discount 500 give 500.
     */
    public long getCommission() {
        return isLeader() ? commission : coupon_discount;
    }

    public int getCoupon_remain_quantity() {
        return coupon_remain_quantity;
    }

    public void setCoupon_remain_quantity(int coupon_remain_quantity) {
        this.coupon_remain_quantity = coupon_remain_quantity;
    }

    public long getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(long coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public long getCoupon_min_order_amount() {
        return coupon_min_order_amount;
    }

    public void setCoupon_min_order_amount(long coupon_min_order_amount) {
        this.coupon_min_order_amount = coupon_min_order_amount;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public int getCoupon_total_quantity() {
        return coupon_total_quantity;
    }

    public void setCoupon_total_quantity(int coupon_total_quantity) {
        this.coupon_total_quantity = coupon_total_quantity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * Fixed to false in this class; it is public and non-final, so a subclass can override it to
     * make getCommission return commission instead.
     */
    public boolean isLeader() {
        return false;
    }

    public String getDate() {
        // The pattern gives a zero-padded year-month-day string, which is why plain string
        // comparison in compareTo follows day order.
        date = DateUtils.formatUnixTime(tm, "yyyy-MM-dd");
        return date;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public long getTeam_commission() {
        return team_commission;
    }

    public void setTeam_commission(long team_commission) {
        this.team_commission = team_commission;
    }

    public AlbumGoodsBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumGoodsBean album) {
        this.album = album;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int compareTo(GoodsInfoBean o) {
        // Compares only the formatted days, so two items with different tm on the same day compare
        // as 0. Otherwise String.compareTo on the "yyyy-MM-dd" strings sorts an earlier day before
        // a later one. Each side's getDate runs twice, reformatting tm every time.
        return !getDate().equals(o.getDate()) ?
                getDate().compareTo(o.getDate()) : 0;
    }
}
