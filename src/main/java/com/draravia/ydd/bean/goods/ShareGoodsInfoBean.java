/*
 * Wraps a share response: msg, status, a tm value and a ResBean carrying the goods text, short
 * link, prices, sold quantity, image list and several extra string fields. The outer object and
 * ResBean are plain holders whose getters return fields unchanged and whose setters assign them.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class ShareGoodsInfoBean implements JsonInterface {

    /**
     * Starts as an empty string rather than null, unlike status, which has no initializer.
     */
    public String msg = "";

    public String status;
    public ResBean res;
    public long tm;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * Unlike the outer class and RecommendBean.ResBean, this nested class does not implement
     * JsonInterface. It is static, so it needs no enclosing instance.
     */
    public static class ResBean {

        /**
         * Field names are PascalCase, so each setter's parameter shares its field's name and must
         * assign through this; without it the parameter would just be written to itself.
         */
        public String SalesTip;
        public String GoodsName;
        public String ShortUrl;
        public String GoodsDesc;
        /**
         * MinNormalPrice, PostPrice and CouponDiscount are Strings here, not numbers, so any
         * arithmetic on them needs parsing first; only SoldQuantity is numeric, as a double.
         */
        public String MinNormalPrice;
        public String PostPrice;
        public double SoldQuantity;
        public String CouponDiscount;
        /**
         * Null until set; the setter keeps the given list reference rather than copying it.
         */
        public List<String> GoodsImageURL;
        /**
         * tb_get_code_url, tb_status, wxA and wxB are plain strings with no logic attached to them
         * in this class.
         */
        public String tb_get_code_url;
        public String tb_status;
        public String wxA;
        public String wxB;

        public String getSalesTip() {
            return SalesTip;
        }

        public void setSalesTip(String SalesTip) {
            this.SalesTip = SalesTip;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public String getShortUrl() {
            return ShortUrl;
        }

        public void setShortUrl(String ShortUrl) {
            this.ShortUrl = ShortUrl;
        }

        public String getGoodsDesc() {
            return GoodsDesc;
        }

        public void setGoodsDesc(String GoodsDesc) {
            this.GoodsDesc = GoodsDesc;
        }

        public String getMinNormalPrice() {
            return MinNormalPrice;
        }

        public void setMinNormalPrice(String MinNormalPrice) {
            this.MinNormalPrice = MinNormalPrice;
        }

        public String getPostPrice() {
            return PostPrice;
        }

        public void setPostPrice(String PostPrice) {
            this.PostPrice = PostPrice;
        }

        public double getSoldQuantity() {
            return SoldQuantity;
        }

        public void setSoldQuantity(double SoldQuantity) {
            this.SoldQuantity = SoldQuantity;
        }

        public String getCouponDiscount() {
            return CouponDiscount;
        }

        public void setCouponDiscount(String CouponDiscount) {
            this.CouponDiscount = CouponDiscount;
        }

        public List<String> getGoodsImageURL() {
            return GoodsImageURL;
        }

        public void setGoodsImageURL(List<String> GoodsImageURL) {
            this.GoodsImageURL = GoodsImageURL;
        }

        public String getTb_get_code_url() {
            return tb_get_code_url;
        }

        public void setTb_get_code_url(String tb_get_code_url) {
            this.tb_get_code_url = tb_get_code_url;
        }

        public String getTb_status() {
            return tb_status;
        }

        public void setTb_status(String tb_status) {
            this.tb_status = tb_status;
        }

        public String getWxA() {
            return wxA;
        }

        public void setWxA(String wxA) {
            this.wxA = wxA;
        }

        public String getWxB() {
            return wxB;
        }

        public void setWxB(String wxB) {
            this.wxB = wxB;
        }
    }
}
