/*
 * Plain data holders for a room: the parameters for creating one, its listing details, a user, and
 * one seat. Every field is public and set directly. Each type is marked @Keep so code shrinking
 * keeps it and its members. Each type except UserInfo overrides toString to produce a field dump
 * for logging.
 */
package com.draravia.fruit.lantaren;

import androidx.annotation.Keep;

import java.util.List;

public class TRTCLantaRenDef {

    /**
     * toString leaves out seatCount even though it is a field here.
     */
    @Keep
    public static class RoomParam {

        public String roomName;
        public String coverUrl;
        public boolean needRequest;
        public int seatCount;
        public List<SeatInfo> seatInfoList;

        @Override
        public String toString() {
            return "RoomParam{" +
                    "roomName='" + roomName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", needRequest=" + needRequest +
                    ", seatInfoList=" + seatInfoList +
                    '}';
        }
    }

    /**
     * toString labels the output "TXRoomInfo" and leaves out needRequest.
     */
    @Keep
    public static class RoomInfo {
        public int roomId;
        public String roomName;
        public String coverUrl;
        public String ownerId;
        public String ownerName;
        public int memberCount;
        public boolean needRequest;

        @Override
        public String toString() {
            return "TXRoomInfo{" +
                    "roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", ownerId='" + ownerId + '\'' +
                    ", ownerName='" + ownerName + '\'' +
                    ", memberCount=" + memberCount +
                    '}';
        }
    }

    @Keep
    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;

        @Override
        public String toString() {
            return "UserInfo{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userAvatar='" + userAvatar + '\'' +
                    '}';
        }
    }

    @Keep
    public static class SeatInfo {
        /**
         * Being static, these constants are never part of an instance's serialized state, with or
         * without transient. Nothing in this class compares them with seat_status or status.
         */
        public transient static final int STATUS_UNUSED = 0;    // 座位空闲状态
        public transient static final int STATUS_USED   = 1;    // 座位已使用状态
        public transient static final int STATUS_CLOSE = 2;    // 座位关闭状态

        public int    seat_status;
        public boolean mute;
        public String  userId;
        public int    status;
        public String    avatar;
        public int    total_price;
        public String  uid;
        public String  nickname;
        public int    index;
        public String about_age;
        public double distance;
        public int online;
        public int wealth_level;
        public int gender;
        public String profession;

        /**
         * With status set to -1, an untouched seat's status differs from all three STATUS_ values.
         * Every other int, including seat_status, starts at 0, which equals STATUS_UNUSED.
         */
        public SeatInfo() {
            status = -1;
        }

        @Override
        public String toString() {
            // Lists every instance field. Reference fields print as "null" when they are unset.
            return "SeatInfo{" +
                    "seat_status=" + seat_status +
                    ", mute=" + mute +
                    ", userId='" + userId + '\'' +
                    ", status=" + status +
                    ", avatar='" + avatar + '\'' +
                    ", total_price=" + total_price +
                    ", uid='" + uid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", index=" + index +
                    ", about_age='" + about_age + '\'' +
                    ", distance=" + distance +
                    ", online=" + online +
                    ", wealth_level=" + wealth_level +
                    ", gender=" + gender +
                    ", profession=" + profession +
                    '}';
        }
    }

}
