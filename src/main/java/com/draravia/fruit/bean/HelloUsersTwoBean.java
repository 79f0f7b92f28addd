/*
 * Carries a user list response: a status, and a res block with a hello state, a text and a list of
 * user entries whose two helper getters format age and uid for display.
 */
package com.draravia.fruit.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * Description:全部用户类型数据
 */
public class HelloUsersTwoBean implements JsonInterface {

    public ResBean res;

    public String status;

    public static class ResBean implements JsonInterface {

        public int hello_stat;//hello状态
        public String txt;

        public List<DatListBean> list;//数据

        public static class DatListBean implements JsonInterface{

            public String nickname;
            public double distance = 0;
            public String avatar;
            public int uid;
            public int gender;
            public int age;
            public String lastMsg;
            public long msgUnread = 0;
            public long weights;
            public String info;
            public String about_age;
            public String profession;
            public int online_stat;
            public String playing_game;
            public int is_god;
            public String city;//城市
            public String online_str;//在线


            public String getAboutAge() {
                // For about_age "90" the method returns "90后"; null or empty returns "" here
                // instead of "null后".
                if (TextUtils.isEmpty(about_age))return "";
                return about_age+"后";
            }
            /**
             * Converts the int uid to text, so uid 1234 gives "1234"; there is no int getter for
             * uid.
             */
            public String getUid(){
                return  String.valueOf(uid);
            }

        }


    }
}
