package com.draravia.fruit.lantaren.impl.base;

import java.io.Serializable;

/**
 * 麦位信息，以 json 存在房间属性 "seat" + 序号下
 */
public class TXSeatInfo implements Serializable {

    public int status;
    public boolean mute;
    public String user;
}
