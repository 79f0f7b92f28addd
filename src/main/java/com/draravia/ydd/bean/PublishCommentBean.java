/*
 * Holds the reply to publishing a comment: status and tm, plus a PublishCommBean with the new
 * record's insertId and an isOk flag. All members are public fields with plain accessors.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class PublishCommentBean implements JsonInterface {

    public PublishCommBean res;
    public String status;
    public long tm;

    public PublishCommBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setRes(PublishCommBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class PublishCommBean implements JsonInterface {
        public long insertId;
        /**
         * isOk is an int kept as received. No helper here turns it into a boolean, so callers
         * compare the number themselves.
         */
        public int isOk;

        public long getInsertId() {
            return insertId;
        }

        public int getIsOk() {
            return isOk;
        }

        public void setInsertId(long insertId) {
            this.insertId = insertId;
        }

        public void setIsOk(int isOk) {
            this.isOk = isOk;
        }

    }
}
