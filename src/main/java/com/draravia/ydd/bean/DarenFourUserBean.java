/*
 * Response whose res holds a user list, which getDarenFourUserTmpBean converts into
 * DarenFourUserTmpBean objects.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.tencent.qcloud.tim.uikit.bean.DarenFourUserTmpBean;

import java.util.ArrayList;
import java.util.List;

public class DarenFourUserBean implements JsonInterface {

    public ResBean res;
    public String status;
    public String msg;
    public long tm;

    public String getMsg() {
        return msg;
    }

    public long getTm() {
        return tm;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean  implements JsonInterface{

        /**
         * new_after and totalcount are only stored, since the conversion reads list alone.
         */
        public String new_after;
        public int totalcount;
        public List<Item> list;

        /**
         * Builds a new list on each call, with one entry per item in list order, passing uid,
         * avatar, nickname, gender and online_stat to the constructor. A null list throws
         * NullPointerException in the for-each, and an empty list gives an empty result.
         */
        public List<DarenFourUserTmpBean> getDarenFourUserTmpBean(){
            List<DarenFourUserTmpBean> beans = new ArrayList<>();
            for(Item item : list){
                beans.add(new DarenFourUserTmpBean(
                        item.uid,
                        item.avatar,
                        item.nickname,
                        item.gender,
                        item.online_stat
                ));

            }

            return beans;
        }


        public static class Item implements JsonInterface {

            public int uid;
            public String avatar;
            public String nickname;
            public int gender;
            public String online_str;

            public int online_stat;

        }
    }
}
