/*
 * Runs audio-only voice rooms on the Tencent live SDK through one shared instance that holds a
 * TXLivePusher and a map of TXLivePlayer objects keyed by stream URL. onEvenBus stores the play
 * list or push URL and acts on them later, when a refresh, push-start, mute or stop event arrives.
 * refreshPlayers and startPush post their work to the main looper and compare stream URLs only by
 * the part before '?'. Push results reach callbacks through reflection on the main thread.
 */
package app.live.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.draravia.fruit.eventbus.voice.VoiceEvenBusEnum;
import com.draravia.fruit.eventbus.voice.VoiceObjectEvenBus;
import com.draravia.ydd.R;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import app.toast.ToastUtils;

import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.log2.LogDispatcher;

public class VoiceLiveRoom {
    public static final String TAG = "MLVBLantaRen";
    public Handler mainHandler;
    public Context context;
    /**
     * Overwritten with the argument of every onEvenBus call, before the event is dispatched.
     */
    public String roomId = "";
    /**
     * Null until the first play-source event, and refreshPlayers does nothing while it is null or
     * empty. Arrays.asList makes it fixed-size and backed by the caller's array.
     */
    public List<String> playUrls;
    /**
     * Keys are full URLs including the query. isInPlayList and hasPlayer match on the part before
     * '?', while startPlayer's listener removes by the exact key.
     */
    public Map<String, TXLivePlayer> players=new HashMap<>();
    /**
     * Created by initPusher and set back to null by stopPush, so a push after a stop builds a new
     * pusher.
     */
    public TXLivePusher pusher;
    public PushListener pushListener;
    /**
     * pushUrl is the requested push address, while currentPushUrl is the one last handed to
     * startPushInternal, and startPush compares the two.
     */
    public String pushUrl;
    public String currentPushUrl;
    /**
     * Declared volatile so that the unlocked null check in getInstance sees a fully built
     * instance.
     */
    public static volatile VoiceLiveRoom instance;

    /**
     * Creation is double-checked, and only the first caller's context is kept; later contexts are
     * ignored until destroy clears the instance.
     */
    public static VoiceLiveRoom getInstance(Context context){
        if(instance == null){
            synchronized (VoiceLiveRoom.class){
                if(instance == null){
                    instance = new VoiceLiveRoom(context);
                }
            }
        }
        return instance;
    }



    /**
     * A null context throws InvalidParameterException. The handler is bound to the context's main
     * looper and is what invokeCallbackMethod posts to.
     */
    public VoiceLiveRoom(Context context){
        if(context==null){
            throw new InvalidParameterException("MLVBLiveRoom init error：context can not null！");
        }
        this.context = context;
        mainHandler = new Handler(this.context.getMainLooper());
    }

    /**
     * Takes the same class lock as creation, stops all players and the pusher, then clears the
     * instance so the next getInstance builds a fresh one.
     */
    public static void destroy(){
        synchronized (VoiceLiveRoom.class){
            if(instance != null) {
                instance.stopAll("");
                instance = null;
            }
        }
    }

    /**
     * Keeps an existing pusher but always installs a new PushListener, whose callback starts as
     * null, so push results are dropped until setCallback is called on it.
     */
    private void initPusher(){
        if(pusher==null) {
            pusher = new TXLivePusher(context);
        }
        pushListener = new PushListener();
        pusher.setPushListener(pushListener);
    }

    /**
     * 设置拉流数据源
     */
    public void setPlayUrlList(String[] urls, String flag){
        playUrls = Arrays.asList(urls);
    }

    // 比较去掉参数后的地址是否在拉流列表中
    private boolean isInPlayList(String url){
        if(playUrls != null && playUrls.size() > 0){
            String[] itemNew = url.split("\\?");
            if(TextUtils.isEmpty(itemNew[0])){
                return false;
            }

            for(String play:playUrls){
                String[] itemOld = play.split("\\?");
                if(!TextUtils.isEmpty(itemOld[0]) && itemOld[0].equals(itemNew[0])){
                    return true;
                }
            }
        }
        return false;
    }

    // 比较去掉参数后的地址是否已有对应的播放器
    private boolean hasPlayer(String url){
        // Scans every player key linearly with the same base-URL rule as isInPlayList, so two URLs
        // that differ only in the query count as one player.
        String[] itemNew = url.split("\\?");
        if(TextUtils.isEmpty(itemNew[0])){
            return false;
        }

        for(Map.Entry<String, TXLivePlayer> entry : players.entrySet()){
            String playUrl = entry.getKey();
            String[] itemOld = playUrl.split("\\?");
            if(!TextUtils.isEmpty(itemOld[0]) && itemOld[0].equals(itemNew[0])){
                return true;
            }
        }
        return false;
    }

    private void startPlayer(final String url){
        // The minimum and maximum cache times are both 1, so automatic adjustment has no range to
        // move within.
        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        final TXLivePlayer player = new TXLivePlayer(context);
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMaxAutoAdjustCacheTime(1f);
        playConfig.setMinAutoAdjustCacheTime(1f);
        player.setConfig(playConfig);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                Log.e("onPlayEvent==",event+"|"+bundle.toString());
                // On disconnect the player is stopped and its exact-URL entry removed, so the next
                // refreshPlayers starts a new player if that URL is still listed.
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    TXCLog.e(TAG,"拉流失败");
                    player.stopPlay(true);
                    getPlayers(VoiceLiveRoom.this).remove(url);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        // The player is stored before startPlay and removed again if starting fails or throws.
        players.put(url, player);
        player.enableHardwareDecode(true);
        player.stopPlay(true);
        try {
            int result;
            // URLs containing "bizid" pass play type 5 directly, and all others get their type
            // from getPlayType.
            if(url.contains("bizid")){
                result = player.startPlay(url, 5);
            }else {
                result = player.startPlay(url, getPlayType(url));
            }
            Log.i(TAG, "播放类型=" + result+"|"+url);
            // A nonzero start result drops the entry, so a later refresh tries that URL again.
            if(result != 0){
                players.remove(url);
            }

        }catch (Exception e){
            e.printStackTrace();
            players.remove(url);
        }
    }

    public static Map getPlayers(VoiceLiveRoom room){
        return room.players;
    }

    public int getPlayType(String url) {
        if (url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
    }

    /**
     * Each event either stores state or triggers one action. Any Exception, including a failed
     * cast, is caught and printed here instead of reaching the caller.
     */
    public void onEvenBus(VoiceObjectEvenBus data, String roomId){
        this.roomId = roomId;
        try {
            LogDispatcher.log(data.getEvenBusEnum().name());
            if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Play_Src){
                //设置拉流数据源
                Map<String,Object> map = data.getMap();
                String [] strings = (String[])map.get("strings");
                String flag = (String)map.get("modeType");
                // A null or empty array leaves the previous play list in place.
                if(strings != null && strings.length > 0){
                    setPlayUrlList(strings,flag);
                }
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Push){
                //设置推流地址
                Map<String,Object> map = data.getMap();
                String url = (String)map.get("pushUrl");
                // An empty push URL returns early and keeps the earlier pushUrl.
                if(TextUtils.isEmpty(url)){
                    return;
                }
                setPushUrl(url);
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Mute){
                Map<String,Object> map = data.getMap();
                // A missing value unboxes null and throws NullPointerException, which the outer
                // catch absorbs, leaving the mute state unchanged.
                boolean flag = (boolean) map.get("flag");
                setPushMute(flag);
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Detect_Play){
                //通知刷新拉流
                refreshPlayers();
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Push_Start){
                //开始推流
                startPush(new RoomCallbacks.UrlCallback() {
                    // Both methods of this callback are empty, so a push started from the bus
                    // reports nothing back.
                    @Override
                    public void onSuccess(String mPushUrl) {

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Play_Mute){
                Map<String,Object> map = data.getMap();
                boolean flag = (boolean) map.get("mute");
                setPlayMute(flag);
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Push_Stop){
                stopPush();
            }else if(data.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Play_Stop){
                stopPlayers();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startPushInternal(final String url, final RoomCallbacks.UrlCallback callback){
        // Set before the start attempt, so even a failed start becomes the base URL that startPush
        // compares against.
        currentPushUrl = url;
        initPusher();
        pusher.stopPusher();
        pusher.setVideoQuality(1,false,false);
        TXLivePushConfig config = pusher.getConfig();
        // The config is read from the pusher, switched to pure-audio push and written back before
        // startPusher.
        config.enablePureAudioPush(true);
        pusher.setConfig(config);
        int result = pusher.startPusher(url);
        // Only a -5 result reaches the callback, as onError with the license-check message;
        // success and other results do not call it here.
        if(result == -5){
            String str = context.getString(R.string.mlvb_license_check_fail);
            TXCLog.e(TAG,str);
            if(callback != null){
                callback.onError(-5,str);
            }
        }

        //默认不主动推流
        pusher.setMute(true);
    }

    public void setPushUrl(String url){
        this.pushUrl = url;
    }

    public void startPush(final RoomCallbacks.UrlCallback callback){
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(pushUrl)){
                    //不相同本地流，认为是切换到其他流了，需要重新推流
                    if(TextUtils.isEmpty(currentPushUrl)){
                        startPushInternal(pushUrl,callback);
                        return;
                    }
                    String[] oldUrlItems = currentPushUrl.split("\\?");
                    String[] newUrlItems = pushUrl.split("\\?");
                    if(!TextUtils.isEmpty(oldUrlItems[0]) && !TextUtils.isEmpty(newUrlItems[0])
                            && oldUrlItems[0].equals(newUrlItems[0])){
                        // After stopPush the pusher is null, so a request with the same base URL
                        // falls through and restarts the push.
                        if(pusher!=null && pusher.isPushing()){
                            //相同的推流地址，且处于推流状态，不再开启
                            return;
                        }
                    }
                    startPushInternal(pushUrl,callback);
                }else{
                    String errorMsg = context.getString(R.string.mlvb_live_push_no_init);
                    TXCLog.e(TAG, errorMsg);
                    if(callback != null){
                        callback.onError(-3,errorMsg);
                    }
                }
            }
        });
    }

    public void setPushMute(boolean isMute){
        if(pusher!=null){
            pusher.setMute(isMute);
        }
    }

    /**
     * Applies only to players that exist now; players that refreshPlayers starts later are not
     * muted.
     */
    public void setPlayMute(boolean isMute){
        if(players.size()>0){
            for(Map.Entry<String,TXLivePlayer>item : players.entrySet()){
                TXLivePlayer player = item.getValue();
                player.setMute(isMute);
            }
        }
    }

    public void refreshPlayers(){
        if(playUrls != null && playUrls.size() > 0){
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With no players, each listed URL is started once. Otherwise stale players are
                    // stopped, kept ones are resumed, and missing ones are started.
                    if (players.size() <= 0) {
                        // hasPlayer is still checked because the map fills inside this loop. Of
                        // two URLs that differ only in the query, the second is skipped unless the
                        // first failed to start.
                        for(String url : playUrls){
                            if (!hasPlayer(url)) {
                                startPlayer(url);
                            }
                        }
                    } else {
                        Iterator<Map.Entry<String, TXLivePlayer>> iterator = players.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, TXLivePlayer> entry = iterator.next();
                            String url = entry.getKey();
                            TXLivePlayer player = entry.getValue();
                            // A kept player whose key has an older query is resumed if not
                            // playing, without switching to the new URL.
                            if (isInPlayList(url)) {
                                if (!player.isPlaying()) {
                                    player.resume();
                                }
                            } else {
                                player.stopPlay(true);
                                // Removing through the iterator lets entries go during the loop
                                // without ConcurrentModificationException.
                                iterator.remove();
                            }
                        }

                        for (String newUrl : playUrls) {
                            if (!hasPlayer(newUrl)) {
                                startPlayer(newUrl);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each player is stopped and detached from its view, and the map is cleared after the loop
     * instead of removing entries inside it.
     */
    public void stopPlayers(){
        if(players.size() > 0){
            Iterator<Map.Entry<String, TXLivePlayer>> iterator = players.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,TXLivePlayer>entry = iterator.next();
                TXLivePlayer player  = entry.getValue();
                if(player != null){
                    player.stopPlay(true);
                    player.setPlayerView(null);
                }
            }
            players.clear();
        }
    }

    /**
     * Entries stay in the map, so resumePlayers or refreshPlayers can continue these players
     * later.
     */
    public void pausePlayers(){
        if(players.size() > 0){
            for(Map.Entry<String,TXLivePlayer>item : players.entrySet()){
                TXLivePlayer player = item.getValue();
                player.pause();
            }
        }
    }

    public void resumePlayers(){
        if(players.size() > 0){
            for(Map.Entry<String,TXLivePlayer>item : players.entrySet()){
                TXLivePlayer player = item.getValue();
                player.resume();
            }
        }
    }

    /**
     * currentPushUrl is kept, so the next startPush with the same base URL finds no pusher and
     * restarts.
     */
    public void stopPush(){
        if(pusher != null){
            pusher.stopPusher();
            pusher = null;
        }
    }

    public void stopAll(String roomId){
        stopPlayers();
        stopPush();
    }

    public static void invokeCallback(VoiceLiveRoom room,Object callback,String name,Object... params){
        room.invokeCallbackMethod(callback,name,params);
    }

    /**
     * Runs on mainHandler. It walks the class and its superclasses and invokes the first declared
     * method whose name matches, ignoring parameter types. A wrong argument count throws, the
     * error is printed, and no other overload is tried. A null callback or an empty name returns
     * without posting.
     */
    private void invokeCallbackMethod( final Object callback, final String name, final Object... params){
        if( callback == null || name == null || name.length() == 0){
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Class clazz = callback.getClass();
                while(clazz!=null){
                    for(Method method:clazz.getDeclaredMethods()){
                        if(method.getName().equals(name)){
                            try{
                                method.invoke(callback,params);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    clazz = clazz.getSuperclass();
                }
            }
        });
    }
    /**
     * Maps SDK push events to callback names. Push begin calls onSuccess. Camera, microphone,
     * network disconnect, -1313, busy-network and screen-capture failures call onError with the
     * event code and a message. Other events are ignored.
     */
    public class PushListener implements ITXLivePushListener {

        public LivePlayer.PushCallback callback=null;

        public void setCallback(LivePlayer.PushCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onPushEvent(int event, Bundle bundle) {
            if(event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN){
                TXCLog.d(TAG, context.getString(R.string.mlvb_live_push_suceess));
                VoiceLiveRoom.invokeCallback(VoiceLiveRoom.this, callback, "onSuccess");
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                String errorMsg = context.getString(R.string.mlvb_live_push_fail_camera_error);
                TXCLog.e(TAG, errorMsg);
                VoiceLiveRoom.invokeCallback(VoiceLiveRoom.this, callback, "onError",event,errorMsg);
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
                String errorMsg = context.getString(R.string.mlvb_live_push_fail_microphone_error);
                TXCLog.e(TAG, errorMsg);
                VoiceLiveRoom.invokeCallback(VoiceLiveRoom.this, callback, "onError",event,errorMsg);
            } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT || event == -1313) {
                String errorMsg = context.getString(R.string.mlvb_live_push_fail_network_error);
                // Network loss also shows a long toast, which the other errors do not.
                ToastUtils.showLong(errorMsg);
                TXCLog.e(TAG, errorMsg);
                VoiceLiveRoom.invokeCallback(VoiceLiveRoom.this, callback, "onError",event,errorMsg);
            } else if(event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
                String errorMsg ="您当前的网络环境不佳，请尽快更换网络保证正常直播!";
                TXCLog.e(TAG, errorMsg);
                VoiceLiveRoom.invokeCallback(VoiceLiveRoom.this, callback, "onError",event,errorMsg);
            } else if(event == TXLiveConstants.PUSH_ERR_SCREEN_CAPTURE_START_FAILED) {
                String errorMsg =context.getString(R.string.mlvb_live_push_fail_screen_recording_error);
                TXCLog.e(TAG, errorMsg);
                VoiceLiveRoom.invokeCallback(VoiceLiveRoom.this, callback, "onError",event,errorMsg);
            }
        }
        @Override
        public void onNetStatus(Bundle bundle) {
            int curBitrate = (int)bundle.get(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
        }
    }

}
