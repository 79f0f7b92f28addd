/*
 * Declares the room API for pushing and playing streams, beauty and camera controls, watermarks,
 * PK and callback registration, with no behavior of its own. The static getInstance and release
 * methods forward to LivePlayer.
 */
package app.live.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.draravia.fruit.live.evenbus.UpLivePKEvenBus;
import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.net.RequestCallback;

public abstract class LiveRoom {

    /**
     * This compiles only because LivePlayer.getInstance returns a LiveRoom or a subtype, so
     * LivePlayer decides how long the instance lives.
     */
    public static LiveRoom getInstance(Context context) {
        return LivePlayer.getInstance(context);
    }

    public static void release() {
        LivePlayer.release();
    }


    public abstract void setLocalPreview(boolean pushFlag, TXCloudVideoView localVIew);

    public abstract void resume();

    /**
     * The two startLive overloads differ only in callback type, so a literal null callback is
     * ambiguous and will not compile without a cast.
     */
    public abstract void startLive(boolean pushFlag, String recordId, String recordType, RoomCallbacks.StringCallback stringCallback);

    public abstract void startLive(boolean pushFlag, String recordId, String recordType, RoomCallbacks.NameCallback nameCallback);

    public abstract void startPlay(AnchorInfo anchorInfo, TXCloudVideoView playView, RoomCallbacks.PlayCallback playCallback);

    public abstract void startPlay(boolean pushFlag, AnchorInfo anchor, TXCloudVideoView playView, RoomCallbacks.PlayCallback playCallback);

    public abstract void stopRecord();

    /**
     * Stream control is keyed two ways: stopStream, muteStream, setRemoteView and isPlayingStream
     * take a user id, while removeStreamUrl and isStreamPlaying take a record id.
     */
    public abstract void stopStream(String userId);

    public abstract void muteStream(String userId, boolean mute);

    public abstract void flushCache();

    /**
     * getPushType takes the record id, push flag and record type, while getPlayType takes only the
     * record id, and both return an int whose meaning the implementation defines.
     */
    public abstract int getPushType(String recordId, boolean pushFlag, String recordType);

    public abstract boolean isSupported(int rotation);

    public abstract boolean enableFeature(int feature);

    public abstract void setRemoteView(TXCloudVideoView playView, String userId);

    public abstract void setBgmListener(TXLivePusher.OnBGMNotify onBGMNotify);

    public abstract boolean isPlayingStream(String userId);

    public abstract void setPlayUrls(String[] urls);

    /**
     * Deprecated members are still abstract, so every concrete subclass must implement them.
     */
    @Deprecated
    public abstract boolean checkFeature(int a, int b, int c, int d);

    public abstract boolean isStreamPlaying(String recordId);

    public abstract void setLogLevel(int level);

    public abstract boolean setEnabled(boolean pushFlag);

    public abstract void setMicMute(boolean muteFlag);

    @Deprecated
    public abstract void setQuality(int quality);

    public abstract int getPlayType(String recordId);

    public abstract boolean isPushing();

    public abstract void addAnchor(AnchorInfo anchorInfo);

    /**
     * setVolume is overloaded: an int argument selects setVolume(int), and a float argument
     * selects setVolume(float).
     */
    public abstract void setVolume(float volume);

    @Deprecated
    public abstract void setRenderMode(int renderMode);

    public abstract TXBeautyManager getBeautyManager();

    public abstract void playAnchor(String userId, RoomCallbacks.AnchorCallback callback);

    public abstract void setVolume(int volume);

    @Deprecated
    public abstract void removeStream(String recordId);

    public abstract void switchCamera();

    public abstract void setBackground(Bitmap bitmap);

    @Deprecated
    public abstract void setFps(int fps);

    public abstract void pause();

    public abstract void removeStreamUrl(String recordId);

    @Deprecated
    public abstract void setFocus(int rotation);

    public abstract void setPreviewView(TXCloudVideoView localVIew, String userId);

    public abstract void enableBeauty();

    public abstract void setPushCallback(RoomCallbacks.UrlCallback callback);

    public abstract void setBeautyLevel(float level);

    public abstract void setFilterStrength(float strength);

    public abstract void setBeautyStyle(int style);

    public abstract void setMainHandler(Handler handler);

    public abstract void disableBeauty();

    public abstract void setBitrate(int targetBitrate);

    /**
     * setVideoParam reports through the network RequestCallback instead of a RoomCallbacks type.
     */
    public abstract void setVideoParam(int a, int b, int c, RequestCallback mRequestCallback);

    public abstract int startPush(String recordId, boolean localmian, String recordType);

    @Deprecated
    public abstract void setWhitening(int level);

    public abstract void setWatermark(Bitmap image);

    public abstract void setStopCallback(RoomCallbacks.StopCallback roomCallbacks);

    public abstract void setWatermarkPosition(Bitmap image, float x, float y, float width);

    public abstract void startScreen();

    @Deprecated
    public abstract void setEyeScale(int scale);

    public abstract void setZoom(int zoomLevel);

    public abstract void setPauseCallback(RoomCallbacks.PauseCallback callback);

    public abstract boolean enableMirror();

    public abstract void setResumeCallback(RoomCallbacks.ResumeCallback callback);

    public abstract void setCloseCallback(RoomCallbacks.CloseCallback callback);

    public abstract void setRoomCallback(RoomCallbacks callbacks);

    public abstract void startRoom(String recordId, String recordType, RoomCallbacks.UrlCallback callback);

    public abstract void stopScreen();

    public abstract void playRemoteAnchor(String userId, RoomCallbacks.AnchorCallback callback);

    /**
     * startPlayWithView, restartPlay and playRemote share one signature (record id, view,
     * StartCallback), so only their names tell them apart.
     */
    public abstract void startPlayWithView(String recordId, TXCloudVideoView playView, RoomCallbacks.StartCallback callback);

    public abstract void stopBgm();

    public abstract void restartPlay(String recordId, TXCloudVideoView playView, RoomCallbacks.StartCallback startCallback);

    public abstract void joinRoom(String roomId, RoomCallbacks.JoinCallback joinCallback);

    public abstract void pauseStream(String roomId, RoomCallbacks.PauseCallback pauseCallback);

    /**
     * startPK and startPKWithCallback take the same inputs and differ only in callback type,
     * StringCallback against UrlCallback.
     */
    public abstract void startPK(UpLivePKEvenBus upLivePKEvenBus, String pushUrl, int mode, String userId, RoomCallbacks.StringCallback stringCallback);

    public abstract void startPKWithCallback(UpLivePKEvenBus upLivePKEvenBus, String pushUrl, int mode, String userId, RoomCallbacks.UrlCallback urlCallback);

    public abstract void setCameraMute(boolean muteFlag);

    public abstract void playRemote(String recordId, TXCloudVideoView playView, RoomCallbacks.StartCallback startCallback);

    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void setMirror(boolean mirrorFlag);

}
