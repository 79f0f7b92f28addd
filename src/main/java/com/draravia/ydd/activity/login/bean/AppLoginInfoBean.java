package com.draravia.ydd.activity.login.bean;

import com.draravia.commlib.tool.JsonInterface;
import java.util.List;

/**
 * 验证码登录的应答；result 为 3 时手机号对应多个账号，从 user_select 里选
 */
public class AppLoginInfoBean implements JsonInterface {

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

    public static class ResBean implements JsonInterface {

        public int result;
        public long uid;
        public String token;
        public List<UserSelectBean> user_select;

        public int getResult() {
            return result;
        }

        public long getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public List<UserSelectBean> getUser_select() {
            return user_select;
        }
    }
}
