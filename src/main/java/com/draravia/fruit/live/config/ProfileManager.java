/*
 * Holds, in one shared instance, the identifiers and stream addresses needed to enter a live room.
 * The user's token, id, name and avatar are not stored here: they are read from UserSession on
 * each call. Room data is set through setLiveID or the setters before it is read back.
 */
package com.draravia.fruit.live.config;

import androidx.annotation.Keep;

import app.floating.UserSession;

/**
 * 进入房间需要的信息
 */
@Keep
public class ProfileManager {
    /**
     * Created when the class loads; getInstance hands out this same object, so every caller reads
     * and writes one set of room fields.
     */
    public static final ProfileManager ourInstance = new ProfileManager();
    public String chat_gorup_id;
    public String live_id;
    public String live_name;
    public String play_url;
    public String live_url;
    public String audiencePlayUrl;
    public String userSig;

    public static ProfileManager getInstance() {
        return ourInstance;
    }


    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    /**
     * Sets only the room id and chat group id; live_url and play_url keep whatever an earlier call
     * stored.
     */
    public void setLiveID(String liveID, String groupId) {
        live_id = liveID;
        chat_gorup_id = groupId;
    }

    /**
     * Sets all four room values in one call, so no address from a previous room is left behind.
     */
    public void setLiveID(String liveUrl, String liveID, String groupId, String playUrl) {
        live_url = liveUrl;
        live_id = liveID;
        chat_gorup_id = groupId;
        play_url = playUrl;
    }

    public String getToken() {
        return UserSession.getAuthToken();
    }

    public String getUserId() {
        return UserSession.getUidString();
    }

    public String getUserName() {
        return UserSession.getNickname();
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserAvatar() {
        return UserSession.getAvatarUrl();
    }


}
