/*
 * Response carrying a ResBean with a list of ListBean entries, each pairing an int photo_id with a
 * url string, beside status and an int tm.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class MyPhotoListBean implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;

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

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {
        /**
         * list is null until set; getList returns the stored list itself, so changes made through
         * it show in this bean.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements JsonInterface {

            /**
             * photo_id is an int, so identifiers beyond the int range do not fit.
             */
            public int photo_id;
            public String url;

            public int getPhoto_id() {
                return photo_id;
            }

            public void setPhoto_id(int photo_id) {
                this.photo_id = photo_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
