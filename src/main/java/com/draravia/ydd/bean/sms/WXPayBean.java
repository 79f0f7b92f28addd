package com.draravia.ydd.bean.sms;

import com.draravia.commlib.tool.JsonInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单的应答，res 是调起微信支付的参数
 */
public class WXPayBean implements JsonInterface {

    public String status;
    public String msg;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    /**
     * 原样交给微信（sign 按这些值算出）
     */
    public static class ResBean implements JsonInterface {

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
