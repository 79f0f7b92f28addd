/*
 * Models the item-detail response: a status, message and tm at the top, and a res block that
 * bundles three parts, the item's own data, a set of running totals, and a group of user avatars.
 * GoodsInfoBean carries prices, commission and coupon amounts as long integers in fen or
 * ten-thousandths, coupon counts as ints, and display text as Strings. Most String fields of
 * GoodsInfoBean start as "" so a freshly built object can be shown without null checks, though
 * setters can still put null back. Nothing in these classes computes or validates one field from
 * another.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * @Description: 商品详情返回
 */
public class GoodsDetailBean implements JsonInterface {

    /**
     * Null until set, so callers reach the item through getRes().getGoods_detail() only after
     * checking both levels.
     */
    public ResBean res;
    public String status;
    public String msg;
    /**
     * A long here, unlike the int tm of GoodsCommentListBean and GoodsShareBean.
     */
    public long tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * Each of the three fields below may be null independently; the class keeps no link between
     * them.
     */
    public static class ResBean {
        public GoodsInfoBean goods_detail;
        /**
         * Typed as GoodsDetailBean.StatisticalDataBean, which is nested in the outer class rather
         * than in ResBean.
         */
        public StatisticalDataBean statistical_data;
        public UserAvatarBean userAvatar;

        /**
         * Returns whatever was stored, possibly null; no default GoodsInfoBean is created.
         */
        public GoodsInfoBean getGoods_detail() {
            return goods_detail;
        }

        public StatisticalDataBean getStatistical_data() {
            return statistical_data;
        }

        /**
         * The Java field is userAvatar in camelCase, unlike goods_detail and statistical_data
         * beside it.
         */
        public UserAvatarBean getUserAvatar() {
            return userAvatar;
        }

        public void setGoods_detail(GoodsInfoBean goods_detail) {
            this.goods_detail = goods_detail;
        }

        public void setStatistical_data(StatisticalDataBean statistical_data) {
            this.statistical_data = statistical_data;
        }

        public void setUserAvatar(UserAvatarBean userAvatar) {
            this.userAvatar = userAvatar;
        }

        /**
         * total is stored apart from avatars and is never derived from avatars.size(), so the two
         * can differ.
         */
        public static class UserAvatarBean implements JsonInterface {
            public int total;
            /**
             * Null until set; the setter keeps the given list object rather than a copy.
             */
            public List<String> avatars;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<String> getAvatars() {
                return avatars;
            }

            public void setAvatars(List<String> avatars) {
                this.avatars = avatars;
            }
        }

        /**
         * The field initialisers below give goods_id and the URL, name, tip and mall name Strings
         * a starting value of "", while goods_desc and goods_gallery_urls start as null.
         */
        public static class GoodsInfoBean implements JsonInterface {

            /**
             * has_coupon               有企业优惠券则返回true，否则返回false
             * goods_id                 商品ID
             * goods_image_url          商品主图
             * goods_gallery_urls       商品轮播图
             * goods_name               商品名称
             * goods_thumbnail_url      商品缩略图
             * is_collection            是否收藏
             * promotion_rate           佣金比例,以万分比为单位,如350,代表3.5%
             * commission               佣金,单位:分
             * price                    商品实际售价,单位:分
             * coupon_start_time        优惠券有效期开始时间
             * coupon_end_time          优惠券有效期结束时间
             * coupon_min_order_amount  优惠券满减门槛金额，单位为分 例如1000代表满10.00元可使用优惠券
             * coupon_discount          优惠券面额，单位为分 例如：400代表优惠券面额为4.00元
             * coupon_total_quantity    优惠券总量
             * coupon_remain_quantity   优惠券剩余量
             * sold_quantity            商品30天销量
             * platform_type            平台类型 1：拼多多  2：头条  3:天猫 4:淘宝 5:京东 6:京东拼购
             * team_commission          团队赏金 单位:分
             * sales_tip                已售数量提示，对2万及以上的数字近似取整，比如18303显示为“1.8万”
             * mall_id                  店铺ID
             * mall_name                店铺名称
             * pea_amount               豆子
             * unsale                   true:商品下架, false:商品未下架
             * mall_goods_total         相关商品数量
             * min_group_price          拼团最低拼团价，单位为分
             * min_normal_price         单买最低价，单位为分
             * lowestPrice              最低价
             */
            public String goods_id = "";
            /**
             * Money amounts are in fen, so a commission of 1250 is 12.50; divide by 100.0, not
             * 100, to keep the cents.
             */
            public long commission;
            public long coupon_discount;
            /**
             * coupon_start_time and coupon_end_time are longs whose unit is not fixed by this
             * class; they are never compared here.
             */
            public long coupon_end_time;
            public long coupon_min_order_amount;
            /**
             * The two coupon quantities are ints while the money fields are longs; nothing keeps
             * remain at or below total.
             */
            public int coupon_remain_quantity;
            public long coupon_start_time;
            public int coupon_total_quantity;
            /**
             * An int flag, not a boolean, unlike has_coupon and unsale.
             */
            public int is_collection;
            public String goods_desc;// 描述
            public String goods_image_url = "";
            /**
             * Null until set, unlike the String fields around it; callers must check before
             * iterating.
             */
            public List<String> goods_gallery_urls;
            public String goods_name = "";
            /**
             * Held as a long in fen, for example 12990 for 129.90; no getter here converts it to
             * yuan.
             */
            public long price;
            public int platform_type;
            /**
             * In ten-thousandths: 1200 means 12%, so the rate as a fraction is promotion_rate /
             * 10000.0.
             */
            public long promotion_rate;
            public String goods_thumbnail_url = "";
            public boolean has_coupon;
            /**
             * A raw count, while sales_tip holds the already formatted text; this class never
             * produces one from the other.
             */
            public long sold_quantity;
            public long team_commission;
            public String sales_tip = "";
            /**
             * mall_id is a long while goods_id is a String, so the two ids cannot be compared or
             * stored the same way without conversion.
             */
            public long mall_id;
            public String mall_name = "";
            /**
             * A long with no unit given here; it is only stored and returned.
             */
            public long pea_amount;
            /**
             * The explicit false and 0 on this and the next field match Java's defaults, so
             * removing them changes nothing.
             */
            public boolean unsale = false;
            public int mall_goods_total = 0;
            /**
             * Both group and single-purchase prices are in fen, for example 1580 means 15.80.
             */
            public long min_group_price;
            public long min_normal_price;
            /**
             * Named in camelCase while every other field uses snake_case, so any lookup by field
             * name must use lowestPrice for it.
             */
            public long lowestPrice;//最低价

            public long getCommission() {
                return commission;
            }

            public long getCoupon_discount() {
                return coupon_discount;
            }

            public long getCoupon_end_time() {
                return coupon_end_time;
            }

            public long getCoupon_min_order_amount() {
                return coupon_min_order_amount;
            }

            public int getCoupon_remain_quantity() {
                return coupon_remain_quantity;
            }

            public long getCoupon_start_time() {
                return coupon_start_time;
            }

            public int getCoupon_total_quantity() {
                return coupon_total_quantity;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public long getPrice() {
                return price;
            }

            public int getPlatform_type() {
                return platform_type;
            }

            public long getPromotion_rate() {
                return promotion_rate;
            }

            /**
             * Boolean getters use the is prefix, so JavaBeans introspection reports the property
             * as has_coupon.
             */
            public boolean isHas_coupon() {
                return has_coupon;
            }

            public long getSold_quantity() {
                return sold_quantity;
            }

            public long getTeam_commission() {
                return team_commission;
            }

            public String getSales_tip() {
                return sales_tip;
            }

            public long getMall_id() {
                return mall_id;
            }

            /**
             * Same is-prefix form; returns false for an object whose unsale was never set.
             */
            public boolean isUnsale() {
                return unsale;
            }

            public long getPea_amount() {
                return pea_amount;
            }

            public int getMall_goods_total() {
                return mall_goods_total;
            }

            public long getMin_group_price() {
                return min_group_price;
            }

            public long getMin_normal_price() {
                return min_normal_price;
            }

            public String getGoods_thumbnail_url() {
                return goods_thumbnail_url;
            }

            public String getMall_name() {
                return mall_name;
            }

            /**
             * May return null, since goods_desc has no initialiser, unlike goods_name and the URL
             * fields.
             */
            public String getGoods_desc() {
                return goods_desc;
            }

            public long getLowestPrice() {
                return lowestPrice;
            }

            /**
             * Returns the stored list itself, so changes made through it alter this bean.
             */
            public List<String> getGoods_gallery_urls() {
                return goods_gallery_urls;
            }

            public void setCommission(long commission) {
                this.commission = commission;
            }

            public void setCoupon_discount(long coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public void setCoupon_end_time(long coupon_end_time) {
                this.coupon_end_time = coupon_end_time;
            }

            public void setCoupon_min_order_amount(long coupon_min_order_amount) {
                this.coupon_min_order_amount = coupon_min_order_amount;
            }

            public void setCoupon_remain_quantity(int coupon_remain_quantity) {
                this.coupon_remain_quantity = coupon_remain_quantity;
            }

            public void setCoupon_start_time(long coupon_start_time) {
                this.coupon_start_time = coupon_start_time;
            }

            public void setCoupon_total_quantity(int coupon_total_quantity) {
                this.coupon_total_quantity = coupon_total_quantity;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            /**
             * Accepts null, which replaces the "" default; the same holds for every String setter
             * in this class.
             */
            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_image_url(String goods_image_url) {
                this.goods_image_url = goods_image_url;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setPrice(long price) {
                this.price = price;
            }

            public void setPlatform_type(int platform_type) {
                this.platform_type = platform_type;
            }

            public void setPromotion_rate(long promotion_rate) {
                this.promotion_rate = promotion_rate;
            }

            public void setHas_coupon(boolean has_coupon) {
                this.has_coupon = has_coupon;
            }

            public void setSold_quantity(long sold_quantity) {
                this.sold_quantity = sold_quantity;
            }

            public void setTeam_commission(long team_commission) {
                this.team_commission = team_commission;
            }

            public void setSales_tip(String sales_tip) {
                this.sales_tip = sales_tip;
            }

            public void setMall_id(long mall_id) {
                this.mall_id = mall_id;
            }

            public void setUnsale(boolean unsale) {
                this.unsale = unsale;
            }

            public void setPea_amount(long pea_amount) {
                this.pea_amount = pea_amount;
            }

            public void setMall_goods_total(int mall_goods_total) {
                this.mall_goods_total = mall_goods_total;
            }

            public void setMin_group_price(long min_group_price) {
                this.min_group_price = min_group_price;
            }

            public void setMin_normal_price(long min_normal_price) {
                this.min_normal_price = min_normal_price;
            }

            public void setGoods_thumbnail_url(String goods_thumbnail_url) {
                this.goods_thumbnail_url = goods_thumbnail_url;
            }

            public void setMall_name(String mall_name) {
                this.mall_name = mall_name;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
                this.goods_gallery_urls = goods_gallery_urls;
            }

            public void setLowestPrice(long lowestPrice) {
                this.lowestPrice = lowestPrice;
            }

        }
    }

    /**
     * Nested directly in GoodsDetailBean; all three totals are Strings, so any arithmetic on them
     * needs parsing first, and parsing can fail on text that is not a number.
     */
    public static class StatisticalDataBean implements JsonInterface {
        /**
         * cumulative_earn : 便利购商城-累计赚
         * cumulative_save : 便利购商城-累计存
         * free_sheet_num : 便利购商城-免单次数
         */
        public String cumulative_earn;
        public String cumulative_save;
        public String free_sheet_num;

        /**
         * Returns the text as received, possibly null.
         */
        public String getCumulative_earn() {
            return cumulative_earn;
        }

        public String getCumulative_save() {
            return cumulative_save;
        }

        public String getFree_sheet_num() {
            return free_sheet_num;
        }

        public void setCumulative_earn(String cumulative_earn) {
            this.cumulative_earn = cumulative_earn;
        }

        public void setCumulative_save(String cumulative_save) {
            this.cumulative_save = cumulative_save;
        }

        public void setFree_sheet_num(String free_sheet_num) {
            this.free_sheet_num = free_sheet_num;
        }


    }
}
