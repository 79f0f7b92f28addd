/*
 * Wraps one recommended store: the outer object only holds store_info, and StoreInfoBean carries
 * the store's address parts, coordinates, delivery and fee figures, opening data, ratings and
 * image links. Every getter returns its field and every setter overwrites it; nothing validates or
 * derives a value, including distence, which is stored rather than computed from latitude and
 * longitude. Object fields stay null until set and numbers stay 0, so a missing list and an empty
 * list look different to callers.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * Outer wrapper with one field, so callers reach store data through getStore_info first.
 */
public class RecommendStoreBean implements JsonInterface{

    /**
     * Null when absent; reading any store detail needs a check here first.
     */
    public StoreInfoBean store_info;

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    /**
     * Has a String field also named store_info, so getStore_info on this inner class returns text,
     * while the same getter name on the outer class returns this object.
     */
    public static class StoreInfoBean implements JsonInterface{

        /**
         * Address pieces province, city, area and street are kept as separate Strings; no method
         * here joins them or checks them against store_address.
         */
        public String       area;
        /**
         * business_desc is a single String while business_desc_v2 below is a list; both are kept
         * and neither is filled from the other.
         */
        public String       business_desc;
        /**
         * 现在有用
         **/
        public List<String> business_desc_v2;

        /**
         * Free text; the class does not parse it, and business_status is stored independently of
         * it.
         */
        public String       business_hours;
        /**
         * false when never set, and never derived from business_hours.
         */
        public boolean      business_status;
        public String       city;

        /**
         * An int code whose values are not defined in this class.
         */
        public int          cooperation_type;

        /**
         * A String id, unlike store_service_id, which is an int.
         */
        public String       customer_service_uid;
        /**
         * 运费
         */
        public int          delivery_money;
        /**
         * 预约配送时间
         */
        public int          delivery_time;

        /**
         * 店家距用户的距离，用于用户的坐标进行计算
         */
        public double       distence;
        /**
         * 免费配送费用门槛
         */
        public int          free_express_fee;

        /**
         * A single image string, as is store_imgs, while store_real_map holds a list.
         */
        public String       head_img;
        /**
         * 维度
         */
        public double       latitude;
        /**
         * 经度
         */
        public double       longitude;
        /**
         * 配送范围
         */
        public int          max_delivery_val;
        /**
         * 最低起送价
         */
        public int          min_order_amount;

        /**
         * Counts and money figures in this class are ints, while the cart beans store prices as
         * longs; int to long widens without loss, but going back overflows above 2147483647.
         */
        public int          month_sales_volume;

        /**
         * Stored alone; nothing relates it to min_order_amount or delivery_money.
         */
        public int          per_capita_money;

        /**
         * The number and popularity_tip are kept side by side; neither is derived from the other.
         */
        public int          popularity;

        /** 现在有用 **/
        public String       popularity_tip;

        public String       province;

        public String       store_address;

        /**
         * An int here, while ShoppingCartBean stores store_id as a long, so comparing the two
         * promotes this one to long.
         */
        public int          store_id;

        public String       store_imgs;

        /**
         * A String, not the StoreInfoBean of the same name held by the outer class.
         */
        public String       store_info;

        public String       store_name;

        public String       store_phone;

        public String       store_qr_url;

        /**
         * List of image strings; null when absent, and may also be empty.
         */
        public List<String> store_real_map;

        public int          store_service_id;

        /**
         * store_tema_info and store_tema_type are stored as a pair; no method ties the int code to
         * the text.
         */
        public String       store_tema_info;

        public int          store_tema_type;

        /** 现在有用 **/
        public List<String> store_tips;

        /**
         * An int code whose values are not defined in this class.
         */
        public int          store_type;

        public String       street;

        public String getArea() {
            return area;
        }

        public String getBusiness_desc() {
            return business_desc;
        }

        public List<String> getBusiness_desc_v2() {
            return business_desc_v2;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public boolean isBusiness_status() {
            return business_status;
        }

        public String getCity() {
            return city;
        }

        public int getCooperation_type() {
            return cooperation_type;
        }

        public String getCustomer_service_uid() {
            return customer_service_uid;
        }

        public int getDelivery_money() {
            return delivery_money;
        }

        public int getDelivery_time() {
            return delivery_time;
        }

        /**
         * Returns the stored distance only; the class never recalculates it when latitude or
         * longitude change.
         */
        public double getDistence() {
            return distence;
        }

        /**
         * Returned as stored; no method here decides whether delivery_money applies to an order.
         */
        public int getFree_express_fee() {
            return free_express_fee;
        }

        public String getHead_img() {
            return head_img;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * Returned as stored; nothing here compares it with distence.
         */
        public int getMax_delivery_val() {
            return max_delivery_val;
        }

        /**
         * Returned as stored; the class never checks an order total against it.
         */
        public int getMin_order_amount() {
            return min_order_amount;
        }

        public int getMonth_sales_volume() {
            return month_sales_volume;
        }

        public int getPer_capita_money() {
            return per_capita_money;
        }

        public int getPopularity() {
            return popularity;
        }

        public String getPopularity_tip() {
            return popularity_tip;
        }

        public String getProvince() {
            return province;
        }

        public String getStore_address() {
            return store_address;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getStore_imgs() {
            return store_imgs;
        }

        public String getStore_info() {
            return store_info;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_qr_url() {
            return store_qr_url;
        }

        public List<String> getStore_real_map() {
            return store_real_map;
        }

        public int getStore_service_id() {
            return store_service_id;
        }

        public String getStore_tema_info() {
            return store_tema_info;
        }

        public int getStore_tema_type() {
            return store_tema_type;
        }

        public List<String> getStore_tips() {
            return store_tips;
        }

        public int getStore_type() {
            return store_type;
        }

        public String getStreet() {
            return street;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBusiness_desc(String business_desc) {
            this.business_desc = business_desc;
        }

        public void setBusiness_desc_v2(List<String> business_desc_v2) {
            this.business_desc_v2 = business_desc_v2;
        }

        public void setBusiness_hours(String business_hours) {
            this.business_hours = business_hours;
        }

        public void setBusiness_status(boolean business_status) {
            this.business_status = business_status;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCooperation_type(int cooperation_type) {
            this.cooperation_type = cooperation_type;
        }

        public void setCustomer_service_uid(String customer_service_uid) {
            this.customer_service_uid = customer_service_uid;
        }

        public void setDelivery_money(int delivery_money) {
            this.delivery_money = delivery_money;
        }

        public void setDelivery_time(int delivery_time) {
            this.delivery_time = delivery_time;
        }

        /**
         * Does not touch latitude or longitude, and setting those does not update this value.
         */
        public void setDistence(double distence) {
            this.distence = distence;
        }

        public void setFree_express_fee(int free_express_fee) {
            this.free_express_fee = free_express_fee;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setMax_delivery_val(int max_delivery_val) {
            this.max_delivery_val = max_delivery_val;
        }

        public void setMin_order_amount(int min_order_amount) {
            this.min_order_amount = min_order_amount;
        }

        public void setMonth_sales_volume(int month_sales_volume) {
            this.month_sales_volume = month_sales_volume;
        }

        public void setPer_capita_money(int per_capita_money) {
            this.per_capita_money = per_capita_money;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public void setPopularity_tip(String popularity_tip) {
            this.popularity_tip = popularity_tip;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setStore_imgs(String store_imgs) {
            this.store_imgs = store_imgs;
        }

        public void setStore_info(String store_info) {
            this.store_info = store_info;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setStore_phone(String store_phone) {
            this.store_phone = store_phone;
        }

        public void setStore_qr_url(String store_qr_url) {
            this.store_qr_url = store_qr_url;
        }

        public void setStore_real_map(List<String> store_real_map) {
            this.store_real_map = store_real_map;
        }

        public void setStore_service_id(int store_service_id) {
            this.store_service_id = store_service_id;
        }

        public void setStore_tema_info(String store_tema_info) {
            this.store_tema_info = store_tema_info;
        }

        public void setStore_tema_type(int store_tema_type) {
            this.store_tema_type = store_tema_type;
        }

        public void setStore_tips(List<String> store_tips) {
            this.store_tips = store_tips;
        }

        public void setStore_type(int store_type) {
            this.store_type = store_type;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }
}
