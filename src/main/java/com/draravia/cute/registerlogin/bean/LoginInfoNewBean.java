/*
 * Holds a login reply made of status, timestamp, desc and a payload with a login flag, check_key,
 * token and uid.
 */
package com.draravia.cute.registerlogin.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class LoginInfoNewBean {
    public String status;
    public ResBean res;
    public long timestamp;
    public String desc;

    public static class ResBean implements JsonInterface, Serializable {
        public boolean if_login;
        public String check_key;
        public String token;
        public int uid;

        @NotNull
        @Override
        public String toString() {
            // Renders all four fields, wrapping the two string fields in single quotes.
            return "ResBean{" +
                    "if_login=" + if_login +
                    ", check_key='" + check_key + '\'' +
                    ", token='" + token + '\'' +
                    ", uid=" + uid +
                    '}';
        }
    }
}
