/*
 * Holds a reply with a status, a long tm and a res object carrying three int amounts: coin_blance,
 * cash_min and today_income.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * description: 金币提现
 */
public class CoinCashBean implements JsonInterface {

    public ResBean res;
    public String status;
    public long tm;

    /**
     * Never returns null. If res is unset, it stores and returns a new empty ResBean whose ints
     * all read 0, and later calls return that same instance. The public field itself can still be
     * null before the first call.
     */
    public ResBean getRes() {
        if (res == null) {
            res = new ResBean();
        }
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        public int coin_blance;
        public int cash_min;
        public int today_income;

        public int getCash_min() {
            return cash_min;
        }

        public int getCoin_blance() {
            return coin_blance;
        }

        public int getToday_income() {
            return today_income;
        }

        public void setCash_min(int cash_min) {
            this.cash_min = cash_min;
        }

        public void setCoin_blance(int coin_blance) {
            this.coin_blance = coin_blance;
        }

        public void setToday_income(int today_income) {
            this.today_income = today_income;
        }
    }
}
