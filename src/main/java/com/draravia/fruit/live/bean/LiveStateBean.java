/*
 * Holds a room state reply: a status and a ResModel with the room id, name, cover, an int
 * live_open and a PlayUrlModel of rtmp, hls and flv addresses. Every field is public and mirrored
 * by a getter and setter that pass values straight through, so nothing is checked or converted.
 * Unset fields stay at Java defaults: null for strings and play_url, 0 for live_id and live_open.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class LiveStateBean implements JsonInterface {

    public String status;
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

        /**
         * An int, so room ids here range up to 2,147,483,647.
         */
        public int live_id;
        public String live_name;
        /**
         * Kept as the raw int it was given; no code here maps it to a state, so callers must
         * interpret the number themselves.
         */
        public int live_open;
        public PlayUrlModel play_url;
        public String live_cover;

        public String getLive_cover() {
            return live_cover;
        }
        public int getLive_id() {
            return live_id;
        }
        public String getLive_name() {
            return live_name;
        }
        public int getLive_open() {
            return live_open;
        }
        public PlayUrlModel getPlay_url() {
            return play_url;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }
        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }
        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }
        public void setLive_open(int live_open) {
            this.live_open = live_open;
        }
        public void setPlay_url(PlayUrlModel play_url) {
            this.play_url = play_url;
        }

        /**
         * Unlike the PlayUrlModel in EnterLiveRoomBean, this one has no toString, so printing it
         * gives Object's default text.
         */
        public static class PlayUrlModel implements JsonInterface {

            public String rtmp;
            public String hls;
            public String flv;

            public String getFlv() {
                return flv;
            }
            public String getHls() {
                return hls;
            }
            public String getRtmp() {
                return rtmp;
            }

            public void setFlv(String flv) {
                this.flv = flv;
            }
            public void setHls(String hls) {
                this.hls = hls;
            }
            public void setRtmp(String rtmp) {
                this.rtmp = rtmp;
            }
        }
    }
}
