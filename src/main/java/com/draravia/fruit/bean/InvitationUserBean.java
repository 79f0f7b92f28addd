/*
 * Models the invited-users response: a status and a res block with a count and a list of user
 * entries, each holding identity, online state, distance, profession, age text and wealth level.
 * Accessors pass fields through unchanged, and the list and entries are null until set.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * describe: 邀请用户
 */
public class InvitationUserBean implements JsonInterface {
	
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

    public static class ResBean implements JsonInterface {
        /**
         * count is stored apart from list and is not derived from list.size(), so the two can
         * differ.
         */
        public int count;
        public List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Stores the given list object itself; later changes to that list show through getList().
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements JsonInterface {
            public int uid;
            public String nickname;
            public String avatar;
            public int gender;
            /**
             * An int, not a boolean; the setter accepts any value.
             */
            public int online;
            /**
             * A double with no unit fixed here; HelloUsersTwoBean entries carry a distance of the
             * same type.
             */
            public double distance;
            public String profession;
            /**
             * Raw text, without the suffix that HelloUsersTwoBean.DatListBean.getAboutAge adds.
             */
            public String about_age;
            /**
             * Lower-case here, while GiftModelBean spells its field Wealth_level.
             */
            public int wealth_level;

            /**
             * Returns the int uid, unlike HelloUsersTwoBean.DatListBean.getUid, which returns a
             * String.
             */
            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }

            public int getOnline() {
                return online;
            }

            public double getDistance() {
                return distance;
            }

            public String getProfession() {
                return profession;
            }

            /**
             * May return null; no empty-string fallback is applied here.
             */
            public String getAbout_age() {
                return about_age;
            }

            public int getWealth_level() {
                return wealth_level;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public void setAbout_age(String about_age) {
                this.about_age = about_age;
            }

            public void setWealth_level(int wealth_level) {
                this.wealth_level = wealth_level;
            }
        }
    }
}
