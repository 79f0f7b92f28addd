/*
 * Data model, marked JsonInterface, for a call message: response code and info, the payer and
 * balance, a group id, the other party's profile, and the call's id, price, length, media type and
 * follow flag.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Every field is public, so accessors and direct field access reach the same storage; code, info,
 * price and if_friend have no accessors and are used through their fields only.
 */
public class CallMsgModel implements JsonInterface {
    public int code;
    public String info;

    public String pay_uid; //支付人ID
    public long meng_blance;
    /**
     * Starts at 0 and stays 0 unless set.
     */
    public long qun_id = 0;

    public String f_nickname;
    public int f_gender; //性别
    public int f_uid;
    public String f_avatar;   //头像
    public int vc_id;
    public int price;
    public int len;

    public int media_tp; //通话类型

    public int if_friend; //是否关注

    public int getVc_id() {
        return vc_id;
    }

    public void setVc_id(int vc_id) {
        this.vc_id = vc_id;
    }


    public String getPay_uid() {
        return pay_uid;
    }

    public void setPay_uid(String pay_uid) {
        this.pay_uid = pay_uid;
    }

    public long getMeng_blance() {
        return meng_blance;
    }

    public void setMeng_blance(long meng_blance) {
        this.meng_blance = meng_blance;
    }

    public String getF_nickname() {
        return f_nickname;
    }

    public void setF_nickname(String f_nickname) {
        this.f_nickname = f_nickname;
    }

    public int getF_gender() {
        return f_gender;
    }

    public void setF_gender(int f_gender) {
        this.f_gender = f_gender;
    }

    public int getF_uid() {
        return f_uid;
    }

    public void setF_uid(int f_uid) {
        this.f_uid = f_uid;
    }

    public String getF_avatar() {
        return f_avatar;
    }

    public void setF_avatar(String f_avatar) {
        this.f_avatar = f_avatar;
    }

    public int getMedia_tp() {
        return media_tp;
    }

    public void setMedia_tp(int media_tp) {
        this.media_tp = media_tp;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public long getQun_id() {
        return qun_id;
    }

    public void setQun_id(long qun_id) {
        this.qun_id = qun_id;
    }

}
