/*
 * Wraps the chat kit's one-to-one conversation manager to send custom tip messages, game chat
 * messages and gifts, and starts game invitations through an HTTP order service. A single lazily
 * created instance looks up both HTTP services by router path and keeps the kit's own singleton
 * chat manager. Callers set the conversation on the kit with setChatInfo or setCommonChatInfo;
 * only setChatInfo also stores the partner uid that sendGift later reports in its success event.
 * Failures surface as toasts or, for certain server codes, as a recharge dialog.
 */
package com.draravia.fruit.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.dialog.GiftSelectDialog;
import com.draravia.fruit.eventbus.GameGiftEventBus;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.lantaren.bean.GiftSendBean;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.service.HttpOrderService;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.ui.stack.ActivityStackManager;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.account.UiHelper;
import app.net2.HttpUtils;
import app.net.RequestHelper;
import app.net.RequestCallback;
import app.floating.UserSession;
import app.gift.dialog.GiftDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ChatManager {
    public HttpService mHttpService;
    /**
     * Singleton cached by getInstance.
     */
    public static ChatManager mChatManager;
    public C2CChatManagerKit mC2CChatManager;
    public HttpOrderService mHttpOrderService;
    public ChatManager(){
        // Both services are resolved once by ARouter path and cast to their interfaces; every
        // later call uses these references.
        mHttpOrderService = (HttpOrderService) ARouter.getInstance().build("/http/UikitOrderHttp").navigation();
        mHttpService = (HttpService)ARouter.getInstance().build("/http/UikitHttp").navigation();
        mC2CChatManager = C2CChatManagerKit.getInstance();
    }

    public static ChatManager getInstance(){
        // The first call builds the instance and every later call returns that same one.
        if (mChatManager == null){
            mChatManager = new ChatManager();
        }
        return mChatManager;
    }

    /**
     * Forwards to the kit only; this manager and its services stay in place for the next chat.
     */
    public void destroyChat(){
        if (mC2CChatManager !=null){
            mC2CChatManager.destroyChat();
        }
    }

    public C2CChatManagerKit getChatManager(){
        return mC2CChatManager;
    }

    /**
     *
     * @param tips 通用提示
     */
    public void sendCommonTips(String tips){
        // The message body is a CustomMsgStringBean with msg_type 1000, msg_type_desc 2015 and
        // msg_data holding {"tips": tips} as a JSON string, serialized with Gson.
        Gson gson = new Gson();
        CustomMsgStringBean stringBean = new CustomMsgStringBean();
        stringBean.setMsg_type(1000);
        stringBean.setMsg_type_desc(2015);
        Map<String,Object> data = new HashMap<>();
        data.put("tips",tips);
        stringBean.setMsg_data(JsonUtils.toJson(data));
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(stringBean));
        // The second type repeats the 2015 from the payload, and 128 is set as the type on the
        // kit's MessageInfo.
        messageInfo.setMsgTypeSecond(2015);
        messageInfo.setMsgType(128);
        // Both callbacks are empty, so a failed tip send gives no feedback.
        mC2CChatManager.sendMessage(messageInfo,false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) { }
            @Override
            public void onError(String module, int errCode, String errMsg) { }
        });
    }

    public void sendGameChatMsg(String msg,int type){
        MessageInfo messageInfo = MessageInfoUtil.buildGameChatMessage(msg);
        // The hook is registered before sending so the kit can open the recharge dialog; the top
        // activity is looked up when the hook runs, not when it is set.
        mC2CChatManager.setShowAloneMoeCoinPayDialog(() -> RechargeMengDialog.Companion.showDialog(ActivityStackManager.getInstance().getTopActivity(), 0));
        mC2CChatManager.sendGameChatMsg(messageInfo, type,false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.toastLongMessage("发送成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    public void sendGift(Activity activity){
        // Uses userType 1.
        sendGift(activity,1);
    }

    public void sendInviteGame(CustomMsgStringBean.MessageDataBean messageData, int gameType){
        // The order service sends the invite; this callback reacts only to failures.
        mHttpOrderService .inviteGameCallback(messageData,gameType, new RequestCallback() {
            @Override
            public void httpFail(String errMsg, int errCode) {
                ToastUtil.toastLongMessage(errMsg);
            }

            @Override
            public void httpSuccess(String result, int resultCode) {
                BaseResponse commonBean = JsonUtils.parseString(result, BaseResponse.class);
                // A null parse and a non-"ok" status both count as failure. Code 4030 opens the
                // recharge dialog with 4; any other code shows the server message, or an empty
                // suffix when the body could not be parsed.
                if (commonBean == null || !"ok".equals(commonBean.getStatus())) {
                    if (commonBean != null && commonBean.getCode() == 4030){
                        RechargeMengDialog.Companion.showDialog(UiHelper.findActivity(ActivityStackManager.getInstance().getTopActivity()), 4);
                    }else{
                        ToastUtil.toastLongMessage(String.format(Locale.CHINA,"操作失败！%s",commonBean!=null?commonBean.getMsg():""));
                    }
                }
            }
        });
    }

    /**
     *
     * @param tips 通用订单提示
     */
    public void sendOrderTips(String tips){
        // Same layout as sendCommonTips, with 2020 as msg_type_desc and as the second type, and
        // likewise sent without any result feedback.
        Gson gson = new Gson();
        CustomMsgStringBean stringBean = new CustomMsgStringBean();
        stringBean.setMsg_type(1000);
        stringBean.setMsg_type_desc(2020);
        Map<String,Object> data = new HashMap<>();
        data.put("tips",tips);
        stringBean.setMsg_data(JsonUtils.toJson(data));
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(stringBean));
        messageInfo.setMsgTypeSecond(2020);
        messageInfo.setMsgType(128);
        mC2CChatManager.sendMessage(messageInfo,false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) { }
            @Override
            public void onError(String module, int errCode, String errMsg) { }
        });
    }

    public void sendVoiceChatRoomGift(Activity activity, String toUid) {
        // count is the number picked in the dialog. text and room_id are sent empty and from_pack as 0.
        GiftDialog.Companion.show(activity, toUid, (gift, count) -> {
            // Runs once the user confirms a gift in the dialog; the gift then goes through the
            // gift API rather than as a chat message.
            Map<String,Object> data = new HashMap<>();
            data.put("gift_id",gift.getGift_id());
            data.put("to_uid",toUid);
            data.put("second_msg_type",gift.getGift_type());
            data.put("text","");
            data.put("number",count);
            data.put("room_id","");
            data.put("from_pack",0);
            RequestHelper.enqueueCall(HttpUtils.getApiService().giveGifts3(HttpUtils.requestJsonMap(data)), new RequestCallback() {
                @Override
                public void httpFail(String error, int code) {
                    ToastUtils.showShort("网络请求失败");
                }

                @Override
                public void httpSuccess(String response, int code) {
                    GiftSendBean giftSend = JsonUtils.parseString(response, GiftSendBean.class);
                    // An unparseable response shows the failure toast and posts no events.
                    if (giftSend == null) {
                        ToastUtil.toastLongMessage("礼物发送失败");
                        return;
                    }
                    // Success needs both "ok" and a non-null res; it then posts an animation event
                    // with the gift id, the animation and the recipient, plus a user refresh
                    // event.
                    if ("ok".equals(giftSend.status) && giftSend.res != null) {
                        EventBus.getDefault().post(new GiftAnimEventBus(gift.getGift_id(),gift.getGift_animation(),toUid));
                        EventBus.getDefault().post(new UpUserEvenBus());
                        ToastUtil.toastLongMessage("礼物发送成功");
                    }else{
                        ToastUtil.toastLongMessage(giftSend.getMsg());
                        // Code 5010 also opens the recharge dialog with 2 on the activity that
                        // opened the gift dialog.
                        if (giftSend.code == 5010){
                            RechargeMengDialog.Companion.showDialog(activity, 2);
                        }
                    }
                }
            });
        });
    }


    public void setChatInfo(String toUid){
        // Stored in a static field of UikitHttp; sendGift reads it as the recipient of
        // GameGiftEventBus, so use this method rather than setCommonChatInfo when gifts may be
        // sent.
        UikitHttp.chatPartnerUid = toUid;
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(toUid);
        chatInfo.setChatName(toUid);
        mC2CChatManager.setCurrentChatInfo(chatInfo);
    }

    public void setCommonChatInfo(String toUid){
        // Same conversation setup as setChatInfo, but UikitHttp.chatPartnerUid is left untouched.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(toUid);
        chatInfo.setChatName(toUid);
        mC2CChatManager.setCurrentChatInfo(chatInfo);
    }

    public void sendGift(Activity activity,int userType){
        // The dialog performs the gift request through mHttpService and hands the raw response
        // back in msg; this listener then sends the chat message that shows the gift.
        GiftSelectDialog.Companion.showDialog(mHttpService, activity, new GiftSelectDialog.GiftSelectListener() {
            @Override
            public void onSendFailListener(@NotNull String errorMsg, int errCode) {
                ToastUtil.toastLongMessage(errorMsg);
            }

            @Override
            public void onSendSucListener(GiftListBean.ResBean.GiftBean gift, @NotNull String msg, int mode) {
                MsgBean msgBean = JsonUtils.parseString(msg, MsgBean.class);
                // A gift message is sent only when the response parses with "ok" status and a
                // result; its gift_log_id and the userType go into the message.
                if (msgBean != null && "ok".equals(msgBean.getStatus()) && msgBean.getRes() != null) {
                    MessageInfo messageInfo = MessageInfoUtil.buildGiftMessage(gift, msgBean.getRes().getGift_log_id(),userType);
                    // The raw response and the mode are passed to the kit's sendMessage along with
                    // the built message.
                    mC2CChatManager.sendMessage(messageInfo, false, new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.toastLongMessage("礼物发送成功");
                            // The game gift event is posted only after the chat message is
                            // delivered, with the current user as sender and the stored chat
                            // partner as recipient.
                            GameGiftEventBus bus = new GameGiftEventBus();
                            bus.setFromUid(UserSession.getUidString());
                            bus.setToUid(UikitHttp.chatPartnerUid);
                            bus.setGiftName(gift.getGift_name());
                            bus.setGiftPicture(gift.getGift_picture());
                            bus.setGiftId(gift.getGift_id());
                            EventBus.getDefault().post(bus);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            ToastUtil.toastLongMessage("礼物发送失败");
                        }
                    }, msg,mode);
                } else if (msgBean != null) {
                    ToastUtil.toastLongMessage(msgBean.getMsg());
                    if (msgBean.getCode() == 5010){
                        RechargeMengDialog.Companion.showDialog(activity, 2);
                    }
                }
            }
        },userType);
    }
}
