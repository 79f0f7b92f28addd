/*
 * Holds a status, a tm value and a list of user items, each with nickname, avatar, gender, uid and
 * a flag.
 */
package com.draravia.cute.registerlogin.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class GiftDiscovery implements JsonInterface {
    public String status;
    public ResBean res;
    public long tm;

    public static class ResBean implements JsonInterface {
        public List<ItemBean> list;

        /**
         * Copies each item's uid into a string array in list order, e.g. uids 12 and 7 give {"12",
         * "7"}; returns null, not an empty array, when the list is null or empty.
         */
        public String[] getList() {
            if (list != null && list.size() > 0) {
                String[] uidList = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uidList[i] = String.valueOf(list.get(i).uid);
                }
                return uidList;
            } else {
                return null;
            }
        }

        public static class ItemBean implements JsonInterface {
            public String nickname;
            public String avatar;
            public int gender;
            public int uid;
            public int is_zhenren;

            /**
             * True only when is_zhenren equals exactly 1; any other number gives false.
             */
            public boolean isZhenren() {
                return is_zhenren == 1;
            }
        }
    }
}
