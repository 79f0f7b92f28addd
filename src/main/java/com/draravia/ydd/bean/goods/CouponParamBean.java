/*
 * Carries paging and lookup state in one serializable object whose setters all return this, so
 * calls chain, as in new CouponParamBean().setPage(1).setAlbumId(id). Lombok generates the getters
 * for the annotated fields, and getUrl is the only getter written by hand.
 */
package com.draravia.ydd.bean.goods;

import com.alibaba.fastjson.JSONObject;

import app.config2.AppConfig;
import lombok.Getter;

import java.io.Serializable;
import java.util.List;

public class CouponParamBean implements Serializable {

    @Getter
    public long userShopId;
    @Getter
    public long albumId;
    @Getter
    public int page;
    public String url;
    @Getter
    public List<GoodsInfoBean> list;
    @Getter
    public int totalCount;
    @Getter
    public int currentPosition;
    @Getter
    public JSONObject json;

    public CouponParamBean setJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public CouponParamBean setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public CouponParamBean setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public CouponParamBean setUserShopId(long userShopId) {
        this.userShopId = userShopId;
        return this;
    }

    public CouponParamBean setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public CouponParamBean setPage(int page) {
        this.page = page;
        return this;
    }

    public CouponParamBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public CouponParamBean setList(List<GoodsInfoBean> list) {
        this.list = list;
        return this;
    }

    // the stored path is relative to the configured API base URL
    public String getUrl() {
        // The parts are joined with no separator, so base B and path p give Bp; a null url gives
        // the base followed by the text null.
        return AppConfig.baseUrl + url;
    }
}
