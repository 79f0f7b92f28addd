/*
 * Data for rating a finished delivery. It extends ApiResponse and adds a typed res holding the
 * order, the courier, the store, preset comment lists and star rows. The nested ResBean,
 * StoreInfoBean and StarsBean match the nested objects in the data, and each exposes its public
 * fields through getter and setter pairs. Getters return the stored references, so a list obtained
 * here is the bean's own list and editing it changes the bean.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

public class CommentInfoBean extends ApiResponse {

    public ResBean res;

    /**
     * Null until it is set or filled from data.
     */
    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Order and courier fields sit beside the nested store info, the comment lists and the star
     * rows.
     */
    public static class ResBean implements JsonInterface{

        public int orderMainType;
        public String unionOrderId;
        public String deliverUserName;
        public String deliverPhone;
        public String deliverUserAvatar;
        /**
         * Held as an int and returned unchanged, with no conversion done here.
         */
        public int deliverFinishTime;
        public StoreInfoBean storeInfo;
        public List<String> goodsDeliverComments;
        public List<String> badDeliverComments;
        public List<StarsBean> stars;

        public int getOrderMainType() {
            return orderMainType;
        }

        public String getUnionOrderId() {
            return unionOrderId;
        }

        public String getDeliverUserName() {
            return deliverUserName;
        }

        public String getDeliverPhone() {
            return deliverPhone;
        }

        public String getDeliverUserAvatar() {
            return deliverUserAvatar;
        }

        public int getDeliverFinishTime() {
            return deliverFinishTime;
        }

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        /**
         * The good and bad comment lists are separate, and either one may be null when the data
         * lacks it, so check before iterating.
         */
        public List<String> getGoodsDeliverComments() {
            return goodsDeliverComments;
        }

        public List<String> getBadDeliverComments() {
            return badDeliverComments;
        }

        /**
         * Each StarsBean pairs a star value with its tip text.
         */
        public List<StarsBean> getStars() {
            return stars;
        }

        public void setOrderMainType(int orderMainType) {
            this.orderMainType = orderMainType;
        }

        public void setUnionOrderId(String unionOrderId) {
            this.unionOrderId = unionOrderId;
        }

        public void setDeliverUserName(String deliverUserName) {
            this.deliverUserName = deliverUserName;
        }

        public void setDeliverPhone(String deliverPhone) {
            this.deliverPhone = deliverPhone;
        }

        public void setDeliverUserAvatar(String deliverUserAvatar) {
            this.deliverUserAvatar = deliverUserAvatar;
        }

        public void setDeliverFinishTime(int deliverFinishTime) {
            this.deliverFinishTime = deliverFinishTime;
        }

        /**
         * Replaces the whole store object instead of copying its fields.
         */
        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        /**
         * Setters store the given list reference without copying it.
         */
        public void setGoodsDeliverComments(List<String> goodsDeliverComments) {
            this.goodsDeliverComments = goodsDeliverComments;
        }

        public void setBadDeliverComments(List<String> badDeliverComments) {
            this.badDeliverComments = badDeliverComments;
        }

        public void setStars(List<StarsBean> stars) {
            this.stars = stars;
        }

        /**
         * Store details for the order.
         */
        public static class StoreInfoBean implements JsonInterface{

            public int storeId;
            public int storeServiceId;
            public String storeAddress;
            public String storeName;
            public String storeAvatar;

            public int getStoreId() {
                return storeId;
            }

            /**
             * storeServiceId is separate from storeId, and neither is derived from the other here.
             */
            public int getStoreServiceId() {
                return storeServiceId;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreAvatar() {
                return storeAvatar;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public void setStoreServiceId(int storeServiceId) {
                this.storeServiceId = storeServiceId;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setStoreAvatar(String storeAvatar) {
                this.storeAvatar = storeAvatar;
            }
        }

        /**
         * One rating row, in which star holds the value and starTip the text paired with it.
         */
        public static class StarsBean implements JsonInterface{

            public String starTip;
            public int star;

            public String getStarTip() {
                return starTip;
            }

            public int getStar() {
                return star;
            }

            public void setStarTip(String starTip) {
                this.starTip = starTip;
            }

            public void setStar(int star) {
                this.star = star;
            }
        }
    }
}
