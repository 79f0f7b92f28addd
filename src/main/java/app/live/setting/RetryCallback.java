/*
 * Keeps retrying a room URL request: errors schedule room.retryTask on the fragment's handler, and
 * success cancels it and calls RoomFragment.onJoinSuccess.
 */
package app.live.setting;

import app.live.player.RoomCallbacks;

/**
 * 直播重试
 */
public class RetryCallback implements RoomCallbacks.UrlCallback {

    public final RoomFragment room;

    public RetryCallback(RoomFragment room) {this.room = room;}

    @Override
    public void onError(int errCode, String errInfo) {
        RoomFragment.updateState(room, 2, false);
        //网络重试
        RoomFragment.getHandler(room).removeCallbacks(room.retryTask);
        // Removing first keeps only one retry pending. For example, two errors 3 s apart give a
        // single retry 8 s after the second.
        RoomFragment.getHandler(room).postDelayed(room.retryTask, 8000);
    }

    @Override
    public void onSuccess(String url) {
        //成功重试
        RoomFragment.getHandler(room).removeCallbacks(room.retryTask);
        RoomFragment.onJoinSuccess(room);

    }
}
