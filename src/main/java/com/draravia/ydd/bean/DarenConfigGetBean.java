/*
 * Response carrying a status and a res whose only field is the day_set flag.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class DarenConfigGetBean  implements JsonInterface {

    public String status;
    public ResBean res;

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

    public static class ResBean  implements JsonInterface{
        /**
         * Stays false unless it is set.
         */
        public boolean day_set;

    }
}
