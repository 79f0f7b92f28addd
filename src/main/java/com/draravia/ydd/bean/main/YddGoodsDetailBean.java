/*
 * Envelope with status, tm and a res payload of type YddGoodsInfoBean; getters return fields and
 * setters overwrite them.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

public class YddGoodsDetailBean implements JsonInterface {

    /**
     * Null until set, and returned as is by getRes.
     */
    public YddGoodsInfoBean res;
    public String  status;
    public long    tm;

    public YddGoodsInfoBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setRes(YddGoodsInfoBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
}
