/*
 * Holds a status and a ResModel with a room's name and cover, exposed both as public fields and
 * through getters and setters that read or assign them with no checks.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class LiveRoomInfoBean implements JsonInterface {

    public String status;
    /**
     * Null until assigned, so getRes callers must check it before reading live_name or live_cover.
     */
    public ResModel res;

    public ResModel getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setRes(ResModel res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResModel implements JsonInterface {

        public String live_name;
        public String live_cover;

        public String getLive_cover() {
            return live_cover;
        }

        public String getLive_name() {
            return live_name;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }
    }
}
