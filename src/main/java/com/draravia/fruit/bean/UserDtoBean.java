package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import java.util.List;

/**
 * 按条件查到的用户
 */
public class UserDtoBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements JsonInterface {

            public String uid;
            public String nickName;
            public String userImg;

            public String getUid() {
                return uid;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserImg() {
                return userImg;
            }
        }
    }
}
