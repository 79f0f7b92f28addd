/*
 * Holds a reply with msg, status, tm and a Serializable ResBean of two int counts. The counts are
 * read only through public fields, since no accessors exist.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;

public class QinmiUserCountBean implements JsonInterface {
    public String msg;
    public ResBean res;
    public String status;
    public long tm;
    public static class ResBean implements JsonInterface, Serializable {
        public int user_count; //亲密用户数量
        public int user_type;  //查询对象的亲密程度
    }
}
