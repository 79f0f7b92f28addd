package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.PayBean;
import com.google.gson.annotations.SerializedName;

/**
 * H5 发起支付的应答，按支付方式取 app_ali 或 app_wechat
 */
public class H5PayBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public PayBean.ResBean app_ali;
        public AppWechat app_wechat;

        public PayBean.ResBean getApp_ali() {
            return app_ali;
        }

        public AppWechat getApp_wechat() {
            return app_wechat;
        }
    }

    /**
     * 微信支付参数，原样交给微信（sign 按这些值算出）
     */
    public static class AppWechat implements JsonInterface {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        @SerializedName("package")
        public String pkg;
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPkg() {
            return pkg;
        }

        public String getSign() {
            return sign;
        }
    }
}
