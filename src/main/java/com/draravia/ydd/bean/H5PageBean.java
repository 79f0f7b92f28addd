/*
 * Carries the description of one web page entry as public fields, each paired with a getter and a
 * setter, so callers can read or write it either way. No setter checks or converts its value. Text
 * fields stay null and numeric fields stay zero until they are set.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class H5PageBean implements JsonInterface {

    /**
     * Every link field is a plain string, and nothing here parses or checks it as a URL.
     */
    public String downUrl;
    public String exchangeRatio;
    public String imgUrl;
    public String name;
    public String path;
    public String pea;
    /**
     * version and viewAdNum are ints, while shareGetBean and viewAdGetBean are longs, so only the
     * latter two may hold values beyond the int range.
     */
    public int version;
    public long shareGetBean;
    public long viewAdGetBean;
    public int viewAdNum;


    public String getDownUrl() {
        return downUrl;
    }

    public String getExchangeRatio() {
        return exchangeRatio;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPea() {
        return pea;
    }

    public long getShareGetBean() {
        return shareGetBean;
    }

    public int getVersion() {
        return version;
    }

    public long getViewAdGetBean() {
        return viewAdGetBean;
    }

    public int getViewAdNum() {
        return viewAdNum;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setExchangeRatio(String exchangeRatio) {
        this.exchangeRatio = exchangeRatio;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPea(String pea) {
        this.pea = pea;
    }

    public void setShareGetBean(long shareGetBean) {
        this.shareGetBean = shareGetBean;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setViewAdGetBean(long viewAdGetBean) {
        this.viewAdGetBean = viewAdGetBean;
    }

    public void setViewAdNum(int viewAdNum) {
        this.viewAdNum = viewAdNum;
    }

}
