/*
 * Holds a reply with msg, status, an int tm and a res object wrapping a list of entries, each with
 * an int id, an int is_custom value and a url string. Only the outer class implements
 * JsonInterface; the nested ResBean and ListBean don't.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class CustomFaceListBean implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public int getTm() {
        return tm;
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

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean {
        /**
         * Null until set and returned without a copy, so callers must handle both a null list and
         * an empty one.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            public int id;
            /**
             * An int rather than a boolean, and the code places no range on it, so any int value
             * passes through unchanged.
             */
            public int is_custom;
            public String url;

            public int getId() {
                return id;
            }

            public int getIs_custom() {
                return is_custom;
            }

            public String getUrl() {
                return url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_custom(int is_custom) {
                this.is_custom = is_custom;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
