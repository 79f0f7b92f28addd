/*
 * One row of the free-order user list, holding a time, an invitation count, a store, an avatar, a
 * nickname and several price amounts, each public and with a getter and setter.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 免单当中传递的用户列表
 */

public class FreeOrderRecordListBean  implements JsonInterface {

    /**
     * Held as a long and returned as stored, with no formatting.
     */
    public long create_time;
    /**
     * A count taken as given.
     */
    public int invitation_man_num;
    /**
     * Prices are doubles, so binary rounding can show up in sums or string output, and they should
     * be formatted before display.
     */
    public double free_get_price;
    public double price;
    public String store_name;
    public String avatar;
    public String nickname;
    /**
     * Stored as sent, not summed from price by this class.
     */
    public double cumulative_price;


    public String getAvatar() {
        return avatar;
    }

    public long getCreate_time() {
        return create_time;
    }

    public double getCumulative_price() {
        return cumulative_price;
    }

    public double getFree_get_price() {
        return free_get_price;
    }

    public int getInvitation_man_num() {
        return invitation_man_num;
    }

    public String getNickname() {
        return nickname;
    }

    public double getPrice() {
        return price;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCumulative_price(double cumulative_price) {
        this.cumulative_price = cumulative_price;
    }

    public void setFree_get_price(double free_get_price) {
        this.free_get_price = free_get_price;
    }

    public void setInvitation_man_num(int invitation_man_num) {
        this.invitation_man_num = invitation_man_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
