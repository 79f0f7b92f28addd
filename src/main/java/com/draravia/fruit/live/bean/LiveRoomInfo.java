/*
 * Describes one room as a status, an int tm and a ResBean whose field live holds the room name,
 * cover, chat group id and a PlayUrlBean of rtmp, hls and flv addresses. ResBean also declares
 * nested holder types for an owner, per-user gift values, user counts, goods, a PKBean with MyBean
 * and OtherBean parts, and a GroupRedBean. All of these are bare public-field classes with no
 * methods, so every field stays null, 0 or 0L until assigned.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class LiveRoomInfo implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;

    public static class ResBean implements JsonInterface {

        /**
         * Null until assigned, so code must check live for null before it reads live.play_url.
         */
        public LiveBean live;

        public static class LiveBean implements JsonInterface {

            public PlayUrlBean play_url;
            public String live_name;
            public String chat_gorup_id;
            public String live_cover;

            public static class PlayUrlBean implements JsonInterface{
                public String rtmp;
                public String hls;
                public String flv;
            }
        }

        public static class OwnerBean implements JsonInterface{
            public String avatar;
            public String nickname;
            public long uid;
        }

        public static class UserCountBean implements JsonInterface{

            public long uid;
            public long gift_value;
            public String nickname;
            public String avatar;
        }

        public static class UsersBean implements JsonInterface{
            public String avatar;
            public int count;
            public String nickname;
            public long uid;
        }

        public static class TalkingGoodsBean implements JsonInterface{
            public String goods_id;
            public String goods_title;
            public String goods_img;
            public long price;
        }

        /**
         * my and other stay null until set, while stat, pk_stat and end_tm default to 0.
         */
        public static class PKBean implements JsonInterface{
            public int stat;
            public MyBean my;
            public int pk_stat;
            public OtherBean other;
            public long end_tm;


            public static class MyBean implements JsonInterface{
                public int source;
            }

            public static class OtherBean implements JsonInterface{
                public String city;
                public String nickname;
                public String avatar;
                public int source;
                public long uid;
            }
        }

        public static class GroupRedBean implements JsonInterface{
            public long id;
            public int stat;
            public int wait_second;
        }
    }
}
