package com.draravia.fruit.call.model;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 挂断的应答，res 带本次花费和剩余萌币
 */
public class HangUpCallModel implements JsonInterface {

    public int code;
    public String status;
    public String msg;
    public ResModel res;

    public String getStatus() {
        return status;
    }

    public ResModel getRes() {
        return res;
    }

    public static class ResModel implements JsonInterface {

        public long meng_cost;
        public long meng_blance;

        public long getMeng_cost() {
            return meng_cost;
        }

        public long getMeng_blance() {
            return meng_blance;
        }
    }
}
