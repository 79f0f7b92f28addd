package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import java.util.List;

/**
 * 陪玩详情，gameList 是可接的游戏
 */
public class PlayerDetailBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String nikeName;
        public String headImage;
        public int servicePeopleNum;
        public int recommendedNum;
        public List<GameListBean> gameList;

        public String getNikeName() {
            return nikeName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getServicePeopleNum() {
            return servicePeopleNum;
        }

        public int getRecommendedNum() {
            return recommendedNum;
        }

        public List<GameListBean> getGameList() {
            return gameList;
        }

        public static class GameListBean implements JsonInterface {

            public int gameType;
            public String gameName;
            public String gameIcon;
            public int servicePrice;
            public String uid;
            public String verityHeadImage;
            public String acceptWeek;
            public String acceptHour;

            public int getGameType() {
                return gameType;
            }

            public String getGameName() {
                return gameName;
            }

            public String getGameIcon() {
                return gameIcon;
            }

            public int getServicePrice() {
                return servicePrice;
            }

            public String getUid() {
                return uid;
            }

            public String getVerityHeadImage() {
                return verityHeadImage;
            }

            public String getAcceptWeek() {
                return acceptWeek;
            }

            public String getAcceptHour() {
                return acceptHour;
            }
        }
    }
}
