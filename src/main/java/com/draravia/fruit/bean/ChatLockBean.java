/*
 * Holds a reply with msg, status, a long tm and a res object carrying a long chat_blance and an
 * int lock, each reachable by public field or by accessor.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class ChatLockBean implements JsonInterface {

    public String msg;
    /**
     * Null until set, and getRes creates nothing lazily, so reading lock needs a null check first.
     */
    public ResBean res;
    public String status;
    public long tm;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        public long chat_blance;
        /**
         * A plain int with no meaning given to its values here; it reads 0 when never set.
         */
        public int lock;

        public long getChat_blance() {
            return chat_blance;
        }

        public int getLock() {
            return lock;
        }

        public void setChat_blance(long chat_blance) {
            this.chat_blance = chat_blance;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }
    }
}
