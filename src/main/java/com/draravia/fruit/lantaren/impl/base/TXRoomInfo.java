package com.draravia.fruit.lantaren.impl.base;

import java.io.Serializable;

/**
 * 房间信息，以 json 存在房间属性 "roomInfo" 下
 */
public class TXRoomInfo implements Serializable {

    public String roomName;
    public String coverUrl;
    public String ownerId;
    public String ownerName;
    public int memberCount;
}
