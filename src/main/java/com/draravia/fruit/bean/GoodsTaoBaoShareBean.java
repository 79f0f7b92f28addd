/*
 * Models a share-code response: an outer status String and long tm, and a res block with its own
 * int status, the code text, the goods link and a get_code_url link.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * @Description: 返回淘宝的淘口令
 */
public class GoodsTaoBaoShareBean implements JsonInterface {

    public ResBean res;
    /**
     * A String, distinct from the int status inside ResBean; the two are read separately.
     */
    public String status;
    public long tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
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

    public static class ResBean implements JsonInterface {

        /**
         *  tkl 淘口令
         *  status 状态
         *  goods_url 商品链接
         */

        public int status;
        public String tkl;
        public String goods_url;
        /**
         * Not listed in the doc comment above; it is stored and returned like the other links,
         * null when unset.
         */
        public String get_code_url;

        /**
         * Returns this block's int status, not the outer String one.
         */
        public int getStatus() {
            return status;
        }

        public String getTkl() {
            return tkl;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public String getGet_code_url() {
            return get_code_url;
        }

        public void setGet_code_url(String get_code_url) {
            this.get_code_url = get_code_url;
        }

        public void setTkl(String tkl) {
            this.tkl = tkl;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }
    }
}
