/*
 * Lets script in the WebView page drive native features: each @JavascriptInterface method can be
 * called from the page, and answers go back by loading "javascript:fn(...)" URLs into webView,
 * while the getter-style methods return a String directly. Many calls start an activity, post an
 * EventBus event for another screen to act on, or enqueue an HTTP request whose callback decides
 * what to launch, toast or report. Two recording flows keep state in fields: endVoiceRecord and
 * cancelRecord set the values that sendGameAudioMessage reads once AudioPlayer's callback runs,
 * and stopRecording and cancelRecording set recordCancelled for sendRecording. Payments run from
 * jumpZF to a server order and then to startPayOrder or startWechatPay, and
 * RecordPermissionCallback with RecordPermissionResultCallback handles the permission prompt for
 * startRecording.
 */
package app.webbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.permission.PermissionType;
import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.activity.FruitStoreActivity;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.activity.GameMatchActivity;
import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.fruit.activity.GamePlayActivity;
import com.draravia.fruit.activity.GameWebViewAct;
import com.draravia.fruit.activity.ShopActivity;
import com.draravia.fruit.activity.SimpleVideoActivity;
import com.draravia.fruit.activity.VideoActivity;
import com.draravia.fruit.bean.ConfirmBuyBean;
import com.draravia.fruit.bean.H5PayBean;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.fruit.call.model.CallIdModel;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.dialog.FloatEditDialog;
import com.draravia.fruit.eventbus.ChatRecordingEventBus;
import com.draravia.fruit.eventbus.EnterRoomEventBus;
import com.draravia.fruit.eventbus.ExitVoiceEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus;
import com.draravia.fruit.eventbus.GameVoiceEventBus;
import com.draravia.fruit.eventbus.GetImageEventBus;
import com.draravia.fruit.eventbus.GetVideoEventBus;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.eventbus.GoodsEventBus;
import com.draravia.fruit.eventbus.SaveImgEventBus;
import com.draravia.fruit.eventbus.SendGiftEventBus;
import com.draravia.fruit.eventbus.SendTextEventBus;
import com.draravia.fruit.eventbus.ShareQQEventBus;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.eventbus.voice.VoiceEvenBusEnum;
import com.draravia.fruit.eventbus.voice.VoiceObjectEvenBus;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.EditInfoAct;
import com.draravia.fruit.flutter.GameHomeActivity;
import com.draravia.fruit.flutter.IdCardAuthActivity;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.PersonDetailActivity;
import com.draravia.fruit.flutter.RealNameActivity;
import com.draravia.fruit.flutter.RechargeCenter;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.bean.VideochatInfo;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonWebviewAct;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.bean.mine.WxBindBean;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.permission.PermissionDialog;
import com.hjq.permissions.XXPermissions;
import app.net.RequestHelper;
import app.net.RequestCallback;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.json.JsonUtils;
import app.util.CommonUtils;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.ui.stack.ActivityStackManager;
import app.log.LongLogger;
import app.log2.LogDispatcher;
import app.call.ui.CallLauncher;
import app.ui.dialog3.OrderConfirmDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.ui.dialog3.GameCommentDialog;
import app.ui.dialog3.OrderConfirmDialog3;
import app.ui.dialog3.GameInvitationDialog;
import app.ui.dialog3.GameMatchFilterDialog;
import app.account.FaceLivenessManager;
import app.account.OssUploader;
import app.account.GameMatchHelper;
import app.config2.AppApi;
import app.pay.AliPayHelper;
import app.pay.WeChatPayHelper;
import app.core.module.floating.ResourceSaver;
import app.floating.ShareHelper;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.account.UiHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds the Activity and WebView it was built with. The Activity is the default context for
 * launched screens and dialogs, though several methods use the top of ActivityStackManager
 * instead. The WebView is the only channel by which results reach the page.
 */
public class JsBridge {
    public WebView webView;
    public Activity activity;
    /**
     * Target id for the next game voice message, read by sendGameAudioMessage. cancelRecord sets
     * it to a single space, which TextUtils.isEmpty does not treat as empty, so after a cancel it
     * is the cancelled flag that blocks the send.
     */
    public String recordTargetId;
    /**
     * True after cancelRecord and false after endVoiceRecord; sendGameAudioMessage drops the
     * recording while it is true.
     */
    public boolean cancelled;
    /**
     * Chat type passed through unchanged to sendGameAudioMsg together with recordTargetId.
     */
    public int recordChatType;

    /**
     * Cancel flag for the startRecording/sendRecording flow only, kept apart from cancelled so
     * that the two recording flows do not interfere.
     */
    public boolean recordCancelled = false;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Builds a WeChat request transaction id from the current millisecond time, prefixed by type
     * when it is given: with type "webpage" and a clock of 1234, the result is "webpage1234"; with
     * null type it is just "1234".
     */
    private String createTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Returns the nickname to the calling script as the method's return value, unlike most methods
     * here, which answer through loadUrl.
     */
    @JavascriptInterface
    public String getUserName() {
        return UserSession.getNickname();
    }

    /**
     * Closes the hosting activity; didOnlineSetSucc also reaches this method.
     */
    @JavascriptInterface
    public void finishActivity() {
        LongLogger.logLong("WebViewScheme", "finishActivity");
        activity.finish();
    }

    /**
     * Answers through the page's setLocationInfo with the cached YddApp.location serialised to
     * JSON, or with an empty string when no location has been stored yet.
     */
    @JavascriptInterface
    public void getLocationInfo() {

        LogDispatcher.info("getLocationInfo", "getLocationInfo:");
        String location = "";
        BDLocation bdLocation = YddApp.location;
        if (bdLocation != null) {
            location = JsonUtils.toJson(bdLocation);
        }
        final String finalLoca = location;
        // The JSON is wrapped in single quotes, so the page receives it as a string to parse.
        // runOnUiThread is needed because JavascriptInterface methods are invoked off the main
        // thread, while WebView methods must run on the UI thread.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:setLocationInfo('" + finalLoca + "');"));
    }


    /**
     * Opens the player through SimpleVideoActivity's companion launcher, passing only the url; the
     * launch is posted to the UI thread.
     */
    @JavascriptInterface
    public void playVideo(String url, String title) {
        LogDispatcher.info("WebViewScheme", "playVideo: " + url);
        Uri uri = Uri.parse(url);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SimpleVideoActivity.Companion.launch(url);

            }
        });

    }

    /**
     * Asks the server for a video call to uid, then on success starts an outgoing call showing the
     * local user's session data and the name and avatar the page supplied for the other side.
     */
    @JavascriptInterface
    public void jumpVideoChat(final int uid, final String userName, final String userAvatar) {
        Map<String, Object> params = new HashMap<>();
        params.put("t_uid", uid);
        params.put("media_tp", 1);
        params.put("tp", 2);
        String requestJson = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(requestJson)), new RequestCallback() {
            @Override
            public void httpSuccess(String response, int code) {
                CallIdModel callIdModel = JsonUtils.parseString(response, CallIdModel.class);
                if (callIdModel == null) {
                    ToastUtils.showShort("网络请求失败");
                    return;
                }
                // A call starts only when status is "ok" and res is present; any other reply falls
                // to the error-code branch below.
                if ("ok".equals(callIdModel.getStatus()) && callIdModel.getRes() != null) {
                    CallUserInfo myInfo = new CallUserInfo();
                    myInfo.userId = UserSession.getUidString();
                    myInfo.userAvatar = UserSession.getAvatarUrl();
                    myInfo.userName = UserSession.getNickname();

                    CallUserInfo otherInfo = new CallUserInfo();
                    otherInfo.userId = Integer.toString(uid);
                    otherInfo.userAvatar = userAvatar;
                    otherInfo.userName = userName;

                    // The server's vc_id becomes the call id handed to CallLauncher.
                    int seedId = callIdModel.getRes().getVc_id();
                    CallLauncher.startCall(activity, true, false, myInfo, otherInfo, seedId);
                } else {
                    // Error replies are routed by code: 2035 toasts the server message, 5005 opens
                    // the recharge dialog with argument 6, and any other code toasts the server
                    // message, or the generic failure text when that message is empty.
                    if (callIdModel.getCode() == 2035) {
                        ToastUtils.showShort(callIdModel.getMsg());
                    } else if (callIdModel.getCode() == 5005) {
                        // instanceof is false only when activity is null, so in that case the
                        // dialog is shown on the activity at the top of the stack.
                        Activity ac = activity;
                        if (!(ac instanceof Activity)) {
                            ac = ActivityStackManager.getInstance().getTopActivity();
                        }
                        RechargeMengDialog.Companion.showDialog(ac, 6);
                    } else {
                        String msg = "网络请求失败";
                        if (!TextUtils.isEmpty(callIdModel.getMsg())) {
                            msg = callIdModel.getMsg();
                        }
                        ToastUtils.showShort(msg);
                    }
                }


                // On both success and failure, an empty message with what 1021 is sent to
                // BaseApplication.dataStore after 500 ms.
                BaseApplication.dataStore.sendEmptyMessageDelayed(1021, 500L);
            }

            @Override
            public void httpFail(String errMsg, int code) {
                ToastUtils.showShort("网络请求失败");
                BaseApplication.dataStore.sendEmptyMessageDelayed(1021, 500L);
            }
        });

    }

    /**
     * Starts the game voice recording. Whatever the page does next decides the outcome:
     * endVoiceRecord sends the audio to a target, and cancelRecord discards it.
     */
    @JavascriptInterface
    public void startVoiceRecord() {
        AudioPlayer.getInstance().startRecord(this::sendGameAudioMessage);
    }

    @JavascriptInterface
    public void endVoiceRecord(String targetId, int chatType) {
        cancelled = false;
        recordChatType = chatType;
        recordTargetId = targetId;
        AudioPlayer.getInstance().stopRecord();
    }

    /**
     * Delivers the device contacts to the page's pushContactData. Every outcome calls it: with the
     * contacts as a JSONArray, or with an empty array when permission is refused.
     */
    @JavascriptInterface
    public void getContacts() {
        // Runtime permissions exist only from Android M onwards, so only those versions go through
        // the permission prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PageNavigator.requestPermission(activity, PermissionType.PERMISSION_READ_CONTACTS, new PageNavigator.PermissionCallback() {
                @Override
                public void onNotOpenClick() {
                    pushContactData(null);
                }

                @Override
                public void onObtainClick() {
                    JSONArray array = CommonUtils.readContactsAsJson(activity);
                    pushContactData(array);
                }

                @Override
                public void onOpenNowClick() {
                    // "Open now" asks for READ_CONTACTS through AndPermission on the UI thread.
                    // Granted reads the contacts; denied still answers the page with an empty
                    // list.
                    activity.runOnUiThread(() -> com.yanzhenjie.permission.AndPermission.with(activity)
                            .runtime().permission("android.permission.READ_CONTACTS").onGranted(strings -> {
                                JSONArray array = CommonUtils.readContactsAsJson(activity);
                                pushContactData(array);
                            }).onDenied(strings -> pushContactData(null))
                            .start());
                }
            });

        } else {
            // Below M, the permission is granted at install time, so the contacts are read
            // straight away.
            JSONArray array = CommonUtils.readContactsAsJson(activity);
            pushContactData(array);
        }

    }


    /**
     * Turns null into an empty JSONArray so that the page always receives an array; "%s" writes
     * the array's JSON text directly as a script literal, giving pushContactData([]) when the
     * array is empty.
     */
    private void pushContactData(JSONArray array) {
        if (array == null) {
            array = new JSONArray();
        }
        String script = String.format("javascript:pushContactData(%s)", array);
        activity.runOnUiThread(() -> webView.loadUrl(script));
    }

    /**
     * Runs WeChat OAuth through Umeng, then binds the result on the server. The page hears
     * bindWx(1) only on a fully successful bind and bindWx(0) on error, cancel or any failed step.
     */
    @JavascriptInterface
    public void bindWx() {
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                // openid and access_token are read from Umeng's result map and sent on by
                // requestWxBind.
                String openid = map.get("openid");
                String token = map.get("access_token");
                requestWxBind(openid, token);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                webView.loadUrl("javascript:bindWx(0)");
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                webView.loadUrl("javascript:bindWx(0)");
            }
        });
    }

    /**
     * Posts the token and openid as a JSON body to AppApi.bindWx. Success requires a parsed
     * WxBindBean with status "ok" and a non-null res.
     */
    private void requestWxBind(String openId, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", token);
            json.put("openid", openId);
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class)
                    .bindWx(RetrofitClient.getInstance().buildJsonRequest(json.toString())), new RequestCallback() {
                @Override
                public void httpSuccess(String response, int code) {
                    WxBindBean wxBindBean = JsonUtils.parseString(response, WxBindBean.class);
                    if (wxBindBean != null && "ok".equals(wxBindBean.getStatus()) && wxBindBean.getRes() != null) {
                        webView.loadUrl("javascript:bindWx(1)");
                    } else {
                        webView.loadUrl("javascript:bindWx(0)");
                    }
                }

                @Override
                public void httpFail(String errMsg, int code) {
                    webView.loadUrl("javascript:bindWx(0)");
                }
            });
        } catch (JSONException e) {
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }



    /**
     * Discards the game recording in progress; see recordTargetId for why the cancelled flag, not
     * the target, stops the send.
     */
    @JavascriptInterface
    public void cancelRecord() {
        cancelled = true;
        recordTargetId = " ";
        AudioPlayer.getInstance().stopRecord();
    }



    /**
     * Shows a floating text box for a chat. Each sent text is posted as a SendTextEventBus for
     * targetId and chatType, and is also echoed into the page through showChat.
     */
    @JavascriptInterface
    public void showInput(final String targetId, final int chatType) {
        FloatEditDialog dialog = new FloatEditDialog(activity, targetId);
        dialog.setOnSendListener(text -> {
            activity.runOnUiThread(() -> {
                EventBus.getDefault().post(new SendTextEventBus(targetId, text, chatType));
                // JSONObject.quote produces a double-quoted, escaped string literal, so quotes or
                // newlines in the typed text cannot break the script.
                webView.loadUrl("javascript:showChat(" + JSONObject.quote(text) + ");");

            });
            // The send listener's function type requires a return value, so null is returned.
            return null;
        });
        dialog.show();
    }

    /**
     * Closes the page first and then records the time of the online-settings change through
     * PageNavigator.
     */
    @JavascriptInterface
    public void didOnlineSetSucc() {
        finishActivity();
        PageNavigator.saveOnlineSettingsTime();
    }

    /**
     * Opens another user's home page, passing the uid as the "userId" string extra.
     */
    @JavascriptInterface
    public void jumpUserHome(String otherUid) {
        Intent intent = new Intent(activity, OthersHomePageActivity.class);
        intent.putExtra("userId", otherUid);
        activity.startActivity(intent);
    }

    /**
     * Posts a gift request for toUid with the second argument 1; sendGameGift is the same call
     * with 3.
     */
    @JavascriptInterface
    public void sendGift(String toUid) {
        LongLogger.logLong("WebViewScheme", "toUid = " + toUid);
        EventBus.getDefault().post(new SendGiftEventBus(toUid, 1));
    }

    @JavascriptInterface
    public void sendGameGift(String toUid) {
        LongLogger.logLong("WebViewScheme", "toUid = " + toUid);
        EventBus.getDefault().post(new SendGiftEventBus(toUid, 3));
    }

    /**
     * Forwards the raw roomInfo string to the EnterRoomEventBus subscriber without parsing it.
     */
    @JavascriptInterface
    public void enterLantaRen(final String roomInfo) {
        LongLogger.logLong("WebViewScheme", "enterLantaRen" + roomInfo);
        EventBus.getDefault().post(new EnterRoomEventBus(roomInfo));
    }

    /**
     * Runs through the dataStore handler rather than on the calling thread, and launches the game
     * from the top activity of the stack, not from this bridge's activity.
     */
    @JavascriptInterface
    public void starGobang(final String orderId) {
        BaseApplication.dataStore.post(() -> {
            FiveGameActivity.start(ActivityStackManager.getInstance().getTopActivity(), orderId);
        });
    }

    public void noticePermission2(String json) {

        webView.loadUrl("javascript:noticePermission('" + json + "')");
    }

    @JavascriptInterface
    public void exitLantaRen() {
        LongLogger.logLong("WebViewScheme", "exitLantaRen");
        EventBus.getDefault().post(new ExitVoiceEventBus());
    }

    /**
     * Only posts GameCloseEventBus; whichever screen subscribes does the closing. restartGoBang
     * posts the same event.
     */
    @JavascriptInterface
    public void closeGamePage() {
        LongLogger.logLong("WebViewScheme", "closeGamePage");
        EventBus.getDefault().post(new GameCloseEventBus());
    }

    /**
     * Forwards the animation type and both resource strings unchanged to the GiftAnimEventBus
     * subscriber.
     */
    @JavascriptInterface
    public void openGiftAnim(int type, String effectFrameImg, String effectResource) {
        EventBus.getDefault().post(new GiftAnimEventBus(type, effectFrameImg, effectResource));
    }

    /**
     * Passes the page's height value to whoever lays out the voice panel; switchOtherVoice does
     * the same through GameOtherVoiceEventBus.
     */
    @JavascriptInterface
    public void switchVoice(final int height) {
        LongLogger.logLong("WebViewScheme", "switchVoice ---- " + height);
        EventBus.getDefault().post(new GameVoiceEventBus(height));
    }

    @JavascriptInterface
    public void switchOtherVoice(final int height) {
        LongLogger.logLong("WebViewScheme", "switchOtherVoice --- " + height);
        EventBus.getDefault().post(new GameOtherVoiceEventBus(height));
    }

    /**
     * Opens the recharge dialog with argument 1; jumpVideoChat opens the same dialog with 6.
     */
    @JavascriptInterface
    public void openTopUpView() {
        RechargeMengDialog.Companion.showDialog(activity, 1);
    }

    /**
     * The picking itself is left to the GetImageEventBus subscriber; nothing comes back to the
     * page through this method.
     */
    @JavascriptInterface
    public void jumpToImageSelect() {
        LongLogger.logLong("WebViewScheme", "jumpToImageSelect");
        EventBus.getDefault().post(new GetImageEventBus());
    }

    @JavascriptInterface
    public void jumpToFruitStore() {
        Intent intent = new Intent(activity, FruitStoreActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpToVideo(String url) {
        LongLogger.logLong("WebViewScheme", "url ==" + url);
        activity.startActivity(new Intent(activity, VideoActivity.class));
    }

    @JavascriptInterface
    public void jumpToCouponStore(String url) {
        LongLogger.logLong("jumpToCouponStore", "url ==" + url);
        activity.startActivity(new Intent(activity, ShopActivity.class));
    }

    /**
     * The page passes (type, goodsId), but GoodsEventBus takes them the other way round, as
     * (goodsId, type).
     */
    @JavascriptInterface
    public void jumpShareGoods( int type,String goodsId) {

        LongLogger.logLong("jumpShareGoods", "goodsId ==" + goodsId+"---platformType = " +type);
        EventBus.getDefault().post(new GoodsEventBus(goodsId,type));
    }


    /**
     * Opens the store detail screen with the goods id under the "extras.goodsId" key inside a
     * Bundle.
     */
    @JavascriptInterface
    public void jumpGoodsDetail(String goodsId, String type) {

        LongLogger.logLong("WebViewScheme", "goodsId = " + goodsId + "---type = " + type);
        Bundle args = new Bundle();
        args.putString("extras.goodsId", goodsId);
        Intent intent = new Intent();
        intent.putExtras(args);
        intent.setClass(activity, FruitStoreDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Parses the page's order JSON into ConfirmBuyBean and opens ObligationOrderActivity with the
     * coupon id and a serializable list of SKUs.
     */
    @JavascriptInterface
    public void jumpToConfirmBuy(String json) {
        LongLogger.logLong("getData", json);
        ConfirmBuyBean confirmBuyBean = JsonUtils.parseString(json, ConfirmBuyBean.class);
        List<ConfirmBuyBean.GoodsBean> goods = confirmBuyBean.getGoods();
        ArrayList<SkuBean> skuList = new ArrayList<>();
        // Each goods entry becomes one SkuBean with its spu id, sku id and amount; an empty goods
        // list still opens the order screen with an empty list.
        for (ConfirmBuyBean.GoodsBean goodsBean : goods) {
            SkuBean skuBean = new SkuBean();
            skuBean.setSpuId(goodsBean.getSpuId());
            skuBean.setSkuId(goodsBean.getSkuId());
            skuBean.setSkuAmount(goodsBean.getSkuAmount());
            skuList.add(skuBean);
        }
        Bundle args = new Bundle();
        // The coupon is stored as a long under "extras.couponId", next to "extras.skuList".
        args.putLong("extras.couponId", confirmBuyBean.getCoupon());
        args.putSerializable("extras.skuList", skuList);
        Intent intent = new Intent();
        intent.putExtras(args);
        intent.setClass(activity, ObligationOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The string is used as an intent action, not parsed as a URI. startActivity throws
     * ActivityNotFoundException when no activity handles that action.
     */
    @JavascriptInterface
    public void jumpToNative(String url) {
        Intent intent = new Intent(url);
        activity.startActivity(intent);
    }


    /**
     * Brings up MainActivity and then asks it, through SwitchTabEventBus, to select the
     * conversation tab.
     */
    @JavascriptInterface
    public void jumpToMessage() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        EventBus.getDefault().post(new SwitchTabEventBus(R.id.conversation_btn_group, MainActivity.class));
    }

    /**
     * Opens a one-to-one IM chat with uid, titled with userName.
     */
    @JavascriptInterface
    public void jumpToUserChat(String uid, String userName) {
        LogDispatcher.info("WebViewScheme", "jumpToUserChat: " + "uid " + uid + "userName " + userName);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(uid);
        // These static fields on UikitHttp are set before the chat opens; note that cachedPeerId
        // receives the user name, not an id.
        UikitHttp.chatPartnerUid = uid;
        UikitHttp.cachedPeerId = userName;
        chatInfo.setChatName(userName);

        // The intent is built from, and started on, the top activity of the stack rather than this
        // bridge's activity.
        Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        ActivityStackManager.getInstance().getTopActivity().startActivity(intent);

    }

    @JavascriptInterface
    public void jumpLogin() {
        UserSession.gotoLogin((Context) activity);
    }

    @JavascriptInterface
    public void jumpLogout() {
        // The logout runs on the UI thread; jumpLogin just calls UserSession.gotoLogin on the
        // calling thread.
        activity.runOnUiThread(() -> UserSession.logout(activity));
    }

    /**
     * Finishes the web page and then asks MainActivity, through SwitchTabEventBus, to show the
     * "myself" tab.
     */
    @JavascriptInterface
    public void jumpToUserCenter() {
        activity.finish();
        SwitchTabEventBus switchTabEventBus = new SwitchTabEventBus(R.id.myself_btn_group, MainActivity.class);
        EventBus.getDefault().post(switchTabEventBus);
    }

    /**
     * Creates a payment order on the server for one of four products and then pays it natively.
     * jumpType picks the endpoint, productType fills that endpoint's product field, and payWay
     * picks the payment channel.
     */
    @JavascriptInterface
    public void jumpZF(String jumpType, String productType, String payWay, String payForUserId, int cloudWealthId) {
        String logTag = "WebViewScheme";
        LogDispatcher.infoIf("type :" + jumpType + "product :" + productType + "platform :" + payWay, "jumpZF", logTag, "anon", "2020/9/1");
        Call<okhttp3.ResponseBody> call = null;

        // "mengtui" sends soft_id, pay_type and goods_id, with no os field. A JSONException leaves
        // call null, and the method then does nothing.
        if ("mengtui".equals( jumpType)) {
            try {
                JSONObject params = new JSONObject();
                params.put("soft_id", 0);
                params.put("pay_type", payWay);
                params.put("goods_id", productType);

                call = RetrofitClient
                        .getInstance()
                        .createService(AppApi.class)
                        .beginMengTuiPay(RetrofitClient.getInstance().buildJsonRequest(params.toString()));


            } catch (Exception e) {
                LogDispatcher.error("jumpZF",e.toString());

            }
        }else if ("meng".equals( jumpType)){
            try {
                JSONObject params = new JSONObject();
                params.put("soft_id", 0);
                params.put("os", 1);
                params.put("pay_type", payWay);
                params.put("money_pay", productType);
                params.put("good_id", cloudWealthId);

                call = RetrofitClient
                        .getInstance()
                        .createService(AppApi.class)
                        .beginMengPay(RetrofitClient.getInstance().buildJsonRequest(params.toString()));


            } catch (Exception e) {
                LogDispatcher.error("jumpZF",e.toString());

            }
        }else if ("vip".equals( jumpType)){
            try {
                JSONObject params = new JSONObject();
                params.put("soft_id", 0);
                params.put("os", 1);
                params.put("pay_type", payWay);
                params.put("vip_goods_id", productType);
                params.put("payfor_uid", payForUserId);

                call = RetrofitClient
                        .getInstance()
                        .createService(AppApi.class)
                        .beginVipPay(RetrofitClient.getInstance().buildJsonRequest(params.toString()));


            } catch (Exception e) {
                LogDispatcher.error("jumpZF",e.toString());

            }
        }else if ("voice".equals( jumpType)){
            try {
                JSONObject params = new JSONObject();
                params.put("soft_id", 0);
                params.put("softid", 0);
                params.put("os", 1);
                params.put("pay_type", payWay);
                params.put("id", productType);
                params.put("payfor_uid", payForUserId);

                call = RetrofitClient
                        .getInstance()
                        .createService(AppApi.class)
                        .beginVoiceCardPay(RetrofitClient.getInstance().buildJsonRequest(params.toString()));


            } catch (Exception e) {
                LogDispatcher.error("jumpZF",e.toString());

            }
        }


        // Any other jumpType, or a failed build of the params, leaves call null, so no request is
        // made and the page gets no answer.
        if (call != null) {
            String finalPayWay = payWay;
            RequestHelper.enqueueCall(call, new RequestCallback() {
                @Override
                public void httpSuccess(String requestJson, int code) {
                    LogDispatcher.infoIf(requestJson, "httpSuccess", logTag, "anon", "2020/9/1");
                    H5PayBean h5PayBean = JsonUtils.parseString(requestJson, H5PayBean.class);
                    if (h5PayBean != null && "ok".equals(h5PayBean.getStatus())) {

                        // payWay "2" pays with the Alipay order string and "3" with the WeChat
                        // parameters; any other payWay, or a status other than "ok", ends the flow
                        // silently.
                        if ("2".equals(finalPayWay)) {
                            startPayOrder(h5PayBean.getRes().getApp_ali().getAlipaystr());
                        } else if ("3".equals(finalPayWay)) { //微信

                            startWechatPay(h5PayBean.getRes().getApp_wechat());
                        }



                    }


                }

                @Override
                public void httpFail(String errMsg, int code) {
                    LogDispatcher.errorIf(errMsg, "httpFail", logTag, "anon", "2020/9/1");

                }
            });

        }

    }

    @JavascriptInterface
    public void jumpToWithdrawal() {
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, CashActivity.class)));
    }

    @JavascriptInterface
    public void jumpMemberRecharge() {
        PageNavigator.openMatchVipPage(activity);
    }

    /**
     * Pays with the WeChat order parameters. The result arrives asynchronously through
     * WXPayEntryActivity's callback, not through a return value.
     */
    private void startWechatPay(H5PayBean.AppWechat appWechat) {
        WeChatPayHelper payHelper = new WeChatPayHelper();
        payHelper.register(ActivityStackManager.getInstance().getTopActivity());
        // The callback is installed before pay() so that it is in place when WXPayEntryActivity
        // receives the result. On success it refreshes the user and reports payType 1;
        // startPayOrder reports 2 for Alipay, a different numbering from payWay's "3" and "2".
        WXPayEntryActivity.setPayCallback((success, errMsg) -> {

            if (success) {
                EventBus.getDefault().post(new UpUserEvenBus());
                Map<String, Object> map = new HashMap<>();
                map.put("payType", 1);
                EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Webview_Pay_Successful, map));
            }
        });
        payHelper.pay(appWechat);
    }

    /**
     * Hands the Alipay order string to AliPayHelper from the top activity. On success it posts the
     * user refresh and a pay-success event with payType 2; failure posts nothing.
     */
    private void startPayOrder(String payStr) {
        AliPayHelper payHelper = new AliPayHelper();
        payHelper.pay(ActivityStackManager.getInstance().getTopActivity(), payStr, (success, msg) -> {
            if (success) {
                EventBus.getDefault().post(new UpUserEvenBus());
                Map<String, Object> map = new HashMap<>();
                map.put("payType", 2);
                EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Webview_Pay_Successful, map));
            }
        });
    }

    /**
     * Passes the game category and player uid as a serializable HashMap under the "params" extra.
     */
    @JavascriptInterface
    public void jumpGodDetail(String gameCategoryId, String godId) {
        Intent intent = new Intent(activity, PersonDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("gameType", gameCategoryId);
        params.put("godPlayerUid", godId);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /**
     * The skill-selection page is opened on the UI thread, unlike the plain startActivity calls
     * around it.
     */
    @JavascriptInterface
    public void jumpGodVerify() {
        activity.runOnUiThread(() -> PageNavigator.openSelectSkill((Context) activity));
    }

    @JavascriptInterface
    public void jumpCardVerify(){
        activity.startActivity(new Intent(activity,RealNameActivity.class));
    }
    @JavascriptInterface
    public void jumpUserVerify() {
        activity.startActivity(new Intent(activity, IdCardAuthActivity.class));
    }

    @JavascriptInterface
    public void jumpRealVerify() {
        activity.startActivity(new Intent(activity, EditInfoAct.class));
    }

    @JavascriptInterface
    public void jumpWechat() {
        UserSession.openWeChat(activity);
    }

    @JavascriptInterface
    public void jumpQQ() {
        UserSession.openQq(activity);
    }


    /**
     * Shares to WeChat. type 1 targets Moments, type 3 shares only the content as text and
     * returns, and any other type targets a chat.
     */
    @JavascriptInterface
    public void shareWx(String content, String title, String imageUrl, String url, int type) {
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        if (type == 1) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (type == 3) {
            ShareHelper.shareTextToWeixin(activity, content);
            return;
        }
        // With no url, only the image is shared; with a url, a web page card is built from
        // content, title, imageUrl and url.
        if (TextUtils.isEmpty(url)) {
            shareMedia = type == 1 ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
            // None of the share listeners here do anything, so the page is never told whether the
            // share succeeded.
            ShareHelper.shareImage(activity, imageUrl, shareMedia, new UMShareListener() {

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        } else {
            ShareHelper.shareWebPage(activity, content, title, imageUrl, url, shareMedia, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }
    }


    /**
     * Forwards the category and data ids to StatusClient's updateFormInfo; nothing is returned to
     * the page.
     */
    @JavascriptInterface
    public void switchHeartData(String gameCategoryId, String dataId) {
        StatusClient.getInstance().updateFormInfo(gameCategoryId, dataId);
    }

    /**
     * Starts a chat voice recording, which needs storage read/write and RECORD_AUDIO.
     */
    @JavascriptInterface
    public void startRecording() {
        Log.i("audio=startRecording===", "startRecording");
        String[] needPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"};

        // If any of the three is missing, a permission dialog is shown instead and recording does
        // not start; once it has been granted, a later startRecording call records.
        if (!XXPermissions.isGranted((Context) activity, needPermissions)) {
            PermissionDialog.show(activity, PermissionType.PERMISSION_CHAT_RECORDING, new RecordPermissionCallback(this, needPermissions));
        } else {

            // sendRecording runs as the recording callback and reads recordCancelled, which
            // stopRecording or cancelRecording set beforehand.
            AudioPlayer.getInstance().startRecord(this::sendRecording);
        }
    }

    @SuppressLint("LongLogTag")
    @JavascriptInterface
    public void cancelRecording() {
        // Setting recordCancelled before stopRecord makes sendRecording discard the audio;
        // stopRecording below clears it so the audio is sent.
        Log.i("audio=cancelRecording===", "cancelRecording");
        recordCancelled = true;
        AudioPlayer.getInstance().stopRecord();
    }

    @JavascriptInterface
    public void stopRecording() {
        Log.i("audio=stopRecording===", "stopRecording");
        recordCancelled = false;
        AudioPlayer.getInstance().stopRecord();
    }

    /**
     * Plays the file at path; the completion callback ignores its value, so the page is not told
     * when playback ends.
     */
    @JavascriptInterface
    public void playRecording(String path) {
        AudioPlayer.getInstance().startPlay(path,complete->{

        });
    }

    /**
     * Uploads a finished chat recording and posts its url and duration as a ChatRecordingEventBus.
     */
    private void sendRecording(Boolean state) {
        int duration = AudioPlayer.getInstance().getDuration();
        // A recording is kept only when its duration is over 1000, the callback state is true and
        // it was not cancelled: a duration of 800 is dropped, and 1500 with state true is
        // uploaded.
        if (duration > 1000 && state && !recordCancelled) {
            OssUploader.uploadFile(OssUploader.chatVoicesPath,AudioPlayer.getInstance().getPath(),(url)->{
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.toastLongMessage("录音出错！");
                } else {
                    try {
                        // The event is tagged with the hosting activity's simple class name, so
                        // subscribers can tell which screen produced it.
                        EventBus.getDefault().post(new ChatRecordingEventBus(url,duration,activity.getClass().getSimpleName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends the finished game recording as an audio message to recordTargetId, using the same
     * duration threshold as sendRecording plus a non-empty target.
     */
    private void sendGameAudioMessage(Boolean state) {
        int duration = AudioPlayer.getInstance().getDuration();
        if (duration > 1000 && state && !cancelled && !TextUtils.isEmpty(recordTargetId)) {
            MessageInfo msg = MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration);
            // The HTTP service is looked up through ARouter by the path "/http/UikitHttp" and cast
            // to HttpService.
            HttpService uiKitHttpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
            uiKitHttpService.sendGameAudioMsg(recordTargetId, recordChatType, msg, new RequestCallback() {
                @Override
                public void httpSuccess(String body, int code) {
                    handleSendError(body);
                }

                @Override
                public void httpFail(String errMsg, int code) {

                }
            });
        }
    }

    /**
     * Inspects a send reply: an empty body is ignored, and code 6103 shows a toast asking the user
     * to top up their balance.
     */
    private void handleSendError(String result) {
        if (TextUtils.isEmpty(result)) return;
        MsgBean msgBean = JsonUtils.parseString(result, MsgBean.class);
        if (msgBean != null && msgBean.getCode() == 6103) {

            // The local variable shadows the activity field, so the toast uses the top activity of
            // the stack.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            CustomToast.showToast(activity, "很抱歉，您的萌币余额不足，请先充值");
        }
    }


    /**
     * A null array is ignored; otherwise the sources and tipType go to the voice player in a
     * single VoiceObjectEvenBus under "strings" and "modeType".
     */
    @JavascriptInterface
    public void voicePlayersrc(String[] strings, String tipType) {
        Log.i("Voice=voicePlayersrc=", "" + strings);
        if (strings == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("strings", strings);
        map.put("modeType", tipType);
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Play_Src, map));

        for (String s : strings) {
            Log.i("Voice=voicePlayersrc===", "" + s);
        }
    }

    /**
     * The voice player methods below each map one page call to one VoiceEvenBusEnum event with no
     * reply to the page.
     */
    @JavascriptInterface
    public void voicePlayerplay() {
        Log.i("Voice=voicePlayerplay=", "voicePlayerplay");
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Detect_Play));
    }


    @JavascriptInterface
    public void voicePlayermute(boolean mute) {
        Log.i("Voice=voicePlayermute=", "" + mute);
        Map<String, Object> map = new HashMap<>();
        map.put("mute", mute);
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Play_Mute, map));

    }

    @JavascriptInterface
    public void voicePlayerstop() {
        Log.i("Voice=voicePlayerstop=", "voicePlayerstop");
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Play_Stop));
    }

    @SuppressLint("LongLogTag")
    @JavascriptInterface
    public void voicePushenableMic(boolean flag) {
        Log.i("Voice=voicePushenableMic===", "" + flag);
        Map<String, Object> map = new HashMap<>();
        map.put("flag", !flag);
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Mute, map));
    }

    /**
     * A null url is ignored; otherwise it is posted under "pushUrl" for the push stream.
     */
    @JavascriptInterface
    public void voicePushsrc(String url) {
        Log.i("Voice=voicePushsrc===", "" + url);
        if (url == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pushUrl", url);
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Push, map));

    }

    @JavascriptInterface
    public void voicePushstart() {
        Log.i("Voice=voicePushstart===", "voicePushstart");
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Push_Start));
    }

    @JavascriptInterface
    public void voicePushstop() {
        Log.i("Voice=voicePushstop===", "voicePushstop");
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Push_Stop));
    }


    /**
     * The url goes in the event map, while the style string is attached separately through
     * setStrjosn.
     */
    @JavascriptInterface
    public void playAnimation(String url, String style) {
        Log.i("audio=playAnimation===", "" + url);
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        VoiceObjectEvenBus voiceObjectEvenBus = new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_Play_Animation, map);
        voiceObjectEvenBus.setStrjosn(style);
        EventBus.getDefault().post(voiceObjectEvenBus);
    }

    /**
     * The permission requests are left to the CommonObjectEvenBus subscriber; this method and
     * openAudioPermissions only post the request.
     */
    @JavascriptInterface
    public void openVideoPermissions() {
        EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_WebView_VideoPermissions));

    }

    @JavascriptInterface
    public void openAudioPermissions() {
        EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_WebView_AudioPermissions));
    }


    @JavascriptInterface
    public void voiceDetectionPermission() {
        EventBus.getDefault().post(new VoiceObjectEvenBus(VoiceEvenBusEnum.Voice_EvenBus_DetectionPermission));
    }

    /**
     * Opens the recharge centre with "extras.autoFinish" set to true, through UiHelper's animated
     * start.
     */
    @JavascriptInterface
    public void jumpMengCharge() {
        Intent intent = new Intent(activity, RechargeCenter.class);
        intent.putExtra("extras.autoFinish", true);
        UiHelper.startActivityWithAnim(activity, intent);

    }

    /**
     * The game entry points below hand the page's ids straight to PageNavigator; note that
     * startDdz opens openLandlordGame2 while startTribe opens openLandlordGame.
     */
    @JavascriptInterface
    public void startRacing(String  roomId) {

        PageNavigator.openRacingPage(activity,roomId);

    }

    @JavascriptInterface
    public void startAnswerStar(String first, String second) {
        PageNavigator.openAnswerGame(activity, first, second);
    }

    @JavascriptInterface
    public void startDdz(String roomId) {
        PageNavigator.openLandlordGame2(activity, roomId);
    }

    @JavascriptInterface
    public void startPeakAnswerStar(String first, String second, String third, String fourth) {
        PageNavigator.openMatchGame(activity, first, second, third, fourth);
    }

    @JavascriptInterface
    public void startTribe(String roomId) {
        PageNavigator.openLandlordGame(activity, roomId);
    }

    /**
     * Resets navigation: an empty url returns to MainActivity's main tab, while a non-empty url
     * opens that url in a web view on top of MainActivity.
     */
    @JavascriptInterface
    public void reLaunchPage(String url) {
        if (TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            EventBus.getDefault().post(new SwitchTabEventBus(R.id.main_btn_group, MainActivity.class));
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extras.url", url);
            Intent webIntent = new Intent(activity, ThirdPlatformWebViewActivity.class);
            webIntent.putExtras(bundle);
            // startActivities stacks the intents in array order, so the web view is on top and
            // Back returns to MainActivity.
            activity.startActivities(new Intent[]{intent, webIntent});
        }
    }


    /**
     * Opens the url in CommonWebviewAct with "isvoicereturn" set to true; navToWebView uses
     * ThirdPlatformWebViewActivity without that flag.
     */
    @JavascriptInterface
    public void navToVoiceWebView(String url, String title) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isvoicereturn",true);
        bundle.putString("extras.title", title);
        bundle.putString("extras.url", url);
        Intent intent = new Intent(activity, CommonWebviewAct.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void navToWebView(String url, String title) {

        Bundle bundle = new Bundle();
        bundle.putString("extras.title", title);
        bundle.putString("extras.url", url);
        Intent intent = new Intent(activity, ThirdPlatformWebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * params is passed on as the raw string "extras.params" for GameWebViewAct to interpret.
     */
    @JavascriptInterface
    public void navToGameWebView(String url, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("extras.url", url);
        bundle.putString("extras.params", params);
        Intent intent = new Intent(activity, GameWebViewAct.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns the clipboard text directly to the script.
     */
    @JavascriptInterface
    public String getCopyContent() {
        return UserSession.getClipboardText(1);
    }


    /**
     * Copies content to the clipboard and confirms it with a toast built from the application
     * context.
     */
    @JavascriptInterface
    public void copyContent(String content) {
        UserSession.copyToClipboard(content);
        CustomToast.showToast(BaseApplication.getAppContext(), "复制成功");
    }

    /**
     * Called from native code only (it is not annotated); it tells the page to reload its data
     * through yddFruitRefresh.
     */
    public void refreshFruitPage() {
        webView.loadUrl("javascript:yddFruitRefresh();");
    }

    /**
     * Echoes data straight back to the page's yddAdCallBack, inside single quotes, on the UI
     * thread.
     */
    @JavascriptInterface
    public void lookVideoSpeed(String data) {
        String script = "javascript:yddAdCallBack('" + data + "')";
        activity.runOnUiThread(() -> webView.loadUrl(script));
    }

    /**
     * Loads the video chat record for orderId and joins that call from the server-reported user
     * details instead of page data.
     */
    @JavascriptInterface
    public void toVideoRoom(int orderId){
        Log.e("orderId=",""+orderId);
        Map<String,Object> param = new HashMap<>();
        param.put("vc_id",orderId);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatInfo(HttpUtils.requestJsonMap(param)), new RequestCallback() {
            @Override
            public void httpSuccess(String response, int code) {
                VideochatInfo videochatInfo = JsonUtils.parseString(response, VideochatInfo.class);
                if (videochatInfo==null){
                    CustomToast.showToast(activity,"请求出错");
                    return;
                }
                // The call starts only with status "ok" and res, me and to_user all present; any
                // other reply, a parse failure or an HTTP failure shows the same error toast.
                if("ok".equals(videochatInfo.status)&&videochatInfo.res!=null&&videochatInfo.res.me!=null&&videochatInfo.res.to_user!=null) {
                    CallUserInfo myInfo = new CallUserInfo(String.valueOf(videochatInfo.res.me.uid), videochatInfo.res.me.avatar, videochatInfo.res.me.nickname);
                    CallUserInfo otherInfo = new CallUserInfo(String.valueOf(videochatInfo.res.to_user.uid), videochatInfo.res.to_user.avatar, videochatInfo.res.to_user.nickname);
                    // Here otherInfo comes before myInfo, and my_type == 1 is passed as a flag,
                    // unlike the argument order of startCall in jumpVideoChat.
                    CallLauncher.startCallAfterPermission(activity, true, true, videochatInfo.res.my_type == 1, otherInfo, myInfo, orderId);
                    // The web page finishes right after the call is requested.
                    activity.finish();
                }else {
                    CustomToast.showToast(activity,"请求出错");
                }
            }

            @Override
            public void httpFail(String errMsg, int code) {
                CustomToast.showToast(activity,"请求出错");
            }
        });


    }

    /**
     * Shares a WeChat mini program card to a chat, using the image at imageUrl as its thumbnail.
     */
    @JavascriptInterface
    public void shareSmallProgram(String userName, String title, String imageUrl, String path, int type) {

        // The download and send run on a new thread, so the caller returns at once; only the
        // failure toast is posted back to the UI thread.
        new Thread(() -> {
            byte[] img = ResourceSaver.downloadBytes(imageUrl);
            // A null download aborts the share with a toast.
            if (img == null) {
                activity.runOnUiThread(() -> CustomToast.showToast(activity, "分享加载失败"));

                return;
            }
            // A WeChat API object is created on each call and is not registered here.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.webpageUrl = "http://www.qq.com";
            miniProgramObject.miniprogramType = type;
            miniProgramObject.userName = userName;
            miniProgramObject.path = path;            //小程序页面路径

            WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
            mediaMessage.title = title;
            mediaMessage.description = title;
            mediaMessage.thumbData = img;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("webpage");
            req.message = mediaMessage;
            // WXSceneSession sends the card to a chat, not to Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);


        }).start();
    }

    /**
     * Opens the mini program identified by id at path, where type selects the mini program
     * version; this runs on the calling thread.
     */
    @JavascriptInterface
    public void smallProgram(String id, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Shares a single image to a WeChat chat with listeners that do nothing, so the page gets no
     * result.
     */
    @JavascriptInterface
    public void shareImg(String url){
        ShareHelper.shareImage(activity, url, SHARE_MEDIA.WEIXIN, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }


    /**
     * Returns to the script the game H5 url after passing it through buildH5Url with an empty
     * string and 1.
     */
    @JavascriptInterface
    public String getH5Url() {

        String h5Url = UserSession.getGameH5Url();
        return UserSession.buildH5Url(h5Url,"",1);
    }

    /**
     * Dispatches a command string to a dialog or screen. Most commands are the simple class name
     * of the target, so renaming one of those classes changes the string the page has to send;
     * unmatched strings do nothing.
     */
    @JavascriptInterface
    public void doCmd(String cmdType) { // 暴露给 JS 的方法

        if (GameInvitationDialog.class.getSimpleName().equals(cmdType)) {

            Intent intent = new Intent(activity, GamePlayActivity.class);
            intent.putExtra("extras_order_id", "29281");
            CustomToast.showToast(BaseApplication.getAppContext(),"玩五子棋了");
            activity.startActivity(intent);


        } else if (OrderConfirmDialog3.class.getSimpleName().equals(cmdType)) {

            OrderConfirmDialog3.showOrderConfirm(activity);

        } else if (OrderConfirmDialog.class.getSimpleName().equals(cmdType)) {

            OrderConfirmDialog.showDemo(activity);

        } else if (GameCommentDialog.class.getSimpleName().equals(cmdType)) {

            GameCommentDialog.showCommentDialog(activity);

        } else if (GameHomeActivity.class.getSimpleName().equals(cmdType)) {

            activity.startActivity(new Intent(activity, GameHomeActivity.class));

        } else if (GameMatchActivity.class.getSimpleName().equals(cmdType)) {

            GameMatchActivity.launch(activity);

        }  else if (GameMatchFreeChargeActivity.class.getSimpleName().equals(cmdType)) {

            GameMatchFreeChargeActivity.launchBare(activity);

        } else if (GameMatchFilterDialog.class.getSimpleName().equals(cmdType)) {

            GameMatchFilterDialog.showDialog(activity);

        } else if (RealNameActivity.class.getSimpleName().equals(cmdType)) {

            activity.startActivity(new Intent(activity,RealNameActivity.class));

        } else if ("FaceLive".equals(cmdType)) { // 人脸识别、活体检测

            FaceLivenessManager.getInstance().startLiveness(activity, result -> {
                Log.d("aaa", Boolean.toString(result));
            });

        }
    }

    /**
     * Starts liveness detection on the UI thread with the extra false argument; the result is only
     * logged, so the page gets no answer.
     */
    @JavascriptInterface
    public void jumpToFace(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogDispatcher.info("getLocationInfo", "jumpToFace:");
                FaceLivenessManager.getInstance().startLiveness(activity, result -> {
                    Log.d("aaa", Boolean.toString(result));
                },false);
            }
        });
    }

    /**
     * Posts the show/hide choice under "isShow" for the chat screen that subscribes to
     * Common_Chat_Show_OnlineUser.
     */
    @JavascriptInterface
    public void showOnlineUser(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("isShow", isShow);
        EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Chat_Show_OnlineUser, map));
    }

    /**
     * All five values go unchanged into ShareQQEventBus; the share itself is done by its
     * subscriber.
     */
    @JavascriptInterface
    public void shareQQ(
            String pkgName,
            String classPath,
            String picture,
            String title,
            final int type) {

        EventBus.getDefault().post(new ShareQQEventBus(pkgName, classPath, picture, title, type));
    }

    @JavascriptInterface
    public void jumpToEditUserInfo() {

        LogDispatcher.info("getLocationInfo", "jumpToEditUserInfo:");
        // Opens the profile editor from the top activity of the stack rather than this bridge's
        // activity.
        UiHelper.startActivityWithAnim(ActivityStackManager.getInstance().getTopActivity(), EditInfoAct.class);
    }
    /**
     * Posts the close event before requesting a new match, so the current game screen is told to
     * close before matching starts.
     */
    @JavascriptInterface
    public void restartGoBang(){
        EventBus.getDefault().post(new GameCloseEventBus());
        GameMatchHelper.requestMatch(activity);
    }

    @JavascriptInterface
    public void uploadVideo() {
        // Only posts GetVideoEventBus; the video is chosen and uploaded by its subscriber.
        LogDispatcher.info("WebViewScheme", "uploadVideo");
        EventBus.getDefault().post(new GetVideoEventBus());
    }

    /**
     * Hides the dialog bar by posting switchB false after 600 ms on the main thread; setDialogBar
     * uses the same delay and event, so the two stay in call order.
     */
    @JavascriptInterface
    public void clearDialogBar() {
        Log.i("setDialogBar=", "clearDialogBar");

        YddApp.postDelayedOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("switchB", false);
                EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Webview_DialogBar, map));
            }
        }, 600L);
    }
    @JavascriptInterface
    public void setDialogBar(String data) {
        Log.i("setDialogBar=", data);
        // Empty data is ignored, so a blank value cannot show an empty bar; non-empty data is sent
        // with switchB true.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        YddApp.postDelayedOnMainThread(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("switchB", true);
                map.put("data", data);
                EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Webview_DialogBar, map));
            }
        }, 600L);
    }
    /**
     * Posts the url in a SaveImgEventBus; the download and save are done by the subscriber.
     */
    @JavascriptInterface
    public void saveImage(String url){
        EventBus.getDefault().post(new SaveImgEventBus(url));

    }
}
