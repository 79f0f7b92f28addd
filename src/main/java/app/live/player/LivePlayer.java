package app.live.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.draravia.fruit.live.evenbus.UpLivePKEvenBus;
import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.net.RequestCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The live room engine behind {@link LiveRoom}: one pusher for the local stream, one player per
 * anchor (keyed by user id) and a main player for the room's pull URL. Results go to the callbacks
 * on the main thread through {@link #invokeCallback}.
 */
public class LivePlayer extends LiveRoom {

    public static LivePlayer instance;

    public Context context;
    public Handler mainHandler;
    public TXLivePusher pusher;
    public TXCloudVideoView previewView;
    public TXLivePlayer mainPlayer;
    public String mainPlayUrl;
    public String pushUrl;
    public String roomId;
    public String[] playUrls;
    public Map<String, TXLivePlayer> players = new HashMap<>();
    public Map<String, AnchorInfo> anchors = new HashMap<>();
    public TXBeautyManager beautyManager = new TXBeautyManager();
    public TXLivePusher.OnBGMNotify bgmNotify;

    public RoomCallbacks roomCallbacks;
    public RoomCallbacks.UrlCallback pushCallback;
    public RoomCallbacks.StopCallback stopCallback;
    public RoomCallbacks.PauseCallback pauseCallback;
    public RoomCallbacks.ResumeCallback resumeCallback;
    public RoomCallbacks.CloseCallback closeCallback;

    /** 1: when an anchor's stream begins, its accelerate URL is played too (low-latency link). */
    public int accelerateMode;
    /** 1: the accelerate URL is played over RTMP, any other value over FLV. */
    public int accelerateType = 1;
    public Accelerator accelerator;

    public boolean enabled = true;
    public boolean micMute;
    public boolean cameraMute;
    public boolean frontCamera = true;
    public boolean mirror;
    public boolean beautyEnabled;
    public boolean screenCapture;
    public boolean bgmPlaying;
    public Bitmap pauseImage;
    public Bitmap watermark;
    public float[] watermarkPosition;
    public float volume = 1f;
    public int logLevel;
    public int bitrate;
    public int zoom;
    public int[] videoParam;

    public interface PushCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public static synchronized LivePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new LivePlayer(context);
        }
        return instance;
    }

    /** Stops every stream and drops the instance; the next getInstance builds a new engine. */
    public static synchronized void release() {
        if (instance != null) {
            instance.stopAll();
            instance = null;
        }
    }

    public LivePlayer(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.accelerator = new Accelerator();
    }

    public static void invokeCallback(LivePlayer player, Object callback, String name, Object... params) {
        player.invokeCallbackMethod(callback, name, params);
    }

    /**
     * Posts to the main handler, then calls the first method of the callback with that name
     * (declared on its class or a superclass).
     */
    private void invokeCallbackMethod(final Object callback, final String name, final Object... params) {
        if (callback == null || name == null || name.length() == 0) {
            return;
        }
        mainHandler.post(() -> {
            Class clazz = callback.getClass();
            while (clazz != null) {
                for (Method method : clazz.getDeclaredMethods()) {
                    if (method.getName().equals(name)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(callback, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                clazz = clazz.getSuperclass();
            }
        });
    }

    private void stopAll() {
        stopPlayers();
        stopMainPlayer();
        accelerator.stop();
        if (pusher != null) {
            pusher.stopPusher();
            pusher = null;
        }
    }

    private void stopPlayers() {
        for (TXLivePlayer player : players.values()) {
            player.stopPlay(true);
        }
        players.clear();
    }

    private void stopMainPlayer() {
        if (mainPlayer != null) {
            mainPlayer.stopPlay(true);
            mainPlayer = null;
        }
        mainPlayUrl = null;
    }

    @Override
    public void setLocalPreview(boolean pushFlag, TXCloudVideoView localVIew) {
        previewView = localVIew;
        if (pushFlag && pusher == null) {
            pusher = new TXLivePusher(context);
        }
    }

    @Override
    public void resume() {
        for (TXLivePlayer player : players.values()) {
            player.resume();
        }
        if (mainPlayer != null) {
            mainPlayer.resume();
        }
        invokeCallback(this, resumeCallback, "onSuccess");
    }

    @Override
    public void pause() {
        for (TXLivePlayer player : players.values()) {
            player.pause();
        }
        if (mainPlayer != null) {
            mainPlayer.pause();
        }
        invokeCallback(this, pauseCallback, "onSuccess");
    }

    @Override
    public void startLive(boolean pushFlag, String recordId, String recordType, RoomCallbacks.StringCallback stringCallback) {
        int ret = pushFlag ? startPush(recordId, true, recordType) : -1;
        if (ret == 0) {
            invokeCallback(this, stringCallback, "onSuccess", recordId);
        } else {
            invokeCallback(this, stringCallback, "onError", ret, "[LivePlayer] push failed");
        }
    }

    @Override
    public void startLive(boolean pushFlag, String recordId, String recordType, RoomCallbacks.NameCallback nameCallback) {
        int ret = pushFlag ? startPush(recordId, true, recordType) : -1;
        if (ret == 0) {
            invokeCallback(this, nameCallback, "onSuccess", recordId);
        } else {
            invokeCallback(this, nameCallback, "onError", ret, "[LivePlayer] push failed");
        }
    }

    @Override
    public void startPlay(AnchorInfo anchorInfo, TXCloudVideoView playView, RoomCallbacks.PlayCallback playCallback) {
        playAnchorStream(anchorInfo, playView, new DebugPlayListener(this, anchorInfo, playCallback), playCallback);
    }

    @Override
    public void startPlay(boolean pushFlag, AnchorInfo anchor, TXCloudVideoView playView, RoomCallbacks.PlayCallback playCallback) {
        ITXLivePlayListener listener = pushFlag ? new AccelerateListener(this, anchor, playCallback)
                : new DebugPlayListener(this, anchor, playCallback);
        playAnchorStream(anchor, playView, listener, playCallback);
    }

    private void playAnchorStream(AnchorInfo anchor, TXCloudVideoView playView, ITXLivePlayListener listener,
                                  RoomCallbacks.PlayCallback playCallback) {
        if (anchor == null || anchor.userID == null) {
            invokeCallback(this, playCallback, "onError", -1, "[LivePlayer] no anchor");
            return;
        }
        stopStream(anchor.userID);
        anchors.put(anchor.userID, anchor);
        TXLivePlayer player = new TXLivePlayer(context);
        player.setPlayerView(playView);
        player.setPlayListener(listener);
        player.setMute(false);
        players.put(anchor.userID, player);
        String url = anchor.accelerateURL;
        if (player.startPlay(url, getPlayType(url)) != 0) {
            players.remove(anchor.userID);
            invokeCallback(this, playCallback, "onError", -1, "[LivePlayer] play failed");
        }
    }

    /** Stops whatever is playing and tells the stop callback. */
    @Override
    public void stopRecord() {
        stopPlayers();
        stopMainPlayer();
        accelerator.stop();
        invokeCallback(this, stopCallback, "onSuccess");
    }

    @Override
    public void stopStream(String userId) {
        TXLivePlayer player = players.remove(userId);
        if (player != null) {
            player.stopPlay(true);
        }
    }

    @Override
    public void muteStream(String userId, boolean mute) {
        TXLivePlayer player = players.get(userId);
        if (player != null) {
            player.setMute(mute);
        }
    }

    /** Forgets the anchors of the last room and stops their players. */
    @Override
    public void flushCache() {
        stopPlayers();
        anchors.clear();
    }

    @Override
    public int getPushType(String recordId, boolean pushFlag, String recordType) {
        return pushFlag ? getPlayType(recordId) : -1;
    }

    @Override
    public boolean isSupported(int rotation) {
        return rotation % 90 == 0;
    }

    @Override
    public boolean enableFeature(int feature) {
        return enabled;
    }

    @Override
    public void setRemoteView(TXCloudVideoView playView, String userId) {
        TXLivePlayer player = players.get(userId);
        if (player != null) {
            player.setPlayerView(playView);
        }
    }

    @Override
    public void setBgmListener(TXLivePusher.OnBGMNotify onBGMNotify) {
        bgmNotify = onBGMNotify;
    }

    @Override
    public boolean isPlayingStream(String userId) {
        TXLivePlayer player = players.get(userId);
        return player != null && player.isPlaying();
    }

    @Override
    public void setPlayUrls(String[] urls) {
        playUrls = urls;
    }

    @Deprecated
    @Override
    public boolean checkFeature(int a, int b, int c, int d) {
        return false;
    }

    @Override
    public boolean isStreamPlaying(String recordId) {
        return mainPlayer != null && recordId != null && recordId.equals(mainPlayUrl) && mainPlayer.isPlaying();
    }

    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public boolean setEnabled(boolean pushFlag) {
        boolean old = enabled;
        enabled = pushFlag;
        return old;
    }

    @Override
    public void setMicMute(boolean muteFlag) {
        micMute = muteFlag;
        if (pusher != null) {
            pusher.setMute(muteFlag);
        }
    }

    @Deprecated
    @Override
    public void setQuality(int quality) {
    }

    /** RTMP for rtmp:// URLs, FLV for anything else (http-flv). */
    @Override
    public int getPlayType(String recordId) {
        if (recordId != null && recordId.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    @Override
    public boolean isPushing() {
        return pusher != null && pusher.isPushing();
    }

    @Override
    public void addAnchor(AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        anchors.put(anchorInfo.userID, anchorInfo);
        if (roomCallbacks != null) {
            roomCallbacks.onAnchorJoin(anchorInfo);
        }
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Deprecated
    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Reports the known anchor and its stream URL, or an error for an unknown user. */
    @Override
    public void playAnchor(String userId, RoomCallbacks.AnchorCallback callback) {
        AnchorInfo anchor = anchors.get(userId);
        if (anchor == null) {
            invokeCallback(this, callback, "onError", -1, "[LivePlayer] unknown anchor " + userId);
            return;
        }
        invokeCallback(this, callback, "onStart");
        invokeCallback(this, callback, "onAnchorJoin", anchor);
        invokeCallback(this, callback, "onStreamUrl", anchor.accelerateURL);
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume / 100f;
    }

    @Deprecated
    @Override
    public void removeStream(String recordId) {
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    @Override
    public void setBackground(Bitmap bitmap) {
        pauseImage = bitmap;
    }

    @Deprecated
    @Override
    public void setFps(int fps) {
    }

    @Override
    public void removeStreamUrl(String recordId) {
        if (recordId != null && recordId.equals(mainPlayUrl)) {
            stopMainPlayer();
        }
        Iterator<Map.Entry<String, AnchorInfo>> it = anchors.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, AnchorInfo> entry = it.next();
            if (recordId != null && recordId.equals(entry.getValue().accelerateURL)) {
                stopStream(entry.getKey());
                it.remove();
            }
        }
    }

    @Deprecated
    @Override
    public void setFocus(int rotation) {
    }

    @Override
    public void setPreviewView(TXCloudVideoView localVIew, String userId) {
        if (userId == null) {
            previewView = localVIew;
        } else {
            setRemoteView(localVIew, userId);
        }
    }

    @Override
    public void enableBeauty() {
        beautyEnabled = true;
    }

    @Override
    public void setPushCallback(RoomCallbacks.UrlCallback callback) {
        pushCallback = callback;
    }

    @Override
    public void setBeautyLevel(float level) {
        beautyManager.setBeautyLevel((int) level);
    }

    @Override
    public void setFilterStrength(float strength) {
        beautyManager.setFilterStrength(strength);
    }

    @Override
    public void setBeautyStyle(int style) {
        beautyManager.setBeautyStyle(style);
    }

    @Override
    public void setMainHandler(Handler handler) {
        if (handler != null) {
            mainHandler = handler;
        }
    }

    @Override
    public void disableBeauty() {
        beautyEnabled = false;
    }

    @Override
    public void setBitrate(int targetBitrate) {
        bitrate = targetBitrate;
    }

    @Override
    public void setVideoParam(int a, int b, int c, RequestCallback mRequestCallback) {
        videoParam = new int[]{a, b, c};
    }

    /** Starts pushing the local stream to recordId; push events go to the push callback. */
    @Override
    public int startPush(String recordId, boolean localmian, String recordType) {
        if (pusher == null) {
            pusher = new TXLivePusher(context);
        }
        pushUrl = recordId;
        pusher.setMute(micMute);
        pusher.setPushListener(new PushListener());
        return pusher.startPusher(recordId);
    }

    @Deprecated
    @Override
    public void setWhitening(int level) {
    }

    @Override
    public void setWatermark(Bitmap image) {
        watermark = image;
    }

    @Override
    public void setStopCallback(RoomCallbacks.StopCallback roomCallbacks) {
        stopCallback = roomCallbacks;
    }

    @Override
    public void setWatermarkPosition(Bitmap image, float x, float y, float width) {
        watermark = image;
        watermarkPosition = new float[]{x, y, width};
    }

    @Override
    public void startScreen() {
        screenCapture = true;
    }

    @Deprecated
    @Override
    public void setEyeScale(int scale) {
    }

    @Override
    public void setZoom(int zoomLevel) {
        zoom = zoomLevel;
    }

    @Override
    public void setPauseCallback(RoomCallbacks.PauseCallback callback) {
        pauseCallback = callback;
    }

    @Override
    public boolean enableMirror() {
        mirror = true;
        return mirror;
    }

    @Override
    public void setMirror(boolean mirrorFlag) {
        mirror = mirrorFlag;
    }

    @Override
    public void setResumeCallback(RoomCallbacks.ResumeCallback callback) {
        resumeCallback = callback;
    }

    @Override
    public void setCloseCallback(RoomCallbacks.CloseCallback callback) {
        closeCallback = callback;
    }

    @Override
    public void setRoomCallback(RoomCallbacks callbacks) {
        roomCallbacks = callbacks;
    }

    @Override
    public void startRoom(String recordId, String recordType, RoomCallbacks.UrlCallback callback) {
        pushCallback = callback;
        int ret = startPush(recordId, true, recordType);
        if (ret != 0) {
            invokeCallback(this, callback, "onError", ret, "[LivePlayer] push failed");
        }
    }

    @Override
    public void stopScreen() {
        screenCapture = false;
    }

    @Override
    public void playRemoteAnchor(String userId, RoomCallbacks.AnchorCallback callback) {
        playAnchor(userId, callback);
    }

    /** Plays the room's pull URL in playView; begin and errors go to the start callback. */
    @Override
    public void startPlayWithView(String recordId, TXCloudVideoView playView, RoomCallbacks.StartCallback callback) {
        stopMainPlayer();
        mainPlayer = new TXLivePlayer(context);
        mainPlayUrl = recordId;
        mainPlayer.setPlayerView(playView);
        mainPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    invokeCallback(LivePlayer.this, callback, "onSuccess");
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    invokeCallback(LivePlayer.this, callback, "onError", event, "[LivePlayer] play error");
                }
                if (roomCallbacks != null) {
                    roomCallbacks.onPlayEvent(event, recordId, bundle);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        if (mainPlayer.startPlay(recordId, getPlayType(recordId)) != 0) {
            invokeCallback(this, callback, "onError", -1, "[LivePlayer] play failed");
        }
    }

    @Override
    public void stopBgm() {
        bgmPlaying = false;
    }

    @Override
    public void restartPlay(String recordId, TXCloudVideoView playView, RoomCallbacks.StartCallback startCallback) {
        startPlayWithView(recordId, playView, startCallback);
    }

    @Override
    public void joinRoom(String roomId, RoomCallbacks.JoinCallback joinCallback) {
        this.roomId = roomId;
        invokeCallback(this, joinCallback, "onJoin");
    }

    @Override
    public void pauseStream(String roomId, RoomCallbacks.PauseCallback pauseCallback) {
        this.pauseCallback = pauseCallback;
        pause();
    }

    /** Plays the PK opponent's pull URL under its user id and reports that URL. */
    @Override
    public void startPK(UpLivePKEvenBus upLivePKEvenBus, String pushUrl, int mode, String userId, RoomCallbacks.StringCallback stringCallback) {
        if (startPkStream(upLivePKEvenBus, userId)) {
            invokeCallback(this, stringCallback, "onSuccess", upLivePKEvenBus.pullUrl);
        } else {
            invokeCallback(this, stringCallback, "onError", -1, "[LivePlayer] pk failed");
        }
    }

    @Override
    public void startPKWithCallback(UpLivePKEvenBus upLivePKEvenBus, String pushUrl, int mode, String userId, RoomCallbacks.UrlCallback urlCallback) {
        if (startPkStream(upLivePKEvenBus, userId)) {
            invokeCallback(this, urlCallback, "onSuccess", upLivePKEvenBus.pullUrl);
        } else {
            invokeCallback(this, urlCallback, "onError", -1, "[LivePlayer] pk failed");
        }
    }

    private boolean startPkStream(UpLivePKEvenBus event, String userId) {
        if (event == null || event.pullUrl == null || userId == null) {
            return false;
        }
        stopStream(userId);
        TXLivePlayer player = new TXLivePlayer(context);
        if (player.startPlay(event.pullUrl, getPlayType(event.pullUrl)) != 0) {
            return false;
        }
        players.put(userId, player);
        return true;
    }

    @Override
    public void setCameraMute(boolean muteFlag) {
        cameraMute = muteFlag;
    }

    @Override
    public void playRemote(String recordId, TXCloudVideoView playView, RoomCallbacks.StartCallback startCallback) {
        startPlayWithView(recordId, playView, startCallback);
    }

    @Override
    public void pausePlay() {
        if (mainPlayer != null) {
            mainPlayer.pause();
        }
    }

    @Override
    public void resumePlay() {
        if (mainPlayer != null) {
            mainPlayer.resume();
        }
    }

    /** Reports the push begin and push errors to the push callback and the room callbacks. */
    public class PushListener implements ITXLivePushListener {
        @Override
        public void onPushEvent(int event, Bundle bundle) {
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                invokeCallback(LivePlayer.this, pushCallback, "onSuccess", pushUrl);
            } else if (event < 0) {
                invokeCallback(LivePlayer.this, pushCallback, "onError", event,
                        bundle == null ? "" : bundle.getString(TXLiveConstants.EVT_MSG));
            }
            if (roomCallbacks != null) {
                roomCallbacks.onPushEvent(event, bundle == null ? "" : bundle.getString(TXLiveConstants.EVT_MSG), bundle);
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }

    /** Plays an anchor's accelerate (low-latency) URL beside its normal stream. */
    public class Accelerator {
        public TXLivePlayer player;

        public void accelerate(String url) {
            play(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }

        public void accelerateAlternate(String url) {
            play(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }

        private void play(String url, int type) {
            stop();
            player = new TXLivePlayer(context);
            player.setMute(true);
            player.startPlay(url, type);
        }

        public void stop() {
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }
        }
    }
}
