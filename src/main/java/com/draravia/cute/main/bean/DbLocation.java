/*
 * Holds a location lookup reply mapped from JSON: a status and message, a tm number, and a nested
 * province and city pair.
 */
package com.draravia.cute.main.bean;

import com.draravia.commlib.tool.JsonInterface;

public class DbLocation implements JsonInterface {

    public ResBean res;

    public static class ResBean implements JsonInterface {
        public String province;
        public String city;
    }

    /**
     * 是否成功
     */
    public String status;

    /**
     * 返回提示信息
     */
    public String msg;

    public long tm;

}
