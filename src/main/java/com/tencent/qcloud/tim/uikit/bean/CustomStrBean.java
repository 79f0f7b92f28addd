/*
 * Holds local state for a custom chat message: the outcome of a connection request, a game-invite
 * status, flags for red packet, gift game, evaluation, send success and illegal content, and a
 * stored current time. Each field has a plain getter and setter with no logic.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class CustomStrBean implements JsonInterface {

    /**
     * These four constants are the values meant for service_soon_agree; a new instance starts at
     * 0, which equals SERVICE_SOON_DEFAULT.
     */
    public static final int SERVICE_SOON_DEFAULT = 0;// 默认
    public static final int SERVICE_SOON_AGREE = 1;// 同意连接
    public static final int SERVICE_SOON_REFUSE = 2;// 拒绝连接
    public static final int SERVICE_SOON_OVERTIME = 3;// 连接超时


    /**
     * The setter stores any int without checking it against the SERVICE_SOON constants, so a value
     * such as 4 is kept as is.
     */
    public int service_soon_agree;// 1同意 2拒绝，3超时
    public int status_game_invite;
    public boolean red_packet_get;// 是否已领取红包
    public boolean isGiftGame;
    public boolean msg_suc;

    /**
     * Reads currentTimeMills, which is declared below these accessors and reads 0 until set.
     */
    public long getCurrentTimeMills() {
        return currentTimeMills;
    }

    public void setCurrentTimeMills(long currentTimeMills) {
        this.currentTimeMills = currentTimeMills;
    }

    //当前时间
    public long currentTimeMills;

    public boolean evaluate;
    public boolean msg_Illegal;


    public boolean isRed_packet_get() {
        return red_packet_get;
    }

    public void setRed_packet_get(boolean red_packet_get) {
        this.red_packet_get = red_packet_get;
    }

    public int getService_soon_agree() {
        return service_soon_agree;
    }

    public void setService_soon_agree(int service_soon_agree) {
        this.service_soon_agree = service_soon_agree;
    }

    /**
     * The accessor pair uses bean naming for a property called giftGame, so isGiftGame() and
     * setGiftGame(true) both act on the isGiftGame field.
     */
    public boolean isGiftGame() {
        return isGiftGame;
    }

    public void setGiftGame(boolean giftGame) {
        isGiftGame = giftGame;
    }


    public int getStatus_game_invite() {
        return status_game_invite;
    }

    public void setStatus_game_invite(int status_game_invite) {
        this.status_game_invite = status_game_invite;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }


    public boolean isMsg_suc() {
        return msg_suc;
    }

    public void setMsg_suc(boolean msg_suc) {
        this.msg_suc = msg_suc;
    }

    public boolean isMsg_Illegal() {
        return msg_Illegal;
    }

    public void setMsg_Illegal(boolean msg_Illegal) {
        this.msg_Illegal = msg_Illegal;
    }
}
