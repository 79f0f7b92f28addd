/*
 * Describes one goods attribute entry with key and value ids and names, a status flag, and a list
 * of further entries of this same type, so one class can form a nested tree of any depth. Getters
 * and setters only read and write fields, and nothing links a child's key_id to its parent.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class GoodsSpecInfoBean implements JsonInterface {

    public String                   goods_attr_id;
    public int                      key_id;
    public String                   key_name;
    public int                      val_id;
    /**
     * false when never set, as Java's boolean default.
     */
    public boolean                  status;
    public String                   val_name;
    /**
     * Self-typed list, null when absent; code walking it must stop on null or empty lists, since
     * the class sets no depth limit.
     */
    public List<GoodsSpecInfoBean>  goods_attr_key_val_list;


    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public int getKey_id() {
        return key_id;
    }

    public String getKey_name() {
        return key_name;
    }

    public int getVal_id() {
        return val_id;
    }

    public boolean isStatus() {
        return status;
    }

    public String getVal_name() {
        return val_name;
    }

    public List<GoodsSpecInfoBean> getGoods_attr_key_val_list() {
        return goods_attr_key_val_list;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setVal_id(int val_id) {
        this.val_id = val_id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVal_name(String val_name) {
        this.val_name = val_name;
    }

    public void setGoods_attr_key_val_list(List<GoodsSpecInfoBean> goods_attr_key_val_list) {
        this.goods_attr_key_val_list = goods_attr_key_val_list;
    }
}
