/*
 * Holds a login reply: top-level msg, status and tm, plus a ResBean with the session details and
 * user flags. Only ResBean implements Serializable, so it can be written with Java serialization
 * on its own, without the outer reply.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class LoginInfoBean implements JsonInterface {
    public String msg;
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

    public static class ResBean implements JsonInterface, Serializable {

        public boolean if_login;
        public String check_key;
        public String token;
        public int uid;
        /**
         * name and ifnew have no accessors and can be reached only through the public fields.
         */
        public String name;
        public boolean ifnew;

        public String getCheck_key() {
            return check_key;
        }

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        /**
         * Converts the int uid to its decimal text; for example, 1024 becomes "1024".
         */
        public String getUidStr() {
            return String.valueOf(uid);
        }

        public boolean isIf_login() {
            return if_login;
        }

        public void setCheck_key(String check_key) {
            this.check_key = check_key;
        }

        public void setIf_login(boolean if_login) {
            this.if_login = if_login;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * The result includes if_login, check_key, token and uid but leaves out name and ifnew.
         * The NotNull annotation marks that the returned string is never null.
         */
        @NotNull
        @Override
        public String toString() {
            return "ResBean{" +
                    "if_login=" + if_login +
                    ", check_key='" + check_key + '\'' +
                    ", token='" + token + '\'' +
                    ", uid=" + uid +
                    '}';
        }
    }
}
