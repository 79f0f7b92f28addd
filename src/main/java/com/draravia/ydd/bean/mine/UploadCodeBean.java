/*
 * Holds a response of status, a long tm and res, where res carries one url string; unlike the
 * other envelopes in this package it has no msg field.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class UploadCodeBean implements JsonInterface {

    public ResBean res;
    public String status;
    public long tm;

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
     * This ResBean implements JsonInterface itself, so it can be passed on its own where that type
     * is required.
     */
    public static class ResBean implements JsonInterface{

        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
