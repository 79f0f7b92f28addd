package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Reply of the game order detail request: the order between the two chat users, and the server
 * time.
 */
public class YddGameOrderBean implements JsonInterface {
    public String status;
    public String msg;
    public long tm;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public long getTm() {
        return tm;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public String id;
        public int status;
        public int gameType;
        public String gameName;
        public String gameIcon;
        public String price;
        public int billingType;
        public String num;
        public long serviceStartTime;
        public Long startNowAlertTime;
        public String userId;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getGameType() {
            return gameType;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public String getPrice() {
            return price;
        }

        public int getBillingType() {
            return billingType;
        }

        public String getNum() {
            return num;
        }

        public long getServiceStartTime() {
            return serviceStartTime;
        }

        public Long getStartNowAlertTime() {
            return startNowAlertTime;
        }

        public String getUserId() {
            return userId;
        }
    }
}
