/*
 * Extends ApiResponse with a res holding a trade number string and a double balance, each with
 * plain accessors.
 */
package com.draravia.ydd.bean;

import com.draravia.corelib.bean.ApiResponse;

public class RedMoneyCashWxBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {

        public String trade_no;
        /**
         * red_blance is a double and reads as 0.0 when unset.
         */
        public double red_blance;

        public double getRed_blance() {
            return red_blance;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setRed_blance(double red_blance) {
            this.red_blance = red_blance;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }
    }
}
