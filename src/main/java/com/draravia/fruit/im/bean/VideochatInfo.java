/*
 * JSON bean for a reply whose res block holds counters, ids and two user entries of the same
 * MeModel shape, me and to_user. Note that end_len and coin_blance are long while the other
 * numbers are int.
 */
package com.draravia.fruit.im.bean;

import com.draravia.commlib.tool.JsonInterface;

public class VideochatInfo implements JsonInterface {

    public int code;
    public String status;
    public ResModel res;
    public String msg;

    public static class ResModel implements JsonInterface{

        public int len;
        public long end_len;
        public int meng_blance;
        public long coin_blance;
        public String chat_group_id;
        public int vc_type;
        public int price;
        public MeModel to_user;
        public int owner_uid;
        public int my_type;
        public MeModel me;

        /**
         * One nested type serves both me and to_user, so adding a field here changes what is read
         * for both users.
         */
        public static class MeModel implements JsonInterface{

            public int uid;
            public String avatar;
            public String nickname;
            /**
             * mic_open is an int as sent, with no boolean helper such as VideochatFee has.
             */
            public int mic_open;
        }
    }
}
