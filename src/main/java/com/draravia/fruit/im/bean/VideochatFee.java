/*
 * JSON bean for a reply with code, status and msg around a res block. The block's only logic turns
 * the integer can_invite into a boolean.
 */
package com.draravia.fruit.im.bean;

import com.draravia.commlib.tool.JsonInterface;

public class VideochatFee implements JsonInterface {

    public int code;
    public String status;
    public ResModel res;
    public String msg;

    public static class ResModel implements JsonInterface{

        public int price;
        public int can_invite;
        public int coin_blance;
        public String pay_uid;
        public int meng_blance;

        /**
         * Only exactly 1 counts as true; 0, 2 or a missing field (left at 0) gives false.
         */
        public boolean isCanInvite(){
            return can_invite == 1;
        }
    }
}
