/*
 * Holds one goods item as a flat set of public fields with getters and setters, plus nested holder
 * types for its comments, coupons, selected SKU, videos, instructions, statistics, store and tags.
 * Most members only store and return values. The few that compute are getCouponMsg, which joins
 * coupon descriptions, and getTags, which flattens the label maps into one list of values. The
 * sales-volume setter floors its value and the getter truncates it to int. The two LiveData
 * holders, cartNum and collection, are created with each instance and are separate from the plain
 * is_collection and my_cart_amount fields; no method in this class copies values between them.
 */
package com.draravia.ydd.bean.main;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.goods.GoodsSpecBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every field is public, so code can write it directly and bypass the setters. That matters for
 * sales_volume, whose setter is the only place in this class where the value is floored.
 */
public class YddGoodsInfoBean implements JsonInterface {

    public CommentListBean comment_list;
    /**
     * Starts as an empty list so that getCouponMsg, which reads size() without a null check, works
     * on a fresh instance and returns its fallback text.
     */
    public List<CouponInfoBean> coupon_info = new ArrayList<>();
    public List<GoodsSpecInfoBean> goods_attr_key_val_list;
    public int goods_buy_type;
    public List<String> goods_detail;
    public String goods_id;
    /**
     * Each map in the list contributes all of its values, and none of its keys, to getTags.
     */
    public List<Map<String, String>> goods_label;
    /**
     * Maps a string key to a GoodsSpecBean; no method in this class reads from it, so any lookup
     * by key happens in its callers.
     */
    public Map<String, GoodsSpecBean> goods_sku_map;
    public int goods_status;
    public long goods_price;
    /**
     * Kept as a string, like stock_amount, so any numeric use needs parsing by the caller.
     */
    public String per_quantity;
    public String self_purchase;
    public String settlement_method;
    public String share_profits;
    public String sku_unit;
    public StatisticalDataBean statistical_data;
    public StoreInfoBean store_info;

    public double toatl_amout;

    public int goods_source_type;
    public int commission;

    /**
     * Filled only by setTags. getTags does not read this field and rebuilds its result from
     * goods_label on each call, so a list stored here is seen only by reading the field itself.
     */
    public List<String> tags;
    public List<TagBean> tagsBean;

    /**
     * Separate from the collection LiveData: no method here copies this value into it, so
     * observers of collection see only what callers post there.
     */
    public int is_collection;

    /**
     * Stored as a double but read back as an int: setSales_volume floors it and getSales_volume
     * truncates it. So 12.7 set through the setter is stored as 12.0 and read as 12.
     */
    public double sales_volume;

    public long seckill_second;

    // 是否为商品秒杀
    public int seckill_state;

    public List<GoodsVideoUrlsBean> goods_video_urls;

    public String stock_amount;

    public int sku_type;

    public String goods_title;
    public String goods_thumbnail_url;

    public double sold_quantity;

    public int purchase_limit;

    /**
     * The single SKU described by GoodsSkuBean below, held apart from the string-keyed specs in
     * goods_sku_map.
     */
    public GoodsSkuBean goods_sku;
    public long member_goods_price;
    public List<String> goods_gallery_urls;
    public long retail_price;
    public long price;

    public InstructionsBean instructions;

    /**
     * Like is_collection, these plain counts are not mirrored into the cartNum LiveData by any
     * method of this class.
     */
    public int my_cart_amount;
    public int my_cart_goods_amount;

    public long involvement_pea = 0L;


    /**
     * 购物车数量
     */
    public MutableLiveData<Integer> cartNum = new MutableLiveData<>();
    /**
     * 是否收藏
     */
    public MutableLiveData<Integer> collection = new MutableLiveData<>();

    /**
     * start_time and end_time are only stored and returned here; no method in this class compares
     * them or checks their order.
     */
    public long end_time;

    public long start_time;

    /**
     * Returns the same LiveData instance on each call, so observers attached to it keep receiving
     * values until setCartNum swaps in a different instance.
     */
    public MutableLiveData<Integer> getCartNum() {
        return cartNum;
    }

    public CommentListBean getComment_list() {
        return comment_list;
    }

    public int getCommission() {
        return commission;
    }

    /**
     * Builds one text from the coupon_desc of each coupon, in list order and separated by ";". It
     * falls back to the fixed no-discount text when the joined result is empty. For descriptions
     * "A" and "B" the result is "A;B"; for an empty list it is the fallback.
     */
    public String getCouponMsg() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < coupon_info.size(); i++) {
            CouponInfoBean bean = coupon_info.get(i);
            // StringBuffer appends a null coupon_desc as the four letters "null", so that text
            // shows up in the joined result instead of being skipped.
            sb.append(bean.getCoupon_desc());
            // The separator goes only between items, so a single coupon yields its description
            // alone with no trailing ";".
            if (i != coupon_info.size() - 1) sb.append(";");
        }
        // Only an empty join triggers the fallback. One coupon with an empty description gives ""
        // and so the fallback, but two empty descriptions give ";", which is returned as is.
        if (TextUtils.isEmpty(sb.toString())) return "暂无优惠";
        return sb.toString();
    }

    public List<CouponInfoBean> getCoupon_info() {
        return coupon_info;
    }

    public long getEnd_time() {
        return end_time;
    }

    public List<GoodsSpecInfoBean> getGoods_attr_key_val_list() {
        return goods_attr_key_val_list;
    }

    public int getGoods_buy_type() {
        return goods_buy_type;
    }

    public List<String> getGoods_detail() {
        return goods_detail;
    }

    public List<String> getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public List<Map<String, String>> getGoods_label() {
        return goods_label;
    }

    public long getGoods_price() {
        return goods_price;
    }

    public GoodsSkuBean getGoods_sku() {
        return goods_sku;
    }

    public Map<String, GoodsSpecBean> getGoods_sku_map() {
        return goods_sku_map;
    }

    public int getGoods_source_type() {
        return goods_source_type;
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

    public List<GoodsVideoUrlsBean> getGoods_video_urls() {
        return goods_video_urls;
    }

    public InstructionsBean getInstructions() {
        return instructions;
    }

    public long getInvolvement_pea() {
        return involvement_pea;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public long getMember_goods_price() {
        return member_goods_price;
    }

    public int getMy_cart_amount() {
        return my_cart_amount;
    }

    public int getMy_cart_goods_amount() {
        return my_cart_goods_amount;
    }

    public String getPer_quantity() {
        return per_quantity;
    }

    public long getPrice() {
        return price;
    }

    public int getPurchase_limit() {
        return purchase_limit;
    }

    public long getRetail_price() {
        return retail_price;
    }

    /**
     * The double-to-int narrowing truncates toward zero and clamps values beyond the int range to
     * Integer.MAX_VALUE or MIN_VALUE. Because the field is public, it may hold an unfloored value:
     * a direct -2.3 reads back as -2, whereas setSales_volume(-2.3) stores -3.0 and reads back as
     * -3.
     */
    public int getSales_volume() {
        return new Double(sales_volume).intValue();
    }

    public long getSeckill_second() {
        return seckill_second;
    }

    public int getSeckill_state() {
        return seckill_state;
    }


    public String getSelf_purchase() {
        return self_purchase;
    }

    public String getSettlement_method() {
        return settlement_method;
    }

    public String getShare_profits() {
        return share_profits;
    }

    public int getSku_type() {
        return sku_type;
    }

    public String getSku_unit() {
        return sku_unit;
    }

    public double getSold_quantity() {
        return sold_quantity;
    }

    public long getStart_time() {
        return start_time;
    }

    public StatisticalDataBean getStatistical_data() {
        return statistical_data;
    }

    public String getStock_amount() {
        return stock_amount;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    /**
     * Returns a new list on every call, so changes to the result do not reach goods_label. Values
     * come in list order and, within each map, in that map's own iteration order; keys are dropped
     * and duplicate values are kept. A null or empty goods_label gives an empty list, while a null
     * map inside the list would throw on entrySet().
     */
    public List<String> getTags() {
        List<String> strings = new ArrayList<>();
        if (goods_label != null && goods_label.size() > 0) {
            for (int i = 0; i < goods_label.size(); i++) {
                Map<String, String> stringStringMap = goods_label.get(i);
                for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                    strings.add(entry.getValue());
                }
            }
        }
        return strings;
    }

    public double getToatl_amout() {
        return toatl_amout;
    }

    /**
     * Replaces the LiveData instance rather than posting a value into it. Observers registered on
     * the previous instance through getCartNum stay attached to that old object and see nothing
     * posted to the new one.
     */
    public void setCartNum(MutableLiveData<Integer> cartNum) {
        this.cartNum = cartNum;
    }

    public void setComment_list(CommentListBean comment_list) {
        this.comment_list = comment_list;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    /**
     * Accepts any list, but passing null makes a later getCouponMsg call throw, since that method
     * reads coupon_info.size() directly.
     */
    public void setCoupon_info(List<CouponInfoBean> coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setGoods_attr_key_val_list(List<GoodsSpecInfoBean> goods_attr_key_val_list) {
        this.goods_attr_key_val_list = goods_attr_key_val_list;
    }

    public void setGoods_buy_type(int goods_buy_type) {
        this.goods_buy_type = goods_buy_type;
    }

    public void setGoods_detail(List<String> goods_detail) {
        this.goods_detail = goods_detail;
    }

    public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
        this.goods_gallery_urls = goods_gallery_urls;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_label(List<Map<String, String>> goods_label) {
        this.goods_label = goods_label;
    }

    public void setGoods_price(long goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_sku(GoodsSkuBean goods_sku) {
        this.goods_sku = goods_sku;
    }

    public void setGoods_sku_map(Map<String, GoodsSpecBean> goods_sku_map) {
        this.goods_sku_map = goods_sku_map;
    }

    public void setGoods_source_type(int goods_source_type) {
        this.goods_source_type = goods_source_type;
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

    public void setGoods_video_urls(List<GoodsVideoUrlsBean> goods_video_urls) {
        this.goods_video_urls = goods_video_urls;
    }

    public void setInstructions(InstructionsBean instructions) {
        this.instructions = instructions;
    }

    public void setInvolvement_pea(long involvement_pea) {
        this.involvement_pea = involvement_pea;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public void setMember_goods_price(long member_goods_price) {
        this.member_goods_price = member_goods_price;
    }

    public void setMy_cart_amount(int my_cart_amount) {
        this.my_cart_amount = my_cart_amount;
    }

    public void setMy_cart_goods_amount(int my_cart_goods_amount) {
        this.my_cart_goods_amount = my_cart_goods_amount;
    }

    public void setPer_quantity(String per_quantity) {
        this.per_quantity = per_quantity;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPurchase_limit(int purchase_limit) {
        this.purchase_limit = purchase_limit;
    }

    public void setRetail_price(long retail_price) {
        this.retail_price = retail_price;
    }

    /**
     * Floors before storing, so fractions always drop downward: 12.7 becomes 12.0 and -2.3 becomes
     * -3.0. NaN and infinities pass through Math.floor unchanged.
     */
    public void setSales_volume(double sales_volume) {
        this.sales_volume = Math.floor(sales_volume);
    }

    public void setSeckill_second(long seckill_second) {
        this.seckill_second = seckill_second;
    }

    public void setSeckill_state(int seckill_state) {
        this.seckill_state = seckill_state;
    }

    public void setSelf_purchase(String self_purchase) {
        this.self_purchase = self_purchase;
    }

    public void setSettlement_method(String settlement_method) {
        this.settlement_method = settlement_method;
    }

    public void setShare_profits(String share_profits) {
        this.share_profits = share_profits;
    }

    public void setSku_type(int sku_type) {
        this.sku_type = sku_type;
    }

    public void setSku_unit(String sku_unit) {
        this.sku_unit = sku_unit;
    }

    public void setSold_quantity(double sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatistical_data(StatisticalDataBean statistical_data) {
        this.statistical_data = statistical_data;
    }

    public void setStock_amount(String stock_amount) {
        this.stock_amount = stock_amount;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTagsBean(List<TagBean> tagsBean) {
        this.tagsBean = tagsBean;
    }

    public void setToatl_amout(double toatl_amout) {
        this.toatl_amout = toatl_amout;
    }


    /**
     * Groups a goods item's comment counts with the list of comment entries. The counts are stored
     * as given, and nothing here checks them against the size of commentlist.
     */
    public static class CommentListBean implements JsonInterface {

        public int bad_count;
        public int count;
        public int goods_count;
        public int tatal_count;
        public List<CommentlistItemBean> commentlist;

        public int getBad_count() {
            return bad_count;
        }

        public List<CommentlistItemBean> getCommentlist() {
            return commentlist;
        }

        public int getCount() {
            return count;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public int getTatal_count() {
            return tatal_count;
        }

        public void setBad_count(int bad_count) {
            this.bad_count = bad_count;
        }

        public void setCommentlist(List<CommentlistItemBean> commentlist) {
            this.commentlist = commentlist;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public void setTatal_count(int tatal_count) {
            this.tatal_count = tatal_count;
        }

    }

    /**
     * One coupon entry. Its coupon_desc is the text getCouponMsg joins, while coupon_id is read by
     * no method in this file.
     */
    public static class CouponInfoBean implements JsonInterface {

        public String coupon_desc;
        public int coupon_id;

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_desc(String coupon_desc) {
            this.coupon_desc = coupon_desc;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }
    }

    /**
     * Describes a single SKU with its own goods_price, sku_unit and measurement values. These are
     * held apart from the outer item's goods_price and sku_unit, and no method keeps the two in
     * step.
     */
    public static class GoodsSkuBean implements JsonInterface {

        public double amount;
        public double consume_amount;
        public String goods_attr_id;
        public long goods_price;
        public String goods_sku_id;
        public String remember_code;
        public String sku_code;
        public String sku_name;
        public String sku_unit;
        public double volume;
        public double weight;

        public double getAmount() {
            return amount;
        }

        public double getConsume_amount() {
            return consume_amount;
        }

        public String getGoods_attr_id() {
            return goods_attr_id;
        }

        public long getGoods_price() {
            return goods_price;
        }

        public String getGoods_sku_id() {
            return goods_sku_id;
        }

        public String getRemember_code() {
            return remember_code;
        }

        public String getSku_code() {
            return sku_code;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getSku_unit() {
            return sku_unit;
        }

        public double getVolume() {
            return volume;
        }

        public double getWeight() {
            return weight;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setConsume_amount(double consume_amount) {
            this.consume_amount = consume_amount;
        }

        public void setGoods_attr_id(String goods_attr_id) {
            this.goods_attr_id = goods_attr_id;
        }

        public void setGoods_price(long goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_sku_id(String goods_sku_id) {
            this.goods_sku_id = goods_sku_id;
        }

        public void setRemember_code(String remember_code) {
            this.remember_code = remember_code;
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setSku_unit(String sku_unit) {
            this.sku_unit = sku_unit;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }

    /**
     * One video entry pairing a preview address with the video address, both kept as plain
     * strings.
     */
    public static class GoodsVideoUrlsBean implements JsonInterface {

        public String video_preview;
        public String video_url;

        public String getVideo_preview() {
            return video_preview;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_preview(String video_preview) {
            this.video_preview = video_preview;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * A title and body text pair for the item's instructions, stored without processing.
     */
    public static class InstructionsBean implements JsonInterface {

        public String content;
        public String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The statistics are kept as strings exactly as set, so callers must parse them before doing
     * arithmetic.
     */
    public static class StatisticalDataBean implements JsonInterface {

        public String cumulative_earn;
        public String cumulative_save;
        public String free_sheet_num;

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

    /**
     * Store data for a goods item. Unlike the StoreInfoBean nested in YddGoodsListBean.ResBean, it
     * keeps business_desc as a list of strings and store_id as a long, and it sets no default
     * values.
     */
    public static class StoreInfoBean implements JsonInterface {

        public List<String> business_desc;
        public boolean business_status;
        public int delivery_time;
        public String goods_amount;
        public String head_img;
        public String store_address;
        public long store_id;
        public String store_name;


        public List<String> getBusiness_desc() {
            return business_desc;
        }

        public int getDelivery_time() {
            return delivery_time;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getStore_address() {
            return store_address;
        }

        public long getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        /**
         * Uses the is-prefix accessor form for this boolean, while every other field here uses a
         * get-prefixed getter.
         */
        public boolean isBusiness_status() {
            return business_status;
        }

        public void setBusiness_desc(List<String> business_desc) {
            this.business_desc = business_desc;
        }

        public void setBusiness_status(boolean business_status) {
            this.business_status = business_status;
        }

        public void setDelivery_time(int delivery_time) {
            this.delivery_time = delivery_time;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public void setStore_id(long store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    /**
     * A single key and value pair, the element type of tagsBean. getTags does not use it and works
     * from the raw maps in goods_label instead.
     */
    public static class TagBean implements JsonInterface {
        public String key;
        public String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
