/*
 * Describes cart data as two parallel trees under ResBean. InspectResult holds an int inspect and
 * a goodslist of GoodslistBean items, each with a nested GoodsSkuBean. my_carts holds a store_id
 * and a goods_list of GoodsListBean rows with price, stock and status fields. Every class is a
 * static nested holder with public fields and trivial accessors, and no method validates, copies
 * or derives values, so any checks across the two trees fall to callers. Field names keep their
 * snake_case spelling, and the accessors mirror it, as in getMy_carts.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class GoodsCartBean implements JsonInterface {

    /**
     * Unlike CommentListBean, CreateOrder and GoodsDiscount, this envelope has no code or detail
     * field.
     */
    public String msg;
    public ResBean res;
    public String status;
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
         * The field is spelled InspectResult with a capital I, but JavaBeans decapitalization
         * makes getInspectResult and setInspectResult describe a property named inspectResult, so
         * accessor-based and field-based tools see different names and a rename must consider
         * both.
         */
        public InspectResultBean InspectResult;
        public MyCartsBean my_carts;

        public InspectResultBean getInspectResult() {
            return InspectResult;
        }

        public MyCartsBean getMy_carts() {
            return my_carts;
        }

        public void setInspectResult(InspectResultBean InspectResult) {
            this.InspectResult = InspectResult;
        }

        public void setMy_carts(MyCartsBean my_carts) {
            this.my_carts = my_carts;
        }

        /**
         * Outside code names this type as GoodsCartBean.ResBean.InspectResultBean, since it is
         * nested two levels deep.
         */
        public static class InspectResultBean {

            /**
             * inspect is an int with no range enforced here, and it reads 0 until set.
             */
            public int inspect;
            public List<GoodslistBean> goodslist;

            public List<GoodslistBean> getGoodslist() {
                return goodslist;
            }

            public int getInspect() {
                return inspect;
            }

            public void setGoodslist(List<GoodslistBean> goodslist) {
                this.goodslist = goodslist;
            }

            public void setInspect(int inspect) {
                this.inspect = inspect;
            }

            /**
             * GoodslistBean, with a lower-case l, is a different class from
             * MyCartsBean.GoodsListBean and has other fields; the simple names differ only in the
             * case of one letter, so imports must name the right enclosing class.
             */
            public static class GoodslistBean {
                /**
                 * goods_id is a String here and in GoodsListBean while the sku ids are longs, so
                 * comparing a goods_id to a numeric id needs a conversion.
                 */
                public String goods_id;
                public GoodsSkuBean goods_sku;
                public String goods_thumbnail_url;
                public String goods_title;

                public String getGoods_id() {
                    return goods_id;
                }

                public GoodsSkuBean getGoods_sku() {
                    return goods_sku;
                }

                public String getGoods_thumbnail_url() {
                    return goods_thumbnail_url;
                }

                public String getGoods_title() {
                    return goods_title;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setGoods_sku(GoodsSkuBean goods_sku) {
                    this.goods_sku = goods_sku;
                }

                public void setGoods_thumbnail_url(String goods_thumbnail_url) {
                    this.goods_thumbnail_url = goods_thumbnail_url;
                }

                public void setGoods_title(String goods_title) {
                    this.goods_title = goods_title;
                }

                /**
                 * GoodsSkuBean belongs to one GoodslistBean and stays null until setGoods_sku is
                 * called.
                 */
                public static class GoodsSkuBean {

                    public String goods_attr_id;
                    public long goods_sku_id;
                    public String sku_name;
                    public String sku_unit;
                    public String sku_img;
                    public String sku_code;
                    /**
                     * goods_price is a long and holds whole numbers only; the same holds for
                     * goods_price and member_goods_price in GoodsListBean.
                     */
                    public long goods_price;
                    public String remember_code;

                    public String getGoods_attr_id() {
                        return goods_attr_id;
                    }

                    public long getGoods_price() {
                        return goods_price;
                    }

                    public long getGoods_sku_id() {
                        return goods_sku_id;
                    }

                    public String getRemember_code() {
                        return remember_code;
                    }

                    public String getSku_code() {
                        return sku_code;
                    }

                    public String getSku_img() {
                        return sku_img;
                    }

                    public String getSku_name() {
                        return sku_name;
                    }

                    public String getSku_unit() {
                        return sku_unit;
                    }

                    public void setGoods_attr_id(String goods_attr_id) {
                        this.goods_attr_id = goods_attr_id;
                    }

                    public void setGoods_price(long goods_price) {
                        this.goods_price = goods_price;
                    }

                    public void setGoods_sku_id(long goods_sku_id) {
                        this.goods_sku_id = goods_sku_id;
                    }

                    public void setRemember_code(String remember_code) {
                        this.remember_code = remember_code;
                    }

                    public void setSku_code(String sku_code) {
                        this.sku_code = sku_code;
                    }

                    public void setSku_img(String sku_img) {
                        this.sku_img = sku_img;
                    }

                    public void setSku_name(String sku_name) {
                        this.sku_name = sku_name;
                    }

                    public void setSku_unit(String sku_unit) {
                        this.sku_unit = sku_unit;
                    }
                }
            }
        }

        /**
         * MyCartsBean ties one store_id to a goods_list. The list is null until set, and the
         * setter keeps the caller's reference, so later edits to that list show through
         * getGoods_list.
         */
        public static class MyCartsBean {

            public List<GoodsListBean> goods_list;
            public long store_id;

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public long getStore_id() {
                return store_id;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            public void setStore_id(long store_id) {
                this.store_id = store_id;
            }

            /**
             * The numeric types in one cart row are mixed: amount is a float, sku_amount a double
             * and the prices longs, so arithmetic across them widens to float or double and can
             * lose exactness for large values.
             */
            public static class GoodsListBean {

                public float amount;
                /**
                 * business_status is a boolean, so its accessor is isBusiness_status rather than a
                 * get method, and it reads false until set.
                 */
                public boolean business_status;
                /**
                 * cart_id and goods_sku_id are longs that read 0 until set, which callers cannot
                 * tell apart from a real id of 0.
                 */
                public long cart_id;
                public String goods_id;
                public String goods_img_url;
                public String goods_name;
                public long goods_price;
                public long goods_sku_id;
                /**
                 * goods_status and stock_status are ints with no meanings fixed here, and
                 * stock_status_desc is a separate String; nothing keeps the stock fields in step.
                 */
                public int goods_status;
                public long member_goods_price;
                public double sku_amount;
                public int stock_status;
                public String stock_status_desc;

                public float getAmount() {
                    return amount;
                }

                public long getCart_id() {
                    return cart_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_img_url() {
                    return goods_img_url;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public long getGoods_price() {
                    return goods_price;
                }

                public long getGoods_sku_id() {
                    return goods_sku_id;
                }

                public int getGoods_status() {
                    return goods_status;
                }

                public long getMember_goods_price() {
                    return member_goods_price;
                }

                public double getSku_amount() {
                    return sku_amount;
                }

                public int getStock_status() {
                    return stock_status;
                }

                public String getStock_status_desc() {
                    return stock_status_desc;
                }

                public boolean isBusiness_status() {
                    return business_status;
                }

                public void setAmount(float amount) {
                    this.amount = amount;
                }

                public void setBusiness_status(boolean business_status) {
                    this.business_status = business_status;
                }

                public void setCart_id(long cart_id) {
                    this.cart_id = cart_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setGoods_img_url(String goods_img_url) {
                    this.goods_img_url = goods_img_url;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public void setGoods_price(long goods_price) {
                    this.goods_price = goods_price;
                }

                public void setGoods_sku_id(long goods_sku_id) {
                    this.goods_sku_id = goods_sku_id;
                }

                public void setGoods_status(int goods_status) {
                    this.goods_status = goods_status;
                }

                public void setMember_goods_price(long member_goods_price) {
                    this.member_goods_price = member_goods_price;
                }

                public void setSku_amount(double sku_amount) {
                    this.sku_amount = sku_amount;
                }

                public void setStock_status(int stock_status) {
                    this.stock_status = stock_status;
                }

                public void setStock_status_desc(String stock_status_desc) {
                    this.stock_status_desc = stock_status_desc;
                }
            }
        }
    }
}
