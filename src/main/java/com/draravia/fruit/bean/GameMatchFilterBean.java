package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import java.util.List;

/**
 * 游戏匹配结果，res 是匹配到的对手
 */
public class GameMatchFilterBean implements JsonInterface {

    public int code;
    public String status;
    public String msg;
    public ResBean res;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public long matchId;
        public long uid;
        public String nikeName;
        public int age;
        public int tone;
        public int gender;
        public int yz;
        public String headImage;
        public List<Object> gameList;

        public long getMatchId() {
            return matchId;
        }

        public long getUid() {
            return uid;
        }

        public String getNikeName() {
            return nikeName;
        }

        public int getAge() {
            return age;
        }

        public int getTone() {
            return tone;
        }

        public int getGender() {
            return gender;
        }

        public int getYz() {
            return yz;
        }

        public String getHeadImage() {
            return headImage;
        }

        public List<Object> getGameList() {
            return gameList;
        }
    }
}
