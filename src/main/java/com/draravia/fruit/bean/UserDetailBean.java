package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 用户资料详情
 */
public class UserDetailBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String nickname;
        public String about_age;
        public int gender;
        public String emotion;
        public String hometown;
        public int height;
        public int weight;
        public String school;
        public String profession;
        public String info;
        public String interest;
        public String character;
        public int avatar_real;

        public String getNickname() {
            return nickname;
        }

        public String getAbout_age() {
            return about_age;
        }

        public int getGender() {
            return gender;
        }

        public String getEmotion() {
            return emotion;
        }

        public String getHometown() {
            return hometown;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getSchool() {
            return school;
        }

        public String getProfession() {
            return profession;
        }

        public String getInfo() {
            return info;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public int getAvatar_real() {
            return avatar_real;
        }

        public void setAvatar_real(int avatar_real) {
            this.avatar_real = avatar_real;
        }

        /**
         * avatar_real 为 1 表示头像已通过真人认证。
         */
        public boolean isAvatarReal() {
            return avatar_real == 1;
        }
    }
}
