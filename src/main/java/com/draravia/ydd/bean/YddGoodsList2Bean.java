/*
 * Holds a goods-list result in three nested levels. The outer object keeps a status string, a tm
 * long and a ResBean. ResBean keeps a total_count, one StoreInfoBean and a list of
 * YddGoodsInfoBean. StoreInfoBean keeps flat store attributes. Each type stores its values in
 * public fields and also has matching getters and setters that read and write those same fields
 * with no checks, so both paths see the same state. No method derives a value or needs a call
 * order, and any field never assigned keeps Java's default of null, 0, 0.0 or false.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import java.util.List;

/**
 * Top-level holder: callers reach the store through getRes().getStore_info() and the goods through
 * getRes().getGoods_list(), and each step can yield null when that level was never assigned.
 */
public class YddGoodsList2Bean implements JsonInterface {

    /**
     * Stays null until assigned, so code walking down to the store or the goods must check it
     * first.
     */
    public ResBean res;
    public String status;
    /**
     * A long, so values beyond the int range fit; nothing here reads or compares it.
     */
    public long tm;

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

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * Middle level that pairs one store record with its goods; the count and the list sit side by
     * side and are never reconciled.
     */
    public static class ResBean implements JsonInterface {

        /**
         * Kept apart from goods_list, so it need not equal the list size; for example, total_count
         * 40 with a list of 10 entries is stored unchanged.
         */
        public int total_count;
        /**
         * An object at this level, while StoreInfoBean has its own store_info field that is a
         * String, so the same name means different types at adjacent depths.
         */
        public StoreInfoBean store_info;
        /**
         * Null when never assigned, which differs from an empty list; callers that iterate it need
         * a null check.
         */
        public List<YddGoodsInfoBean> goods_list;

        /**
         * Returns the nested store object itself, not a copy, so changes made through it show up
         * in this bean.
         */
        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        /**
         * Hands back the stored list reference, so adding or removing entries through it edits
         * this bean's list.
         */
        public List<YddGoodsInfoBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes to that list
         * appear here.
         */
        public void setGoods_list(List<YddGoodsInfoBean> goods_list) {
            this.goods_list = goods_list;
        }
        /**
         * Flat record of store attributes with no derived values; every getter returns its field
         * and every setter overwrites it.
         */
        public static class StoreInfoBean implements JsonInterface {

            public String area;
            public String business_desc;
            /**
             * A primitive, so an unset value reads as false rather than null; its getter uses the
             * is prefix that JavaBeans conventions give boolean properties.
             */
            public boolean business_status;
            public String city;
            public int cooperation_type;
            public int customer_service_uid;
            /**
             * Money-like values here are ints, so they hold whole numbers only, up to 2147483647,
             * and cannot keep a fractional amount.
             */
            public int delivery_money;
            public int delivery_time;
            /**
             * Kept under this spelling, so renaming the field or its accessors changes the
             * property name that any name-based mapping sees.
             */
            public int distence;
            public String head_img;
            /**
             * Latitude and longitude are doubles, so fractional coordinates keep their fraction.
             */
            public double latitude;
            public double longitude;
            public int max_delivery_val;
            public int min_order_amount;
            public int month_sales_volume;
            public int per_capita_money;
            public int popularity;
            public String popularity_tip;
            public String province;
            public String store_address;
            /**
             * An int here, while order rows in YddOrderBean hold storeId as a long, so moving a
             * value from there into this field needs a narrowing cast.
             */
            public int store_id;
            /**
             * Typed as Object, so whatever is assigned is kept as it is; readers must test its
             * runtime type before casting.
             */
            public Object store_imgs;
            /**
             * A String, unlike ResBean.store_info one level up, which is a StoreInfoBean.
             */
            public String store_info;
            public String store_name;
            public String store_phone;
            public String store_qr_url;
            /**
             * Also an Object, so its runtime type must be checked the same way before use.
             */
            public Object store_real_map;
            public int store_service_id;
            public String store_tema_info;
            public int store_tema_type;
            /**
             * Null until set, which is distinct from an empty list.
             */
            public List<String> store_tips;
            public int store_type;
            public String street;
            public String business_hours;
            public int free_express_fee;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getBusiness_desc() {
                return business_desc;
            }

            public void setBusiness_desc(String business_desc) {
                this.business_desc = business_desc;
            }

            /**
             * Returns false for a bean whose flag was never set, since the field is a primitive.
             */
            public boolean isBusiness_status() {
                return business_status;
            }

            public void setBusiness_status(boolean business_status) {
                this.business_status = business_status;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getCooperation_type() {
                return cooperation_type;
            }

            public void setCooperation_type(int cooperation_type) {
                this.cooperation_type = cooperation_type;
            }

            public int getCustomer_service_uid() {
                return customer_service_uid;
            }

            public void setCustomer_service_uid(int customer_service_uid) {
                this.customer_service_uid = customer_service_uid;
            }

            public int getDelivery_money() {
                return delivery_money;
            }

            public void setDelivery_money(int delivery_money) {
                this.delivery_money = delivery_money;
            }

            public int getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(int delivery_time) {
                this.delivery_time = delivery_time;
            }

            public int getDistence() {
                return distence;
            }

            public void setDistence(int distence) {
                this.distence = distence;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public int getMax_delivery_val() {
                return max_delivery_val;
            }

            public void setMax_delivery_val(int max_delivery_val) {
                this.max_delivery_val = max_delivery_val;
            }

            public int getMin_order_amount() {
                return min_order_amount;
            }

            public void setMin_order_amount(int min_order_amount) {
                this.min_order_amount = min_order_amount;
            }

            public int getMonth_sales_volume() {
                return month_sales_volume;
            }

            public void setMonth_sales_volume(int month_sales_volume) {
                this.month_sales_volume = month_sales_volume;
            }

            public int getPer_capita_money() {
                return per_capita_money;
            }

            public void setPer_capita_money(int per_capita_money) {
                this.per_capita_money = per_capita_money;
            }

            public int getPopularity() {
                return popularity;
            }

            public void setPopularity(int popularity) {
                this.popularity = popularity;
            }

            public String getPopularity_tip() {
                return popularity_tip;
            }

            public void setPopularity_tip(String popularity_tip) {
                this.popularity_tip = popularity_tip;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            /**
             * Returns the raw Object, so a cast to the wrong type fails with ClassCastException in
             * the caller.
             */
            public Object getStore_imgs() {
                return store_imgs;
            }

            public void setStore_imgs(Object store_imgs) {
                this.store_imgs = store_imgs;
            }

            /**
             * Returns this record's String field, not the StoreInfoBean that ResBean.getStore_info
             * returns.
             */
            public String getStore_info() {
                return store_info;
            }

            public void setStore_info(String store_info) {
                this.store_info = store_info;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getStore_phone() {
                return store_phone;
            }

            public void setStore_phone(String store_phone) {
                this.store_phone = store_phone;
            }

            public String getStore_qr_url() {
                return store_qr_url;
            }

            public void setStore_qr_url(String store_qr_url) {
                this.store_qr_url = store_qr_url;
            }

            public Object getStore_real_map() {
                return store_real_map;
            }

            public void setStore_real_map(Object store_real_map) {
                this.store_real_map = store_real_map;
            }

            public int getStore_service_id() {
                return store_service_id;
            }

            public void setStore_service_id(int store_service_id) {
                this.store_service_id = store_service_id;
            }

            public String getStore_tema_info() {
                return store_tema_info;
            }

            public void setStore_tema_info(String store_tema_info) {
                this.store_tema_info = store_tema_info;
            }

            public int getStore_tema_type() {
                return store_tema_type;
            }

            public void setStore_tema_type(int store_tema_type) {
                this.store_tema_type = store_tema_type;
            }

            /**
             * Returns the stored list reference directly, so edits through it change this record.
             */
            public List<String> getStore_tips() {
                return store_tips;
            }

            /**
             * Stores the reference as given, including null.
             */
            public void setStore_tips(List<String> store_tips) {
                this.store_tips = store_tips;
            }

            public int getStore_type() {
                return store_type;
            }

            public void setStore_type(int store_type) {
                this.store_type = store_type;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getBusiness_hours() {
                return business_hours;
            }

            public void setBusiness_hours(String business_hours) {
                this.business_hours = business_hours;
            }

            /**
             * Like the other int fields, reads 0 when never set, so a zero cannot be told apart
             * from an absent value.
             */
            public int getFree_express_fee() {
                return free_express_fee;
            }

            public void setFree_express_fee(int free_express_fee) {
                this.free_express_fee = free_express_fee;
            }
        }
    }
}
