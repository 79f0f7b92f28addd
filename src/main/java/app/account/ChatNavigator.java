/*
 * Opens the one-to-one chat screen for a peer. The startChat overloads fill in defaults and funnel
 * into startChatWithDetails. That method either posts an UpdateNoticeEventBus event, when the chat
 * screen is already on top, or builds a ChatInfo and hands it to launchChatActivity.
 * launchChatActivity records the peer id and name in static UikitHttp fields, then starts
 * ChatActivity from the application context.
 */
package app.account;

import android.content.Intent;

import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.log.LongLogger;
import app.ui.stack.ActivityStackManager;
import app.util.EmptyChecker;

public class ChatNavigator {

    /** 跳转单聊页面 */
    public static void startChat(String id, String name) {
        // Defaults used by the short overloads: no order id, not locked, empty distance, not
        // nearby, partner type 1.
        startChatWithDetails(id, "", name, false, "", false, 1);
    }

    public static void startChat(String targetImId, String orderId, String name) {
        startChatWithDetails(targetImId, orderId, name, false, "", false, 1);
    }

    public static void startChatWithType(String targetImId, String orderId, String name, int partnerType) {
        startChatWithDetails(targetImId, orderId, name, false, "", false, partnerType);
    }

    /** 跳转单聊页面，锁定会话 */
    public static void startLockedChat(String targetImId, boolean nearBy) {
        // No name is passed, so the chat title falls back to the IM id.
        startChatWithDetails(targetImId, "", "", true, "", nearBy, 1);
    }

    /** 跳转单聊页面，参数详细设置 */
    public static void startChatWithDetails(String targetImId, String orderId, String name, boolean forbid
            , String imHead, boolean nearBy, int partnerType) {
        LongLogger.logLong("", targetImId + "" + orderId);
        // Compares simple class names. When a ChatActivity is already on top, no second screen is
        // opened and none of the arguments are applied; only the update event is posted.
        if (ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName().equals(ChatActivity.class.getSimpleName())) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateNoticeEventBus());
        } else {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);//会话类型：单聊
            chatInfo.setLock(forbid);
            chatInfo.setId(targetImId);//会话 id
            // The imHead argument is stored through setDistance.
            chatInfo.setDistance(imHead);
            chatInfo.setNearBy(nearBy);
            chatInfo.setGameType(partnerType);
            // An empty name shows the raw id as the title. For example, startLockedChat("u42",
            // false) opens a chat titled "u42".
            if (EmptyChecker.isEmpty(name)) {
                chatInfo.setChatName(targetImId);
            } else {
                chatInfo.setChatName(name);
            }

            chatInfo.setOrderId(orderId);
            launchChatActivity(chatInfo);
        }
    }

    public static void launchChatActivity(ChatInfo chatInfo) {
        // Shared static state, overwritten on every launch, so it only ever holds the most
        // recently opened chat's id and title.
        UikitHttp.chatPartnerUid = chatInfo.getId();
        UikitHttp.cachedPeerId = chatInfo.getChatName();
        Intent intent = new Intent(YddApp.getYddApp(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK is required because the start comes from the application context rather than
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YddApp.getYddApp().startActivity(intent);
    }
}
