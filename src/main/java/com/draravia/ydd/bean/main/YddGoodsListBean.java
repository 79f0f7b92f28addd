/*
 * Models a goods-list result: a status string and a tm value wrap a res holder carrying a total
 * count, one store description, the list of goods items and a list of presale goods. Each goods
 * item is a full YddGoodsInfoBean, so that class's coupon and tag helpers are available per entry.
 * The nested StoreInfoBean differs from the one in YddGoodsInfoBean and supplies defaults for its
 * description and status.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

import app.util.EmptyChecker;

import java.util.List;

public class YddGoodsListBean implements JsonInterface {

    public String status;
    public ResBean res;
    public long tm;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public long getTm() {
        return tm;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * Stored as given; nothing here ties it to the size of goods_list, so it can differ from
         * the number of items actually held.
         */
        public int total_count;
        public StoreInfoBean store_info;
        public List<YddGoodsInfoBean> goods_list;
        public List<PresaleGoodsBean> presale_goods_list;

        public int getTotal_count() {
            return total_count;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public List<YddGoodsInfoBean> getGoods_list() {
            return goods_list;
        }

        public List<PresaleGoodsBean> getPresale_goods_list() {
            return presale_goods_list;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }

        public void setGoods_list(List<YddGoodsInfoBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setPresale_goods_list(List<PresaleGoodsBean> presale_goods_list) {
            this.presale_goods_list = presale_goods_list;
        }

        /**
         * Unlike YddGoodsInfoBean.StoreInfoBean, this store keeps business_desc as one string and
         * store_id as an int, and it adds distence and store_type values.
         */
        public static class StoreInfoBean implements JsonInterface {

            public int store_id;
            public String store_name;
            public String store_address;
            public int distence;

            /**
             * A fresh instance starts with an empty description and business_status true, so a
             * store whose data never sets these reads as true with an empty description.
             */
            public String business_desc = "";
            public boolean business_status = true;
            public int store_type;

            /**
             * Returns "" whenever EmptyChecker.isEmpty judges the field empty, and otherwise
             * returns the stored text unchanged.
             */
            public String getBusiness_desc() {
                if (EmptyChecker.isEmpty(business_desc)) return "";
                return business_desc;
            }

            public int getDistence() {
                return distence;
            }

            public String getStore_address() {
                return store_address;
            }

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public int getStore_type() {
                return store_type;
            }

            public boolean isBusiness_status() {
                return business_status;
            }

            public void setBusiness_desc(String business_desc) {
                this.business_desc = business_desc;
            }

            public void setBusiness_status(boolean business_status) {
                this.business_status = business_status;
            }

            public void setDistence(int distence) {
                this.distence = distence;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setStore_type(int store_type) {
                this.store_type = store_type;
            }
        }
    }
}
