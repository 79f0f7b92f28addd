package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 版本更新；force 为 1 时必须更新
 */
public class CheckUpdateBean implements JsonInterface {

    public String status;
    public String msg;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String vername;
        public String summary;
        public String url;
        public int force;

        public String getVername() {
            return vername;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public int getForce() {
            return force;
        }
    }
}
