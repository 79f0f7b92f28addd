/*
 * JSON bean for a reply with code, status, msg and a nested res block of integer counters. Callers
 * read all fields directly, since none has accessors.
 */
package com.draravia.fruit.im.bean;

import com.draravia.commlib.tool.JsonInterface;

public class RefVC implements JsonInterface {

    public int code;
    public String status;
    public ResModel res;
    public String msg;

    public static class ResModel implements JsonInterface{

        /**
         * Every field in this block is an int, so a fractional or out-of-range number in the JSON
         * cannot be held here as sent.
         */
        public int meng_blance;
        public int price;
        public int len;
        public int meng_cost;
        public int qinmidu;
        public int qinmidu_level;
        public int qinmidu_left;

    }
}
