package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 用户余额
 */
public class UserBalanceBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public long meng_blance;
        public long money_blance;
        public long pea_blance;

        public long getMeng_blance() {
            return meng_blance;
        }

        public long getMoney_blance() {
            return money_blance;
        }

        public long getPea_blance() {
            return pea_blance;
        }
    }
}
