/*
 * Models a share response: a status, an int tm and a res block with two Strings, ekey and url,
 * both null until set.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * @Description: 返回淘口令和生成链接地址
 */
public class GoodsShareBean implements JsonInterface {


    public ResBean res;
    public String status;
    /**
     * An int, unlike the long tm in GoodsTaoBaoShareBean.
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

    /**
     * ekey and url are independent; nothing here requires both to be present.
     */
    public static class ResBean implements JsonInterface {

        public String ekey;
        public String url;

        public String getEkey() {
            return ekey;
        }

        public String getUrl() {
            return url;
        }

        public void setEkey(String ekey) {
            this.ekey = ekey;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
