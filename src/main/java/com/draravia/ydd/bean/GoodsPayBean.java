/*
 * Payment response whose res holds an app_ali payload typed as PayBean.ResBean and an app_wechat
 * payload typed as WXPayBean.ResBean.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.sms.WXPayBean;

public class GoodsPayBean implements JsonInterface{

    public String status;
    public ResBean res;
    public String msg;

    /**
     * There is no fallback here, unlike BaseBean, so a missing message comes back as null.
     */
    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The two fields are independent, either one may be null, and nothing here picks which one
     * applies.
     */
    public static class ResBean implements JsonInterface {

        public PayBean.ResBean app_ali;
        public WXPayBean.ResBean app_wechat;

        public PayBean.ResBean getApp_ali() {
            return app_ali;
        }

        public WXPayBean.ResBean getApp_wechat() {
            return app_wechat;
        }

        public void setApp_ali(PayBean.ResBean app_ali) {
            this.app_ali = app_ali;
        }

        public void setApp_wechat(WXPayBean.ResBean app_wechat) {
            this.app_wechat = app_wechat;
        }
    }



}
