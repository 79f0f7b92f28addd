/*
 * Response holding a status string and a ResBean with two int amounts, give_meng and meng_blance;
 * both levels expose their fields publicly and through plain getters and setters.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class LookVideoMenCoin implements JsonInterface {

    public ResBean res;
    public String status;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean implements JsonInterface {

        public int give_meng;
        /**
         * meng_blance is an int here, while MengGoodsBean keeps a field of the same name as a
         * String, so values from the two beans need converting before they are compared.
         */
        public int meng_blance;

        public int getGive_meng() {
            return give_meng;
        }

        public void setGive_meng(int give_meng) {
            this.give_meng = give_meng;
        }

        public int getMeng_blance() {
            return meng_blance;
        }

        public void setMeng_blance(int meng_blance) {
            this.meng_blance = meng_blance;
        }
    }
}
