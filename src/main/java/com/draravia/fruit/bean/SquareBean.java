package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 游戏广场
 */
public class SquareBean implements JsonInterface {

    public static class ResBean implements JsonInterface {

        public static class DisplayBean implements JsonInterface {

            public String name;
            public String text;
            public int rewardToday;
            public String wx;

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }

            public int getRewardToday() {
                return rewardToday;
            }

            public String getWx() {
                return wx;
            }
        }
    }
}
