/*
 * Pairs a boxed Integer res with a desc string.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class MineBean implements JsonInterface {

    /**
     * res is an Integer, so it can be null, and unboxing it to int while null throws
     * NullPointerException.
     */
    public Integer res;

    public String desc;

    public Integer getRes() {
        return res;
    }

    public void setRes(Integer res) {
        this.res = res;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
