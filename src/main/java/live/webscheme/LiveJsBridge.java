/*
 * Exposes methods that page JavaScript in a WebView can call, and turns each call into an EventBus
 * event for the live-room screens. Every method logs through LongLogger. Most then post a
 * LiveObjectEvenBus with an event type and, where there are arguments, a map of them, while
 * startPk and startJoin fill an UpLivePKEvenBus with stream urls and ids. openBeauty and startJoin
 * hop to the main thread before posting; the rest post on the calling thread, so each subscriber's
 * thread mode decides where it runs.
 */
package live.webscheme;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.draravia.fruit.live.evenbus.LiveEvenBusEnum;
import com.draravia.fruit.live.evenbus.LiveObjectEvenBus;
import com.draravia.fruit.live.evenbus.UpLivePKEvenBus;
import com.draravia.ydd.YddApp;
import com.tencent.smtt.sdk.WebView;

import app.log.LongLogger;
import app.webbridge.JsBridge;

import java.util.HashMap;
import java.util.Map;

public class LiveJsBridge extends JsBridge {
    public LiveJsBridge(Activity act, WebView webView) {
        super(act, webView);
    }

    /**
     * 离开直播间
     */
    @JavascriptInterface
    public void leaveLive(boolean type) {
        LongLogger.logLong("WebViewScheme", "leaveLive" + type);
        // leaveLive and saveLive both put their boolean under "type", so subscribers can tell them
        // apart only by the event enum.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Anchor_Go_Away, params));
    }

    @JavascriptInterface
    public void updateLiveState(int status) {
        LongLogger.logLong("WebViewScheme", "updateLiveState" + status);
        //主播状态更新
        Map<String, Object> params = new HashMap<>();
        // status is boxed as an Integer, and updateLiveState and livePkState share this key.
        params.put("status", status);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Update_LiveState, params));
    }


    //保存直播
    @JavascriptInterface
    public void saveLive(boolean isSave) {
        LongLogger.logLong("WebViewScheme", "saveLive=" + isSave);
        Map<String, Object> params = new HashMap<>();
        params.put("type", isSave);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_SaveLive, params));
    }

    //跳转指定用户的个人首页
    @JavascriptInterface
    public void jumpUserHome(long uid) {
        LongLogger.logLong("WebViewScheme", "jumpUserHome");
        Map<String, Object> params = new HashMap<>();
        // uid is boxed as a Long here but stored as a String in jumpLiveRoom, so subscribers must
        // cast according to the event type.
        params.put("uid", uid);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_OthersHome, params));
    }



    //打开美颜
    @JavascriptInterface
    public void openBeauty() {
        // The whole body, log included, runs on the main thread, so under EventBus's posting mode
        // the event is delivered from the main thread.
        YddApp.postOnMainThread(() -> {
            LongLogger.logLong("WebViewScheme", "openBeauty");
            org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Beauty));
        });

    }

    //随心贴
    @JavascriptInterface
    public void openStickers() {
        LongLogger.logLong("WebViewScheme", "openStickers");
    }

    //道具
    @JavascriptInterface
    public void openTool() {
        LongLogger.logLong("WebViewScheme", "openTool");
    }

    @JavascriptInterface
    public void openGoodsDialog() {
        LongLogger.logLong("WebViewScheme", "openGoodsDialog");
    }


    //关闭直播，主播关闭直播
    @JavascriptInterface
    public void closeLive() {
        LongLogger.logLong("WebViewScheme", "closeLive");
        // closeLive and switchCamera use the constructor without a map, so subscribers get no
        // params for them.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Close));
    }



    //切换摄像头
    @JavascriptInterface
    public void switchCamera() {
        LongLogger.logLong("WebViewScheme", "switchCamera");
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_SwitchCamera));
    }


    @JavascriptInterface
    public void starPage() {
        LongLogger.logLong("WebViewScheme", "starPage");
    }

    //跳转指定用户的直播间
    @JavascriptInterface
    public void jumpLiveRoom(String uid) {
        LongLogger.logLong("WebViewScheme", "jumpLiveRoom");
        Map<String, Object> params = new HashMap<>();
        // uid arrives as a JavaScript string and is stored unchanged.
        params.put("uid", uid);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_SpecifyLiveRoom, params));
    }


    /**
     * 开启PK
     * t_pull_url 对方拉流地址  uid 对方用户id
     */
    @JavascriptInterface
    public void startPk(int status, String uid, String otherPullUrl, String pullUrl, String pushUrl, int pk_id) {
        // The log labels status as isMe, while the same status is copied to the event unchanged.
        LongLogger.logLong("WebViewScheme", "isMe = " + status + "-uid = " + uid + "-t_pull_url = " + otherPullUrl);
        // Unlike LiveObjectEvenBus events, this one carries typed public fields instead of a map,
        // and every argument is copied as given, including null urls.
        UpLivePKEvenBus upLivePKEvenBus = new UpLivePKEvenBus(LiveEvenBusEnum.Live_EvenBus_PK);
        upLivePKEvenBus.status = status;
        upLivePKEvenBus.uid = uid;
        upLivePKEvenBus.otherPullUrl = otherPullUrl;
        upLivePKEvenBus.pullUrl = pullUrl;
        upLivePKEvenBus.pushUrl = pushUrl;
        upLivePKEvenBus.pk_id = pk_id;
        org.greenrobot.eventbus.EventBus.getDefault().post(upLivePKEvenBus);
    }

    /**
     * 开始 连麦状态
     * t_pull_url 对方拉流地址  uid 对方用户id
     */
    @JavascriptInterface
    public void startJoin(int status, String uid, String otherPullUrl, String pullUrl, String pushUrl, int pk_id) {
        // Same fields as startPk but typed Live_EvenBus_Lianmai, and both built and posted on the
        // main thread.
        YddApp.postOnMainThread(() -> {
            LongLogger.logLong("WebViewScheme=startJoin=", "status = " + status + "-uid = " + uid + "-t_pull_url = " + otherPullUrl);
            UpLivePKEvenBus upLivePKEvenBus = new UpLivePKEvenBus(LiveEvenBusEnum.Live_EvenBus_Lianmai);
            upLivePKEvenBus.status = status;
            upLivePKEvenBus.uid = uid;
            upLivePKEvenBus.otherPullUrl = otherPullUrl;
            upLivePKEvenBus.pullUrl = pullUrl;
            upLivePKEvenBus.pushUrl = pushUrl;
            upLivePKEvenBus.pk_id = pk_id;
            org.greenrobot.eventbus.EventBus.getDefault().post(upLivePKEvenBus);
        });

    }


    /**
     * 结束PK
     *
     * @param isInitiative 是否主动结束PK
     */
    @JavascriptInterface
    public void closePk(boolean isInitiative) {
        LongLogger.logLong("WebViewScheme", "closePk");
        // closePk and closeJoin share the isInitiative key and differ only in the event enum.
        Map<String, Object> params = new HashMap<>();
        params.put("isInitiative", isInitiative);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_PK_End, params));
    }

    //结束连麦
    @JavascriptInterface
    public void closeJoin(boolean isInitiative) {
        LongLogger.logLong("WebViewScheme", "closeJoin" + isInitiative);
        Map<String, Object> params = new HashMap<>();
        params.put("isInitiative", isInitiative);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Lianmai_End, params));
    }


    /**
     * pk的状态
     */
    @JavascriptInterface
    public void livePkState(int status) {
        LongLogger.logLong("WebViewScheme", "livePkState" + status);
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Update_livePkState, params));
    }


}
