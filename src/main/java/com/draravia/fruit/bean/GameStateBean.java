package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 游戏邀请下单的应答，res.id 是订单id
 */
public class GameStateBean implements JsonInterface {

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

        public int id;

        public int getId() {
            return id;
        }
    }
}
