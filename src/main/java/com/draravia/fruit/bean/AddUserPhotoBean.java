/*
 * Holds a reply with a string status, an int tm and a res object whose only content is an int
 * photo_id.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class AddUserPhotoBean implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public int getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean implements  JsonInterface{

        /**
         * A primitive int, so a res whose photo_id was never set reads 0, and callers can't tell
         * that from a real 0.
         */
        public int photo_id;

        public int getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }
    }
}
