/*
 * Holds an error reply: status, msg and detail strings plus an int code.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class LiveErrorBean implements JsonInterface {

    public String status;
    public String msg;
    public int code;
    public String detail;
}
