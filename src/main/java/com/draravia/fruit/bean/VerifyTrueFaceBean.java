package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 真人认证，res.stat 为 1 表示通过
 */
public class VerifyTrueFaceBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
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
