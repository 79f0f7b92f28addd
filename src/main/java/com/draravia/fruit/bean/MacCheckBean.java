/*
 * Response with a status string, an int tm and a ResBean whose only value is an int lock, readable
 * as public fields or through getters and setters.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class MacCheckBean implements JsonInterface{

    public ResBean res;
    public String status;
    public int tm;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * lock stays 0 when never set, so a 0 here cannot be told apart from a missing value.
         */
        public int lock;

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }
    }
}
