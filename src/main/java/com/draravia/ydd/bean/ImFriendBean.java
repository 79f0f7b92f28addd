/*
 * Holds a friend list reply: a status string and a ResBean with a total and a list of ListBean
 * entries, each describing one user. All members are public fields with plain accessors and no
 * checks.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class ImFriendBean implements JsonInterface {

    public ResBean res;
    public String status;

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

    /**
     * Unlike ImFriendBean itself, neither ResBean nor ListBean implements JsonInterface.
     */
    public static class ResBean {

        /**
         * total is stored apart from list, and nothing here ties it to list.size().
         */
        public int total;
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {

            public String avatar;
            public int grade;
            public String nickname;
            /**
             * uid is a long here, whereas LoginInfoBean.ResBean stores uid as an int.
             */
            public long uid;


            public String getAvatar() {
                return avatar;
            }

            public int getGrade() {
                return grade;
            }

            public String getNickname() {
                return nickname;
            }

            public long getUid() {
                return uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }


        }
    }
}
