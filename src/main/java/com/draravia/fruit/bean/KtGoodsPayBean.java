/*
 * Extends ApiResponse with a res payload typed as GoodsPayBean.ResBean, and declares a nested
 * block pairing app_wechat and app_ali payloads.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.ydd.bean.PayBean;
import com.draravia.ydd.bean.sms.WXPayBean;

public class KtGoodsPayBean extends ApiResponse {


    /**
     * Typed as GoodsPayBean.ResBean from another package; changing that class changes what this
     * field holds.
     */
    public GoodsPayBean.ResBean res;

    public GoodsPayBean.ResBean getRes() {
        return res;
    }

    public void setRes(GoodsPayBean.ResBean res) {
        this.res = res;
    }

    /**
     * Each payment block reuses the ResBean of its own bean type and is null until set.
     */
    public static class ResBean implements JsonInterface{

        public WXPayBean.ResBean app_wechat;
        public PayBean.ResBean app_ali;

        public WXPayBean.ResBean getApp_wechat() {
            return app_wechat;
        }

        public void setApp_wechat(WXPayBean.ResBean app_wechat) {
            this.app_wechat = app_wechat;
        }

        public PayBean.ResBean getApp_ali() {
            return app_ali;
        }

        public void setApp_ali(PayBean.ResBean app_ali) {
            this.app_ali = app_ali;
        }
    }
}
