/*
 * Supplies icons, names and prompt texts for the two chat games, and the billing unit for an
 * order. Every game lookup tests only for TYPE_GAME_SNAKE, so any other type value, not just
 * TYPE_GAME_FIVE, gets the five-in-a-row game's resources and text.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class OrderInfoUtils {
    public static final int TYPE_GAME_FIVE = 1;
    public static final int TYPE_GAME_SNAKE = 2;
    /**
     * Non-snake types get the generic chat game icon here, not the five-in-a-row icon that
     * getGameIcon returns.
     */
    public static int getGameInvalidIcon(int type) {
        if (type == OrderInfoUtils.TYPE_GAME_SNAKE)
            return R.drawable.icon_chat_snake_game;
        return R.drawable.uikit_chat_game_icon;
    }

    public static int getGameIcon(int type) {
        if (type == OrderInfoUtils.TYPE_GAME_SNAKE) return R.drawable.icon_chat_snake_game;
        return R.drawable.icon_chat_five_game;
    }

    public static int getChatGameIcon(int type) {
        if (type == OrderInfoUtils.TYPE_GAME_SNAKE)
            return R.drawable.icon_chat_snake_game;
        return R.drawable.icon_chat_five_game;
    }

    public static String getGameName(int type) {
        String gameName = "";
        if (type == OrderInfoUtils.TYPE_GAME_SNAKE) gameName = "贪吃蛇";
        else gameName = "五子棋";
        return gameName;
    }

    public static void setGameFirstTitle(TextView gameFisrtTitle, int type, boolean is_Gift) {
        String title = "HI~，一起玩 把五子棋吧！";
        if (type == OrderInfoUtils.TYPE_GAME_SNAKE) title = "HI~，一起玩 把贪吃蛇吧！";
        gameFisrtTitle.setText(title);
    }

    public static String getGameSecondTitle(int type, boolean is_Gift) {
        String secondTitle = "";
        // Gift games get an empty second title.
        if (!is_Gift) secondTitle = "边玩游戏边聊天";
        return secondTitle;
    }

    public static String getWinnerReward(int type) {
        String rewardText = "赢方得500";
        if (type == OrderInfoUtils.TYPE_GAME_SNAKE) rewardText = "赢方最高得4000";
        return rewardText;
    }

    /**
     * 1 gives the hour unit, 2 the round unit, and any other value an empty string.
     */
    public static String getBillingUnit(int angelType) {
        String billingUnit = "";
        if (1 == angelType) billingUnit = "小时";
        else if (2 == angelType) billingUnit = "局";
        return billingUnit;
    }
}
