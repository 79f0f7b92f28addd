/*
 * Holds one skill entry as plain data: nine public fields, each with a getter and setter that only
 * read or write it. No field is validated, defaulted or derived, so callers may use the fields or
 * the accessors interchangeably. The class is marked with JsonInterface.
 */
package com.draravia.fruit.model;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Numeric fields stay 0 and string fields stay null until set, so a value that is never supplied
 * keeps those defaults.
 */
public class SkillListModel implements JsonInterface {
    public int gameId;
    public String gameName;
    public String gameIntroduction;
    public String gameImage;
    /**
     * acceptWeek and acceptHour are kept as raw strings; nothing here parses them or checks their
     * format.
     */
    public String acceptWeek;
    public String acceptHour;
    public int servicePrice;
    public int orderOrInvite;
    public int feeType;

    public String getAcceptHour() {
        return acceptHour;
    }

    public String getAcceptWeek() {
        return acceptWeek;
    }

    public int getFeeType() {
        return feeType;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getGameIntroduction() {
        return gameIntroduction;
    }

    public String getGameName() {
        return gameName;
    }

    public int getOrderOrInvite() {
        return orderOrInvite;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public void setAcceptHour(String acceptHour) {
        this.acceptHour = acceptHour;
    }

    public void setAcceptWeek(String acceptWeek) {
        this.acceptWeek = acceptWeek;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameIntroduction(String gameIntroduction) {
        this.gameIntroduction = gameIntroduction;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setOrderOrInvite(int orderOrInvite) {
        this.orderOrInvite = orderOrInvite;
    }

    public void setServicePrice(int servicePrice) {
        this.servicePrice = servicePrice;
    }
}
