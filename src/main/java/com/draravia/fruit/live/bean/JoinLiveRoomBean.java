/*
 * Holds a join reply: status, an int tm and a ResBean carrying live_id, uid and chat_gorup_id as
 * public fields.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class JoinLiveRoomBean implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;

    public static class ResBean implements JsonInterface {

        public long live_id;
        public long uid;
        public String chat_gorup_id;
    }
}
