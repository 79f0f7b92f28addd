package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import java.util.List;

/**
 * 带货视频列表
 */
public class VideoBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements JsonInterface {

            public String videoUrl;
            public String goodsId;
            public int platform;

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public int getPlatform() {
                return platform;
            }
        }
    }
}
