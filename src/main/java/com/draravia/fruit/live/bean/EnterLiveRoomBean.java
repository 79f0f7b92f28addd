/*
 * Holds a response made of a status string and a ResModel payload. ResModel carries the room id, a
 * push URL, a chat group id, a room name and a nested PlayUrlModel with rtmp, hls and flv
 * addresses. Every field is public and also reachable through getters and setters that read or
 * assign it with no checks, so callers can use either path. Nothing is validated or defaulted:
 * object fields stay null and live_id stays 0 until set.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

public class EnterLiveRoomBean implements JsonInterface {
    //直播间

    public String status;
    /**
     * Null until assigned, and getRes returns it as is, so callers must check for null before
     * reading the room data.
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

    public static class ResModel implements JsonInterface  {

        /**
         * An int, so room ids here range up to 2,147,483,647.
         */
        public int live_id;
        public String push_url;
        public PlayUrlModel play_url;
        public String chat_group_id;
        public String live_name;

        public String getChat_group_id() {
            return chat_group_id;
        }
        public int getLive_id() {
            return live_id;
        }
        public String getLive_name() {
            return live_name;
        }
        public PlayUrlModel getPlay_url() {
            return play_url;
        }
        public String getPush_url() {
            return push_url;
        }

        /**
         * Assigns chat_group_id, the same field that getChat_group_id reads.
         */
        public void setChat_griup_id(String chat_group_id) {
            this.chat_group_id = chat_group_id;
        }
        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        @Override
        public String toString() {
            // Covers live_id, push_url, play_url and chat_group_id but leaves out live_name;
            // play_url is rendered through PlayUrlModel.toString, or as null when unset.
            return "ResModel{" +
                    "live_id=" + live_id +
                    ", push_url='" + push_url + '\'' +
                    ", play_url=" + play_url +
                    ", chat_gorup_id='" + chat_group_id + '\'' +
                    '}';
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }
        public void setPlay_url(PlayUrlModel play_url) {
            this.play_url = play_url;
        }
        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        /**
         * Groups the three stream addresses for one room; each stays null until set.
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

            @Override
            public String toString() {
                // Prints rtmp, flv and hls in that order, which differs from the order the fields
                // are declared in.
                return "PlayUrlModel{" +
                        "rtmp='" + rtmp + '\'' +
                        ", flv='" + flv + '\'' +
                        ", hls='" + hls + '\'' +
                        '}';
            }
        }
    }
}
