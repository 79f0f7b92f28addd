package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class EnterLiveRoom implements JsonInterface, java.io.Serializable {


    /**
     * mCreateRoom
     * <p>
     * true   创建直播间
     * false  观看直播间
     */
    public boolean mCreateRoom = false;

    public boolean isAddCreateRoom = false;
    /**
     * Starts as an empty string, so it is never null unless it is reassigned.
     */
    public String liveName = "";  // 直播间名称
    public long anchorId;         //主播ID
    public long liveId;           //直播间ID
}
