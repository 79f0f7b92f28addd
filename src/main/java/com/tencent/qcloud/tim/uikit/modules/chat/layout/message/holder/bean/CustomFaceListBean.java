/*
 * Plain data holder with three levels: status, tm and res at the top; res wraps a list; each list
 * entry carries a long id, an is_custom int and a url. The nested static classes repeat that shape
 * level by level. Every field is public and also has a getter/setter pair, so callers can read
 * either way. Only the outer class implements JsonInterface.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class CustomFaceListBean implements JsonInterface{

    public ResBean res;
    public String status;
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

    /**
     * Wrapper level holding only the entry list; getList returns null until a list is set.
     */
    public static class ResBean {
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry: a long id, an is_custom int and a url string, with no checks on any of them.
         */
        public static class ListBean {

            public long id;
            public int is_custom;
            public String url;

            public long getId() {
                return id;
            }

            public int getIs_custom() {
                return is_custom;
            }

            public String getUrl() {
                return url;
            }

            public void setId(long id) {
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
