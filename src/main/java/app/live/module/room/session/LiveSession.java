package app.live.module.room.session;

import app.live.player.LiveRoom;
import app.live.setting.BeautyKitAdapter;

/**
 * 一个房间的上下文
 */
public interface LiveSession {

    /**
     * Named with the 2 so that an Activity can implement it: Context has its own int getUserId().
     */
    String getUserId2();
    String getName();

    String getToken();

    /**
     * params is varargs and may be empty, so a bare message is a valid call.
     */
    void report(String msg, Object... params);

    /**
     * 获取美颜工具
     */
    BeautyKitAdapter getBeautyKit();
    /**
     * 获取直播间
     */
    LiveRoom getLiveEngine();



}
