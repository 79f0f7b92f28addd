package com.draravia.ydd.utils;

/**
 * 游戏数据统计上报用的游戏名和玩法名
 */
public class GameDateStatiscs {

    public enum GameDateStatiscsEnum {
        Gobang;

        public String getName() {
            return name();
        }
    }

    public enum GameDateStatiscsModeEnum {
        Watchvideo;

        public String getName() {
            return name();
        }
    }
}
