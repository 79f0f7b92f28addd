/*
 * Response holding a status, tm, msg and a res with a list of users, each with a uid, an avatar
 * and a nickname.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class GetCRedBean implements JsonInterface {

    public String status;
    public long tm;
    public ResBean res;
    public String msg;

    /**
     * Being Serializable, the res and its items can be put into an Intent or Bundle extra, but the
     * outer bean cannot.
     */
    public static class ResBean implements JsonInterface, Serializable {


        public List<ItemBean> list;

        public static class ItemBean implements JsonInterface, Serializable {

            public String uid;
            public String avatar;
            public String nickname;
        }
    }
}
