package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 游戏战绩
 */
public class GameStatistics implements JsonInterface {

    public String status;
    public String msg;
    public ResBean res;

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

        public int victoryNum;
        public int failureNum;

        public int getVictoryNum() {
            return victoryNum;
        }

        public int getFailureNum() {
            return failureNum;
        }
    }
}
