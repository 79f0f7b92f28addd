/*
 * Holds one presale goods entry: id, title, thumbnail path, status, a base and a member price as
 * longs, sold and total counts, and a limited flag. Getters and setters only read and write
 * fields, so no value is checked or derived; for example sold_quantity is never compared with
 * toatl_amout.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

public class PresaleGoodsBean implements JsonInterface{

    /**
     * goods_id : 157
     * goods_price : 3600
     * goods_status : 1
     * goods_thumbnail_url : /ui/ydd_bg.jpg
     * goods_title : 预售测试商品预售测试商品
     * member_goods_price : 3500
     * sold_quantity : 0
     * toatl_amout : 100
     * limited : 0 限购 0不限购
     */

    public String goods_id;
    /**
     * goods_price and member_goods_price are longs, 3600 and 3500 in the sample; their difference
     * of 100 is not computed anywhere in this class.
     */
    public long   goods_price;
    /**
     * An int status code whose values are not defined here; the sample shows 1.
     */
    public int    goods_status;
    public String goods_thumbnail_url;
    public String goods_title;
    public long   member_goods_price;
    public int    sold_quantity;
    /**
     * Spelled toatl_amout and mirrored by getToatl_amout and setToatl_amout, so renaming the field
     * alone leaves those accessor names unchanged.
     */
    public int    toatl_amout;

    /**
     * Initialized to 0, the value the sample comment gives for no purchase limit, so an entry that
     * never sets it reads as unlimited.
     */
    public int limited = 0;

    public int getLimited() {
        return limited;
    }

    public void setLimited(int limited) {
        this.limited = limited;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public long getGoods_price() {
        return goods_price;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public long getMember_goods_price() {
        return member_goods_price;
    }

    public int getSold_quantity() {
        return sold_quantity;
    }

    public int getToatl_amout() {
        return toatl_amout;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_price(long goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public void setGoods_thumbnail_url(String goods_thumbnail_url) {
        this.goods_thumbnail_url = goods_thumbnail_url;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setMember_goods_price(long member_goods_price) {
        this.member_goods_price = member_goods_price;
    }

    public void setSold_quantity(int sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public void setToatl_amout(int toatl_amout) {
        this.toatl_amout = toatl_amout;
    }
}
