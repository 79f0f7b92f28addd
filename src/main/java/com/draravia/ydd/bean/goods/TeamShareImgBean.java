/*
 * Holds a reply envelope whose res carries two link strings, h5_url and wx_url, beside status and
 * tm; each getter returns its field and each setter overwrites it, with null left for any value
 * never set.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class TeamShareImgBean implements JsonInterface {

    public ResBean res;
    public String  status;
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
     * Both URLs start null and are returned exactly as stored.
     */
    public static class ResBean {

        public String h5_url;
        public String wx_url;

        public String getH5_url() {
            return h5_url;
        }

        public String getWx_url() {
            return wx_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setWx_url(String wx_url) {
            this.wx_url = wx_url;
        }
    }
}
