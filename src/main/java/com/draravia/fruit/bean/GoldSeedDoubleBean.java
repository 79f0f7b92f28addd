/*
 * Wraps an ApiResponse with one res payload holding a gold-seed type flag and a scaled number, and
 * gives both levels readable toString output.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

public class GoldSeedDoubleBean extends ApiResponse implements JsonInterface {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    @Override
    public String toString() {
        // String concatenation calls ResBean.toString on res, or prints res=null when it is unset.
        return "GoldSeedDoubleBean{" +
                "res=" + res +
                '}';
    }

    public static class ResBean implements JsonInterface {

        public int gold_seed_type;//值0为金豆倍率值1为个人定向领取金种子
        /**
         * For example 25000 displays as 2.5, which needs floating division such as number /
         * 10000.0; long division would give 2.
         */
        public long number;//倍率数或金种子数量 显示值需要自行除以10000
        public int getGold_seed_type() {
            return gold_seed_type;
        }

        public long getNumber() {
            return number;
        }

        public void setGold_seed_type(int gold_seed_type) {
            this.gold_seed_type = gold_seed_type;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        @Override
        public String toString() {
            return "ResBean{" +
                    "gold_seed_type=" + gold_seed_type +
                    ", number=" + number +
                    '}';
        }
    }

}
