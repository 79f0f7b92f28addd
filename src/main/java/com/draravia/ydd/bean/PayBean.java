/*
 * Holds a payment reply with a status and a ResBean carrying one string, alipaystr. Both levels
 * are plain holders with pass-through accessors and no checks.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class PayBean implements JsonInterface {

    public ResBean res;
    public String status;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean implements JsonInterface {

        /**
         * The string is kept exactly as received, and nothing here parses or alters it.
         */
        public String alipaystr;

        public String getAlipaystr() {
            return alipaystr;
        }

        public void setAlipaystr(String alipaystr) {
            this.alipaystr = alipaystr;
        }

    }
}
