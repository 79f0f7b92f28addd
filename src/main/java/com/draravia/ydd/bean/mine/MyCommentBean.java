/*
 * Holds a paged list of comments: the envelope carries code, status, msg, detail and tm, and res
 * carries total plus a list of ListBean entries. Each ListBean holds one comment with store, order
 * and user ids, two float scores, a status and a list of picture strings. Getters return the very
 * objects held in the fields, so changes made through a returned list show up in the bean.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 评论列表
 */

public class MyCommentBean implements JsonInterface {

    /**
     * code is an int alongside a String status, and nothing here ties the two together; unset,
     * they read 0 and null.
     */
    public int code;
    public ResBean res;
    public String status;
    public String msg;
    public String detail;
    public long tm;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean {

        /**
         * total and list are independent fields and nothing here keeps total equal to list.size();
         * a total of 35 with a page of 10 entries is held as is, so paging code must read total
         * rather than the list length.
         */
        public int total;
        /**
         * list is null until set, so an absent list and an empty one differ: loops should check
         * for null before calling size().
         */
        public List<ListBean> list;

        /**
         * Returns the field itself, not a copy, so adding or removing through the result changes
         * this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {

            /**
             * The ids here are longs, while unionOrderId is held as a String, so matching it needs
             * equals rather than ==.
             */
            public long id;
            public long storeId;
            public String storeName;
            public String storeAvatar;
            public String comment;
            /**
             * createTime is a long with no unit fixed by this code; it reads 0 when never set.
             */
            public long createTime;
            public long userId;
            public String unionOrderId;
            /**
             * Both scores are floats, so a value such as 4.7 is held only approximately; widening
             * shows it, as (double) 4.7f prints 4.699999809265137.
             */
            public float deliverScore;
            public float storeScore;
            /**
             * status is an int with no mapping shown here; it reads 0 when unset.
             */
            public int status;
            /**
             * pictures is null until set; an entry without pictures may carry either null or an
             * empty list, so both need handling.
             */
            public List<String> pictures;

            public String getComment() {
                return comment;
            }

            public long getCreateTime() {
                return createTime;
            }

            public float getDeliverScore() {
                return deliverScore;
            }

            public long getId() {
                return id;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public int getStatus() {
                return status;
            }

            public String getStoreAvatar() {
                return storeAvatar;
            }

            public long getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public float getStoreScore() {
                return storeScore;
            }

            public String getUnionOrderId() {
                return unionOrderId;
            }

            public long getUserId() {
                return userId;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDeliverScore(float deliverScore) {
                this.deliverScore = deliverScore;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStoreAvatar(String storeAvatar) {
                this.storeAvatar = storeAvatar;
            }

            public void setStoreId(long storeId) {
                this.storeId = storeId;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setStoreScore(float storeScore) {
                this.storeScore = storeScore;
            }

            public void setUnionOrderId(String unionOrderId) {
                this.unionOrderId = unionOrderId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }
    }
}
