package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * What a chat page is opened with: the peer's id and name, the conversation type, and the app's
 * options for it (the order and game it is about, locked, opened from nearby, shown as a dialog,
 * ...).
 */
public class ChatInfo implements Serializable {
    private String chatName = "";
    private TIMConversationType type = TIMConversationType.C2C;
    private String id = "";
    private String orderId = "";
    private int gameType;
    private boolean lock;
    private String distance = "";
    private boolean nearBy;
    private boolean dialogShow;
    private boolean saveConversation;
    /** The page has no close button. */
    public boolean isNoCloseView;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The id as the number text it holds (ids like "my_123" give "123"). */
    public String getIntId() {
        String digits = id == null ? "" : id.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "0" : digits;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isNearBy() {
        return nearBy;
    }

    public void setNearBy(boolean nearBy) {
        this.nearBy = nearBy;
    }

    public boolean isDialogShow() {
        return dialogShow;
    }

    public void setDialogShow(boolean dialogShow) {
        this.dialogShow = dialogShow;
    }

    public boolean isSaveConversation() {
        return saveConversation;
    }

    public void setSaveConversation(boolean saveConversation) {
        this.saveConversation = saveConversation;
    }
}
