package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * Reply of the users' online state request.
 */
public class UsersOnlineStat implements JsonInterface {
    public String status;
    public ResBean res;

    public static class ResBean implements JsonInterface {
        public List<ItemBean> list;

        public static class ItemBean implements JsonInterface {
            public String uid;
            public String city;

            public String getUid() {
                return uid;
            }
        }
    }
}
