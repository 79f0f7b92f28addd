/*
 * Holds the reply to a gift send: a code, a status and a message, plus a nested result with
 * balances and log ids.
 */
package com.draravia.fruit.lantaren.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

public class GiftSendBean implements JsonInterface {

    public int code;
    public String status;
    public String msg;

    /**
     * Falls back to "礼物发送失败" (gift send failed) when msg is null or empty, so callers always get
     * text to show.
     */
    public String getMsg() {
        if(!TextUtils.isEmpty(msg)){
            return msg;
        }
        return "礼物发送失败";
    }

    public ResBean res;

    public static class ResBean implements JsonInterface {
        public int gold;
        public int meng_blance;
        public int lucky_meng;
        public int lucky;
        public long msg_id;
        public int log_id;

    }
}
