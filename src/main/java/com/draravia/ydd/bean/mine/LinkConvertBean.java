/*
 * Holds a response of msg, status, a long tm and res, where res pairs a GoodsInfoBean with price
 * text, a short link and a code URL. All values are public fields with getters and setters over
 * the same state, and nothing here parses or validates them.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.goods.GoodsInfoBean;

public class LinkConvertBean implements JsonInterface {

    public String msg;
    public ResBean res;
    public String status;
    /**
     * tm is a long with no unit fixed by this code and reads 0 when never set.
     */
    public long tm;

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

    public void setMsg(String msg) {
        this.msg = msg;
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

    public static class ResBean {

        /**
         * lowest_price and price are Strings, so any comparison or sum needs parsing first; for
         * example "9.90" compared with "10.00" as text sorts after it, because '9' follows '1'.
         */
        public String lowest_price;
        /**
         * Stays null until set, so callers of getGoods() must check it before reading goods
         * fields.
         */
        public GoodsInfoBean goods;
        /**
         * tb_status is an int with no mapping in this type; it reads 0 when unset.
         */
        public int tb_status;

        public String goods_name;          //商品名称
        public String price;               //普通价格
        public String short_url;           //分享的短链接ID
        public String tb_get_code_url;     //获取淘口令URL

        public GoodsInfoBean getGoods() {
            return goods;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLowest_price() {
            return lowest_price;
        }

        public String getPrice() {
            return price;
        }

        public String getShort_url() {
            return short_url;
        }

        public String getTb_get_code_url() {
            return tb_get_code_url;
        }

        public int getTb_status() {
            return tb_status;
        }

        public void setGoods(GoodsInfoBean goods) {
            this.goods = goods;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setLowest_price(String lowest_price) {
            this.lowest_price = lowest_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public void setTb_get_code_url(String tb_get_code_url) {
            this.tb_get_code_url = tb_get_code_url;
        }

        public void setTb_status(int tb_status) {
            this.tb_status = tb_status;
        }
    }
}
