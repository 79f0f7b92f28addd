package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 头像人像校验，res.stat 为 1 表示通过
 */
public class VerifyAvatarBean implements JsonInterface {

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

        public int stat;

        public int getStat() {
            return stat;
        }
    }
}
