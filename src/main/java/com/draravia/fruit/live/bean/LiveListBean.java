/*
 * Holds a list reply: status, tm and a ResBean whose list holds LiveListItem entries, each with an
 * owner's avatar, nickname and uid plus the room's id, name and cover.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class LiveListBean implements JsonInterface {

    public ResBean res;
    public String status;
    public int tm;

    public static class ResBean implements JsonInterface {
        public List<LiveListItem> list;

        public static class LiveListItem implements JsonInterface {
            public String avatar;
            public String live_cover;
            public long uid;
            public String live_name;
            public long live_id;
            public String nickname;
        }
    }
}
