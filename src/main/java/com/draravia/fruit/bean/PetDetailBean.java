/*
 * Holds one pet status record: a wrapper with a status string and a ResBean carrying current level
 * and name, day, exp, the next level and pet, and an image string. Values are public fields
 * mirrored by plain getters and setters, with no checks and no derived values.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * res stays null until set, so getRes() needs a null check before its fields are read.
 */
public class PetDetailBean implements JsonInterface {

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
     * Unset ints read 0 and unset strings null; exp, current_level and next_level are stored
     * independently, so nothing here checks one against another.
     */
    public static class ResBean implements JsonInterface {

        public int current_level;
        public String current_name;
        public int day;
        public int exp;
        public int next_level;
        public String next_pet;
        public String pet_img;

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public String getCurrent_name() {
            return current_name;
        }

        public void setCurrent_name(String current_name) {
            this.current_name = current_name;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getNext_level() {
            return next_level;
        }

        public void setNext_level(int next_level) {
            this.next_level = next_level;
        }

        public String getNext_pet() {
            return next_pet;
        }

        public void setNext_pet(String next_pet) {
            this.next_pet = next_pet;
        }

        public String getPet_img() {
            return pet_img;
        }

        public void setPet_img(String pet_img) {
            this.pet_img = pet_img;
        }
    }
}
