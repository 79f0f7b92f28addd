package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 已提交的游戏评价
 */
public class RemarkDetailBean implements JsonInterface {

    public String status;
    public String msg;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public boolean isLike;
        public String tagTypes;
        public String remarkContent;

        public boolean isIsLike() {
            return isLike;
        }

        public String getTagTypes() {
            return tagTypes;
        }

        public String getRemarkContent() {
            return remarkContent;
        }
    }
}
