/*
 * Response with a status string and a ResBean holding an info string and two int counts,
 * meng_total and view_count; every value is reachable as a public field or through a getter and
 * setter that does nothing else.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class MenCoinBean implements JsonInterface {

    public ResBean res;
    public String status;

    /**
     * Returns res as stored, so it is null when never set, unlike MatchDescribeAppBean.getRes,
     * which fills in an empty one.
     */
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

        public String info;
        public int meng_total;
        public int view_count;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getMeng_total() {
            return meng_total;
        }

        public void setMeng_total(int meng_total) {
            this.meng_total = meng_total;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
    }
}
