package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * 客服联系方式：微信号与电话
 */
public class CustomerBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public WechatBean wechat;
        public String tel;

        public WechatBean getWechat() {
            return wechat;
        }

        public String getTel() {
            return tel;
        }
    }

    public static class WechatBean implements JsonInterface {
        public String id;

        public String getId() {
            return id;
        }
    }
}
