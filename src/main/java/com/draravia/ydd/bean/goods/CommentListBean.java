/*
 * Models a nested result as plain mutable objects. The outer class carries code, detail, msg,
 * status, tm and success beside a ResBean, which owns the scores, storeId, totalCount and two
 * lists of nested beans. Every field is public and also has a trivial getter and setter, so
 * reading or writing either way has the same effect. No method validates, copies or derives
 * anything, and nothing ties the counts or scores to the lists.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class CommentListBean implements JsonInterface {

    /**
     * Primitive fields such as code and tm read 0 until set, so callers cannot tell an absent
     * value from a real zero.
     */
    public int code;
    public String detail;
    public String msg;
    /**
     * res is null until set, and neither level creates defaults, so a chain like
     * getRes().getComments() needs a null check at each step.
     */
    public ResBean res;
    public String status;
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

    /**
     * isSuccess and setSuccess follow the JavaBeans boolean pattern, so the property they describe
     * is success, matching the field declared below them.
     */
    public boolean isSuccess() {
        return success;
    }

    public boolean success;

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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * ResBean is a static nested class, so it can be built without an outer CommentListBean
     * instance.
     */
    public static class ResBean {

        public double deliverScore;
        public double packageScore;
        public long storeId;
        public double storeScore;
        public double tasteScore;
        /**
         * totalCount is stored apart from comments, so it need not equal comments.size(); a list
         * of 20 entries may sit beside a totalCount of 135, and nothing here reconciles them.
         */
        public int totalCount;
        public List<CommentsBean> comments;
        public List<StoreScoresBean> storeScores;

        public List<CommentsBean> getComments() {
            return comments;
        }

        public double getDeliverScore() {
            return deliverScore;
        }

        public double getPackageScore() {
            return packageScore;
        }

        public long getStoreId() {
            return storeId;
        }

        public double getStoreScore() {
            return storeScore;
        }

        public List<StoreScoresBean> getStoreScores() {
            return storeScores;
        }

        public double getTasteScore() {
            return tasteScore;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * The setter keeps the caller's list reference, so later changes to that list show through
         * getComments.
         */
        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public void setDeliverScore(double deliverScore) {
            this.deliverScore = deliverScore;
        }

        public void setPackageScore(double packageScore) {
            this.packageScore = packageScore;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public void setStoreScore(double storeScore) {
            this.storeScore = storeScore;
        }

        public void setStoreScores(List<StoreScoresBean> storeScores) {
            this.storeScores = storeScores;
        }

        public void setTasteScore(double tasteScore) {
            this.tasteScore = tasteScore;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * anonymous and isMe are ints rather than booleans, so any integer can be stored and
         * callers decide what counts as set.
         */
        public static class CommentsBean {

            public int anonymous;
            public String avatar;
            public String comment;
            public long createTime;
            public int isMe;
            public String name;
            public int score;
            public long userId;
            /**
             * pictures is null until set, which differs from an empty list, so code that loops
             * over it needs a null check.
             */
            public List<String> pictures;

            public int getAnonymous() {
                return anonymous;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getComment() {
                return comment;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getIsMe() {
                return isMe;
            }

            public String getName() {
                return name;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public int getScore() {
                return score;
            }

            public long getUserId() {
                return userId;
            }

            public void setAnonymous(int anonymous) {
                this.anonymous = anonymous;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setIsMe(int isMe) {
                this.isMe = isMe;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }

        public static class StoreScoresBean {

            public int count;
            public String name;
            public int type;
            /**
             * By JavaBeans naming, isSelect and setSelect describe a property named select while
             * the field is named isSelect, so accessor-based and field-based tools see different
             * names.
             */
            public boolean isSelect;

            public int getCount() {
                return count;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
