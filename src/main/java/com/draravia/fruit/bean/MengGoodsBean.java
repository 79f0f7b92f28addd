/*
 * MengGoodsBean extends ApiResponse and adds a ResBean holding a meng_blance string and a list of
 * ListBean entries. Each entry carries an id, a money amount, an isnew value, meng and send_meng
 * counts and an isSelect flag, all reachable as public fields or through plain getters and
 * setters.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

public class MengGoodsBean extends ApiResponse {

    public ResBean res;
    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements JsonInterface {

        /**
         * meng_blance is a String here, not a number, so it must be parsed before any arithmetic.
         */
        public String meng_blance;
        public List<ListBean> list;

        public String getMeng_blance() {
            return meng_blance;
        }

        public void setMeng_blance(String meng_blance) {
            this.meng_blance = meng_blance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements JsonInterface {

            public String id;
            /**
             * money is a double, so sums of several values can pick up binary rounding error, for
             * example 0.1 + 0.2 gives 0.30000000000000004.
             */
            public double money;
            /**
             * isnew is an int, not a boolean; nothing here fixes which values mean what.
             */
            public int isnew;
            /**
             * meng and send_meng are longs, unlike the int amounts in LookVideoMenCoin and
             * MenCoinBean.
             */
            public long meng;
            public long send_meng;
            /**
             * isSelect starts false; its getter is named isSelect() and its setter setSelect(), so
             * a JavaBeans property reader sees the property as "select".
             */
            public boolean isSelect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getIsnew() {
                return isnew;
            }

            public void setIsnew(int isnew) {
                this.isnew = isnew;
            }

            public long getMeng() {
                return meng;
            }

            public void setMeng(long meng) {
                this.meng = meng;
            }

            public long getSend_meng() {
                return send_meng;
            }

            public void setSend_meng(long send_meng) {
                this.send_meng = send_meng;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
