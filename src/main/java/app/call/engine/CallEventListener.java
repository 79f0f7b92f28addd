/*
 * Callback contract through which the call engine reports room entry and exit, membership changes,
 * audio volumes, stream and video state, connection loss and errors. Implementations are
 * registered with CallEngine.setEventListener and detached with removeEventListener.
 */
package app.call.engine;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Every method is abstract with no default body, so an implementation must supply all of them,
 * even the events it ignores.
 */
public interface CallEventListener {
    /**
     * 已进入房间
     */
    void onRoomEntered();

    /**
     * 已退出房间
     */
    void onRoomExited();

    /**
     * 用户列表更新（房间成员变化）
     */
    void onUserListUpdated(List<String> userIds);

    /**
     * 音频音量变化
     */
    void onVolumeChanged(Map<String, Integer> volumeMap);

    /**
     * 用户加入房间
     */
    void onUserJoined(String userId);

    /**
     * 用户离开房间
     */
    void onUserLeft(String userId);

    /**
     * 远程用户流（视频/音频）
     */
    void onRemoteStreams(String userId, List<String> streamIds,
                         boolean isAudioAvailable, int streamCount);

    void onUserMuted(String userId);

    /**
     * 用户静音状态变化
     */
    void onAudioStateChanged(String userId, boolean isAudioEnabled);

    /**
     * 视频可用状态变化
     */
    void onVideoAvailable(String userId, boolean isVideoEnabled);

    /**
     * 视频状态变化
     */
    void onVideoStateChanged(String userId, int statusCode, int width,
                             int height, Bundle errMsg);

    /**
     * 连接中断
     */
    void onConnectionLost();

    /**
     * 首帧数据到达
     */
    void onFirstFrame(String userId);

    /**
     * 用户状态变化
     */
    void onUserStateChanged(String userId);

    /**
     * 发生错误
     */
    void onError(int errorCode, String errorMsg);
}
