/*
 * Models the latest-comments response for one item: a status string and tm value at the top, and a
 * res block with comment counts, a bought flag and the list of comment items. All fields are
 * public and the accessors pass values through untouched.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.main.CommentlistItemBean;

import java.util.List;

/**
 * @Description: 获取商品最新评论数据
 */
public class GoodsCommentListBean implements JsonInterface {

    public ResBean res;
    public String status;
    /**
     * An int here, while GoodsDetailBean and GoodsTaoBaoShareBean declare tm as long.
     */
    public int tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public int getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * tatal_count              评论总数
         * is_comment               是否买过 1买过  0没买过
         * good_count               好评数量
         * bad_count                差评数量
         */
        public int tatal_count;
        public int is_comment;
        public int good_count;
        public int bad_count;
        /**
         * count is a separate field from tatal_count and from commentlist.size(); nothing here
         * keeps the three in step.
         */
        public int count;
        /**
         * Null until set; the setter stores the caller's list and the getter hands back that same
         * object, so edits through either reference change the bean.
         */
        public List<CommentlistItemBean> commentlist;

        public int getCount() {
            return count;
        }

        /**
         * Accessor spelling follows the field name tatal_count exactly.
         */
        public int getTatal_count() {
            return tatal_count;
        }

        public int getBad_count() {
            return bad_count;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public int getGood_count() {
            return good_count;
        }

        public List<CommentlistItemBean> getCommentlist() {
            return commentlist;
        }

        public void setBad_count(int bad_count) {
            this.bad_count = bad_count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTatal_count(int tatal_count) {
            this.tatal_count = tatal_count;
        }

        public void setCommentlist(List<CommentlistItemBean> commentlist) {
            this.commentlist = commentlist;
        }

        public void setGood_count(int good_count) {
            this.good_count = good_count;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

    }


}
