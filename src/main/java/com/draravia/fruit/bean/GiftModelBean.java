/*
 * Holds one gift event as flat public fields: who sent it, who received it, which gift, its price
 * and count, the texts and animation to show, and several lucky and wealth values. Every getter
 * returns its field unchanged and every setter assigns without checks, so a bean can be filled
 * field by field in any order. Fields never assigned keep Java defaults, 0 for ints and null for
 * Strings, and nothing here tells an unset 0 apart from a real 0.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field at
 * its default until a setter or a direct field write fills it.
 */
public class GiftModelBean implements JsonInterface {

    public int extra_bean;
    /**
     * Stored as an int rather than a boolean, and the setter accepts any value, not only 0 and 1.
     */
    public int if_friend;//判断是否是好友   0 不是好友  1 是好友
    /**
     * The three lucky values are independent ints; nothing here sums or compares them.
     */
    public int lucky;//lucky astrology幸运 占星
    public int lucky_meng;//	lucky meng兔子
    public int lucky_super;//幸运super五星
    public String from_avatar;
    public String from_nickname;
    public String from_text;
    /**
     * from_uid and to_uid are plain ints, so a uid above 2147483647 cannot be held here.
     */
    public int from_uid;
    public String gift_animation;
    /**
     * Kept separately from gift_animation; no code here chooses between the two or checks that
     * either is set.
     */
    public String gift_animation_json;
    public int gift_id;
    public int gift_type;
    public String gift_name;
    public String gift_picture;
    public int gift_log_id;
    /**
     * Capitalised unlike its neighbours, while its accessors are named getWealth_level and
     * setWealth_level, so code that reads fields by reflection sees a different spelling from the
     * one the accessors suggest.
     */
    public int Wealth_level;
    public String gift_text;
    /**
     * An int, so it cannot hold a price above 2147483647.
     */
    public int gift_price;
    public String receive_text;
    public String second_name;
    public int second_id;
    public String to_avatar;
    public String to_nickname;
    public int to_uid;
    public int number;//礼物数量

    public int getExtra_bean() {
        return extra_bean;
    }

    public int getIf_friend() {
        return if_friend;
    }

    public int getLucky() {
        return lucky;
    }

    public int getLucky_meng() {
        return lucky_meng;
    }

    public int getLucky_super() {
        return lucky_super;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public String getFrom_text() {
        return from_text;
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public String getGift_animation() {
        return gift_animation;
    }

    public String getGift_animation_json() {
        return gift_animation_json;
    }

    public int getGift_id() {
        return gift_id;
    }

    public int getGift_type() {
        return gift_type;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_picture() {
        return gift_picture;
    }

    public int getGift_log_id() {
        return gift_log_id;
    }

    public int getWealth_level() {
        return Wealth_level;
    }

    public String getGift_text() {
        return gift_text;
    }

    public int getGift_price() {
        return gift_price;
    }

    public String getReceive_text() {
        return receive_text;
    }

    public String getSecond_name() {
        return second_name;
    }

    public int getSecond_id() {
        return second_id;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public int getNumber() {
        return number;
    }

    public void setExtra_bean(int extra_bean) {
        this.extra_bean = extra_bean;
    }

    public void setIf_friend(int if_friend) {
        this.if_friend = if_friend;
    }

    public void setLucky(int lucky) {
        this.lucky = lucky;
    }

    public void setLucky_meng(int lucky_meng) {
        this.lucky_meng = lucky_meng;
    }

    public void setLucky_super(int lucky_super) {
        this.lucky_super = lucky_super;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public void setFrom_text(String from_text) {
        this.from_text = from_text;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public void setGift_animation(String gift_animation) {
        this.gift_animation = gift_animation;
    }

    public void setGift_animation_json(String gift_animation_json) {
        this.gift_animation_json = gift_animation_json;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_picture(String gift_picture) {
        this.gift_picture = gift_picture;
    }

    public void setGift_log_id(int gift_log_id) {
        this.gift_log_id = gift_log_id;
    }

    /**
     * The parameter is lower-case wealth_level, so the bare name Wealth_level on the left resolves
     * to the field; renaming the parameter to Wealth_level would shadow the field and turn this
     * line into a self-assignment that leaves the field unchanged.
     */
    public void setWealth_level(int wealth_level) {
        Wealth_level = wealth_level;
    }

    public void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }

    public void setGift_price(int gift_price) {
        this.gift_price = gift_price;
    }

    public void setReceive_text(String receive_text) {
        this.receive_text = receive_text;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    public void setSecond_id(int second_id) {
        this.second_id = second_id;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
