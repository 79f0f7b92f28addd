package com.draravia.fruit.call.model;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 发起通话的应答，res.vc_id 是通话id
 */
public class CallIdModel implements JsonInterface {

    public int code;
    public String status;
    public String msg;
    public ResModel res;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResModel getRes() {
        return res;
    }

    public static class ResModel implements JsonInterface {

        public int vc_id;
        public int media_tp;

        public int getVc_id() {
            return vc_id;
        }

        public int getMedia_tp() {
            return media_tp;
        }
    }
}
