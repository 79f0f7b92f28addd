/*
 * Models a shopping cart reply as a tree of plain data objects: the outer object carries status,
 * tm and res, res holds my_carts, and my_carts holds one StoreInfoListBean per store, each with a
 * regular goods_list and a presale_goods_list of GoodsListBean entries. No method here computes
 * anything: every getter returns its field and every setter overwrites it, so totals, selection
 * flags and discount prices stay exactly as the last setter left them. The store-level discount
 * and pay fields start at WITHOUT_DISCOUNT, and itemType feeds getItemType so a multi-item list
 * adapter can tell store entries apart. Every object reference starts null, so reading down the
 * chain needs a null check at each level.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope with status and tm beside the payload in res; nothing here inspects status,
 * so res is handed back as set whatever status holds.
 */
public class ShoppingCartBean implements JsonInterface {

    /**
     * 忽略折扣
     */
    public static final int    WITHOUT_DISCOUNT = -1;

    /**
     * Null until set; getRes returns that null as is, so walking res, then my_carts, then
     * store_info_list can fail at any of the three steps.
     */
    public ResBean res;
    public String  status;
    /**
     * Primitive long, so it reads 0 when never set rather than null.
     */
    public long    tm;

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

    /**
     * Wrapper whose only content is my_carts; it adds no behaviour of its own.
     */
    public static class ResBean {

        public MyCartsBean my_carts;

        public MyCartsBean getMy_carts() {
            return my_carts;
        }

        public void setMy_carts(MyCartsBean my_carts) {
            this.my_carts = my_carts;
        }

        /**
         * Holds the per-store list; a null list and an empty list are different states here,
         * because nothing replaces null with an empty list.
         */
        public static class MyCartsBean {
            public List<StoreInfoListBean> store_info_list;

            public List<StoreInfoListBean> getStore_info_list() {
                return store_info_list;
            }

            public void setStore_info_list(List<StoreInfoListBean> store_info_list) {
                this.store_info_list = store_info_list;
            }

            /**
             * One store's section of the cart. The Tomorrow fields below describe presale goods,
             * matching presale_goods_list, as their own comments say. getItemType, from
             * MultiItemEntity, returns the itemType field.
             */
            public static class StoreInfoListBean implements JsonInterface,MultiItemEntity {

                /**
                 * Defaults to false, so a store entry whose flag was never set reads as false.
                 */
                public boolean           business_status;
                public long              store_id;
                public String            store_name;
                /**
                 * Same-day goods, paired with the Today price fields below; both lists use
                 * GoodsListBean, so one entry type serves both sections.
                 */
                public List<GoodsListBean> goods_list;
                public List<GoodsListBean> presale_goods_list;
                /**
                 * Both selection flags start false and are only stored: setting one does not
                 * change the checked flag of any goods entry, and changing an entry does not
                 * update them, so code that ticks items must keep them in step itself.
                 */
                public boolean allSelectedToday    = false;
                public boolean allSelectedTomorrow = false;
                /**
                 * 当日商品优惠后的价格
                 */
                public long    discountPriceToday  = WITHOUT_DISCOUNT;
                /**
                 * 当日商品实际支付金额
                 */
                public long    realPayToday        = WITHOUT_DISCOUNT;
                /**
                 * 预售商品优惠后的价格
                 */
                public long    discountPriceTomorrow = WITHOUT_DISCOUNT;
                /**
                 * 预售商品实际支付金额
                 */
                public long    realPayTomorrow       = WITHOUT_DISCOUNT;

                /**
                 * Starts at 0; getItemType hands this value to the multi-item adapter as the
                 * entry's view type, so entries never given another value all share type 0.
                 */
                public int itemType = 0;

                public boolean isAllSelectedToday() {
                    return allSelectedToday;
                }

                public boolean isAllSelectedTomorrow() {
                    return allSelectedTomorrow;
                }

                public void setAllSelectedToday(boolean allSelectedToday) {
                    this.allSelectedToday = allSelectedToday;
                }

                public void setAllSelectedTomorrow(boolean allSelectedTomorrow) {
                    this.allSelectedTomorrow = allSelectedTomorrow;
                }

                public long getDiscountPriceToday() {
                    return discountPriceToday;
                }

                public void setDiscountPriceToday(long discountPriceToday) {
                    this.discountPriceToday = discountPriceToday;
                }

                public long getRealPayToday() {
                    return realPayToday;
                }

                public void setRealPayToday(long realPayToday) {
                    this.realPayToday = realPayToday;
                }

                public long getDiscountPriceTomorrow() {
                    return discountPriceTomorrow;
                }

                public void setDiscountPriceTomorrow(long discountPriceTomorrow) {
                    this.discountPriceTomorrow = discountPriceTomorrow;
                }

                public long getRealPayTomorrow() {
                    return realPayTomorrow;
                }

                public void setRealPayTomorrow(long realPayTomorrow) {
                    this.realPayTomorrow = realPayTomorrow;
                }

                public boolean isBusiness_status() {
                    return business_status;
                }

                public long getStore_id() {
                    return store_id;
                }

                public String getStore_name() {
                    return store_name;
                }

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
                }

                public List<GoodsListBean> getPresale_goods_list() {
                    return presale_goods_list;
                }

                public void setBusiness_status(boolean business_status) {
                    this.business_status = business_status;
                }

                public void setStore_id(long store_id) {
                    this.store_id = store_id;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public void setGoods_list(List<GoodsListBean> goods_list) {
                    this.goods_list = goods_list;
                }

                public void setPresale_goods_list(List<GoodsListBean> presale_goods_list) {
                    this.presale_goods_list = presale_goods_list;
                }

                @Override
                public int getItemType() {
                    return itemType;
                }

                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                /**
                 * Serializable while the enclosing classes are not, so a single goods entry can be
                 * written out on its own; every field is a primitive or a String, which default
                 * serialization handles.
                 */
                public static class GoodsListBean implements Serializable{
                    /**
                     * amount : 5.9
                     * cart_id : 9694
                     * goods_id : 0
                     * goods_name : 元麦冬
                     * goods_price : 2000
                     * goods_sku_id : 0
                     * goods_status : 1
                     * member_goods_price : 1180
                     * sku_amount : 5.9
                     * stock_status : 0
                     * stock_status_desc :
                     */

                    public float    amount;
                    /**
                     * A long, while goods_id and goods_sku_id below are Strings even though the
                     * sample shows them as the number 0.
                     */
                    public long     cart_id;
                    public String   goods_id;
                    /**
                     * Not among the sample keys above; stays null if never set.
                     */
                    public String   goods_img_url;
                    public String   goods_name;
                    /**
                     * goods_price and member_goods_price are whole longs (sample 2000 and 1180),
                     * so arithmetic on them stays integer with no rounding, unlike the fractional
                     * amount field.
                     */
                    public long     goods_price;
                    public String   goods_sku_id;
                    public int      goods_status;
                    public long     member_goods_price;
                    /**
                     * amount is a float but sku_amount a double, so the same sample value 5.9 is
                     * held with different precision in each and the two need not compare equal.
                     */
                    public double   sku_amount;
                    /**
                     * stock_status is an int code kept beside its text in stock_status_desc; the
                     * sample shows that text blank, so a blank description is a value this field
                     * can carry.
                     */
                    public int      stock_status;
                    public String   stock_status_desc;
                    /**
                     * realPay, showDiscount, discount_amount and realPrice are not among the
                     * sample keys; no method here derives them from goods_price or
                     * member_goods_price, so each holds only what a setter last stored, defaulting
                     * to 0 or false.
                     */
                    public long     realPay;
                    public boolean  showDiscount;
                    public long     discount_amount;
                    public long     realPrice;
                    //实付总价（价格*购物车商品数量）
                    public long     realTotal;
                    /**
                     * Per-entry selection, false by default; the store's allSelected flags are
                     * separate fields and are not updated from it.
                     */
                    public boolean  checked;
                    //优惠券名称
                    public String   couponName;

                    public boolean isChecked() {
                        return checked;
                    }

                    /**
                     * Returns null when no coupon name was ever set.
                     */
                    public String getCouponName() {
                        return couponName;
                    }

                    public void setCouponName(String couponName) {
                        this.couponName = couponName;
                    }

                    public long getRealTotal() {
                        return realTotal;
                    }

                    /**
                     * Stores the total as given: a price of 1180 times a quantity of 3 would be
                     * set as 3540, and it is not recomputed when price or quantity later changes.
                     */
                    public void setRealTotal(long realTotal) {
                        this.realTotal = realTotal;
                    }

                    public void setChecked(boolean checked) {
                        this.checked = checked;
                    }

                    public long getRealPrice() {
                        return realPrice;
                    }

                    public void setRealPrice(long realPrice) {
                        this.realPrice = realPrice;
                    }

                    public long getDiscount_amount() {
                        return discount_amount;
                    }

                    public void setDiscount_amount(long discount_amount) {
                        this.discount_amount = discount_amount;
                    }

                    public boolean isShowDiscount() {
                        return showDiscount;
                    }

                    public void setShowDiscount(boolean showDiscount) {
                        this.showDiscount = showDiscount;
                    }

                    public long getRealPay() {
                        return realPay;
                    }

                    public void setRealPay(long realPay) {
                        this.realPay = realPay;
                    }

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

                    public String getGoods_sku_id() {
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

                    public void setAmount(float amount) {
                        this.amount = amount;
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

                    public void setGoods_sku_id(String goods_sku_id) {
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
}
