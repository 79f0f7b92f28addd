package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Reply of a chat message send request; res carries the gift log id of a sent gift.
 */
public class MsgBean implements JsonInterface {
    public String status;
    public String msg;
    public int code;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public long gift_log_id;
        /** Coins the message costs, and the user's coin balance. */
        public long need_fee;
        public long meng_blance;

        public long getNeed_fee() {
            return need_fee;
        }

        public long getMeng_blance() {
            return meng_blance;
        }

        public long getGift_log_id() {
            return gift_log_id;
        }
    }
}
