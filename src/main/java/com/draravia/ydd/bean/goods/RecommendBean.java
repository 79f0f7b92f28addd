/*
 * Wraps a recommendation response: a status string, a tm value and a ResBean holding the list of
 * recommendation entries plus a list of tip strings. Data runs down three levels, from the outer
 * object to ResBean to RecommendInfoBean, each with plain getters and setters and no logic.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 精选推荐数据
 */
public class RecommendBean implements JsonInterface {

    public String status;
    public long tm;
    /**
     * Null until set, so getRes().getRecommend() throws NullPointerException until res is
     * assigned.
     */
    public ResBean res;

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

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Static nested, so it can be created without an enclosing RecommendBean instance; both of its
     * lists start as null.
     */
    public static class ResBean implements JsonInterface {


        public List<RecommendInfoBean> recommend;
        public List<String> recommend_tips;

        public List<RecommendInfoBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendInfoBean> recommend) {
            this.recommend = recommend;
        }

        public List<String> getRecommend_tips() {
            return recommend_tips;
        }

        public void setRecommend_tips(List<String> recommend_tips) {
            this.recommend_tips = recommend_tips;
        }

        /**
         * Also static nested and a JsonInterface, like its enclosing classes. Each entry pairs an
         * id, a name and an image with the channel_type and platform_type ints, all stored and
         * returned as given.
         */
        public static class RecommendInfoBean implements JsonInterface {

            public int id;
            public String recommend_name;
            public String recommend_image;
            public int channel_type;
            public int platform_type;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRecommend_name() {
                return recommend_name;
            }

            public void setRecommend_name(String recommend_name) {
                this.recommend_name = recommend_name;
            }

            public String getRecommend_image() {
                return recommend_image;
            }

            public void setRecommend_image(String recommend_image) {
                this.recommend_image = recommend_image;
            }

            public int getChannel_type() {
                return channel_type;
            }

            public void setChannel_type(int channel_type) {
                this.channel_type = channel_type;
            }

            public int getPlatform_type() {
                return platform_type;
            }

            public void setPlatform_type(int platform_type) {
                this.platform_type = platform_type;
            }
        }
    }
}
