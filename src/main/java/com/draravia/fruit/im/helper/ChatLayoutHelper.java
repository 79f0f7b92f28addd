/*
 * Runs one chat screen. bindChatLayout stores the ChatLayout and its InputLayout, then starts
 * several things: the title-bar profile load, the repeating quest-notice poll, the order or player
 * notice, the chat-lock state and the custom face list. It also wires the input buttons to calls,
 * gifts, games and lock dialogs. Many features share one path: build a small map, post it as JSON
 * through RequestHelper, parse the reply with JsonUtils, act only when status is "ok", and toast
 * otherwise. Replies fill shared fields (targetUid, targetName, targetAvatar, isFriend,
 * selectedGame, playerDetail, orderCount, chatBalance) that later click handlers read, so
 * bindChatLayout has to run before anything that touches chatLayout. CustomMessageDrawListener
 * turns each custom IM element into a view by its msg_type and msg_type_desc pair, and its button
 * callbacks lead back into the helper's request methods.
 */
package com.draravia.fruit.im.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.PhoneBandActivity;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.bean.ChatLockBean;
import com.draravia.fruit.bean.CustomFaceListBean;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.bean.MsgTeamInviteUserBean;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.bean.PKInviteBean;
import com.draravia.fruit.bean.PetDetailBean;
import com.draravia.fruit.bean.PlayerDetailBean;
import com.draravia.fruit.bean.UnLockChatBean;
import com.draravia.fruit.call.model.CallIdModel;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.dialog.GameBlockUserInfoDialog;
import com.draravia.fruit.dialog.GetPeaDialog;
import com.draravia.fruit.dialog.GiftSelectDialog;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.GameWaitPayActivity;
import com.draravia.fruit.fragment.CommonWordsFragment;
import com.draravia.fruit.fragment.GameFragment;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.bean.QingmiduBean;
import com.draravia.fruit.im.bean.VideochatFee;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.utils.ChatManager;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.activity.game.bean.CreateIsVoiceJavaBean;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.DarenFourUserBean;
import com.draravia.ydd.bean.QuestQunToUserBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgBaseBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.DarenFourUserTmpBean;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.bean.YddGameOrderBean;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.NoticeTaskLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.bean.MsgHeaderInfoBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.chat.ChatMsgRepository;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.service.HttpOrderService;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.ui.stack.ActivityStackManager;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.util.ActionThrottle;
import app.util.DateUtils;
import app.util.EmptyChecker;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.log2.LogDispatcher;
import app.call.ui.CallLauncher;
import app.account.ChatNavigator;
import app.account.UiHelper;
import app.ui.dialog3.ChatLockDialog;
import app.ui.dialog3.GameChooseDialog;
import app.ui.dialog3.GameCommentDialog;
import app.ui.dialog3.GameGiftDialog;
import app.ui.dialog3.OrderCancelDialog;
import app.ui.dialog3.OrderFinishDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.common.DemoLog;
import app.chat.action.ChatRefreshCallback;
import app.chat.action.CustomMessageViews;
import app.chat.action.EvaluateCallback;
import app.chat.action.FollowUserCallback;
import app.chat.action.GiftSendCallback;
import app.chat.action.InviteGameCallback;
import app.chat.action.InviteGiftGameCallback;
import app.chat.action.OrderCancelCallback;
import app.chat.action.OrderFinishCallback;
import app.chat.action.ServiceSoonCallback;
import app.core.fruit.im.message.TestCustomMessageBean;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnyLayer;
import app.network2.OssManager;
import app.util.DateUtils;
import app.log.LongLogger;
import app.config2.AppConfig;
import app.pay.dialog.VoiceCardDialog;
import app.pay.dialog.SilverDialog;
import app.pay.dialog.InsufficientSilverDialog;
import app.dialog2.LoadingDialog;
import app.net2.HttpUtils;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.voice.ui.InitiateVoiceDialog;
import app.voice.ui.InitiateVoiceLoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * State lives in public fields, and the static accessors at the bottom also return them for any
 * code holding a helper reference. Dialogs the helper opens are kept in fields so that
 * releaseDialogs and dismissDialogs can close them when the screen goes away.
 */
public class ChatLayoutHelper {
    public static final String TAG = "ChatLayoutHelper";
    /**
     * Server time (tm) from the last good order-detail reply, written by both order loaders.
     * Because it is static, every helper instance shares it. onDraw passes it to each game-invite
     * card it renders.
     */
    public static long gameOrderTime;
    public ChatLayout chatLayout;
    public InputLayout inputLayout;
    /**
     * Chat balance from the chat-lock reply requested in bindChatLayout. ChatLockDialog shows it
     * when the lock button is tapped. It stays 0 until that reply arrives.
     */
    public long chatBalance;
    /**
     * First entry of the player's game list, set by loadPlayerDetail, and null until such a reply
     * arrives. openGameWaitPay and the consumer branch of the order notice check it for null
     * before they build the pay intent from it.
     */
    public PlayerDetailBean.ResBean.GameListBean selectedGame;
    public PlayerDetailBean playerDetail;
    /**
     * Set by onDraw each time a card with msg_type 1000 and desc 2011 is drawn, so it holds the
     * most recently drawn one. getPendingMessage returns it.
     */
    public MessageInfo messageInfo;
    /**
     * Layer closed by releaseDialogs when it is non-null.
     */
    public Layer popupController;
    /**
     * Fee-confirm dialog built by showVideoCallFeeDialog. A visible one is dismissed before a new
     * one replaces it, and both release methods close it.
     */
    public InitiateVoiceDialog callDialog;
    /**
     * Top-anchored voice prompt from showVoiceInviteDialog. Its button dismisses it before
     * startCall runs, and dismissDialogs closes it if it is still showing.
     */
    public AlertDialog alertDialog;
    public InitiateVoiceLoadingDialog secondaryDialog;
    /**
     * Pet info dialog created by showPetDialog. A showing one is dismissed before a new one is
     * built.
     */
    public DialogLayer petLayer;
    /**
     * Filled from the profile reply in initTitleBar: isFriend comes from if_follow_me == 1,
     * targetAvatar from the avatar, and targetName from the cached alias or the nickname. The call
     * methods read them to build the callee CallUserInfo, so a call placed before that reply uses
     * these empty defaults.
     */
    public boolean isFriend = false;
    public String targetAvatar = "";
    public String targetName = "";
    /**
     * Set to the chat id in initTitleBar before the profile request goes out. Every call, fee and
     * profile request posts it as uid or t_uid.
     */
    public String targetUid = "";
    public boolean isFemale = false;
    /**
     * Gate read by requestCall, sendGiftGameInvite and the accept and refuse buttons of
     * game-invite cards; setEnabled changes it. Message sending, titles and other requests ignore
     * it.
     */
    public boolean enabled = true;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * helper has to be created on the main thread for questRefreshTask to touch views.
     */
    public Handler handler = new Handler();
    /**
     * One quest poll per run. loadQuestTaskNotice posts it again after 10 s while a quest is open
     * or after a failed request, and stopCountdowns removes any pending post.
     */
    public Runnable questRefreshTask = new Runnable() {
        @Override
        public void run() {
            ChatLayoutHelper.this.loadQuestTaskNotice(chatLayout);
        }
    };
    public Context context;
    /**
     * Counts handleGameOrder calls since construction. It is passed to NoticeLayout.setBtnType,
     * and the consumer's tap reopens the pay screen only while it is at most 1.
     */
    public int orderCount;
    public HttpOrderService orderHttpService;
    public HttpService httpService;

    /**
     * Resolves the order and general HTTP services by ARouter path. No views are touched here, so
     * chatLayout and inputLayout stay null until bindChatLayout runs.
     */
    public ChatLayoutHelper(Context context) {
        this.context = context;
        orderCount = 0;
        // The casts assume the two routes yield the expected service types. Both services are used
        // later by the order, lock, gift and red-packet requests.
        orderHttpService = (HttpOrderService) ARouter.getInstance().build("/http/UikitOrderHttp").navigation();
        httpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
    }

    /**
     * Polls the quest state for this chat partner (tp 1) and fills the task notice bar. The poll
     * repeats every 10 s only while the reply has quest_type 1 and is not complete, or after a
     * network failure. Any other reply leaves nothing scheduled. When quest_len has reached
     * need_len, fixed text asks the user to keep interacting. Otherwise the text shows the needed
     * minutes, the award and the elapsed time formatted from milliseconds. isQun chooses between
     * the two wordings in each case.
     */
    private void loadQuestTaskNotice(ChatLayout chatLayout) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", chatLayout.getChatInfo().getId());
        map.put("tp", 1);
        RequestHelper.enqueueCall(HttpUtils.getApiService().questQunToUser(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                // A failed request retries after the same 10 s interval, so a network drop does
                // not end the polling.
                handler.postDelayed(questRefreshTask, 10000L);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void httpSuccess(String json, int code) {
                QuestQunToUserBean questQunToUserBean = JsonUtils.parseString(json, QuestQunToUserBean.class);
                if (questQunToUserBean != null
                        && "ok".equals(questQunToUserBean.getStatus())
                        && questQunToUserBean.getRes() != null) {
                    QuestQunToUserBean.ResBean res = questQunToUserBean.getRes();
                    // Only open type-1 quests update the bar. A completed quest or another type
                    // neither shows the bar nor schedules a new poll.
                    if (res.quest_type == 1 && !res.isComplete()) {
                        // The re-post happens before the view update, so the loop continues even
                        // if building the text throws.
                        handler.postDelayed(questRefreshTask, 10000L);
                        NoticeTaskLayout noticeTaskLayout = chatLayout.getNoticeTaskLayout();
                        noticeTaskLayout.setVisibility(View.VISIBLE);
                        // Example: need_len 10 with quest_len 12 takes the "keep interacting"
                        // text. With quest_len 4, the text shows 10 minutes, the award and the
                        // elapsed time from getQuestlenMillisecond.
                        if (res.quest_len >= res.need_len) {
                            if (res.isQun()) {
                                noticeTaskLayout.getDescView().setText("您的拉新互动未完成，请继续积极互动");
                            } else {
                                noticeTaskLayout.getDescView().setText("您与对方互动未完成，请继续互动可获得银币奖励哦，");
                            }
                        } else {
                            if (res.isQun()) {
                                noticeTaskLayout.getDescView().setText("聊天" + res.getNeed_len() + "分钟，可得" + res.award + " 已完成 " + DateUtils.formatMillis(res.getQuestlenMillisecond()));
                            } else {
                                noticeTaskLayout.getDescView().setText("聊天" + res.getNeed_len() + "分钟，可获" + res.award + " 已完成 " + DateUtils.formatMillis(res.getQuestlenMillisecond()));
                            }
                        }
                    }
                }
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Builds the collapsed four-row tier table for the level dialog, with thresholds 0, 5, 15 and
     * 50. Each call creates fresh objects, so the adapter can own the list. The last row has
     * mengbi 1, which RecyclerAdapter draws with the item2 background.
     */
    private List<QingmiduBean> getBasicQingmiduList() {
        List<QingmiduBean> qingmiduBeanList = new ArrayList<>();
        QingmiduBean qingmiduBean1 = new QingmiduBean();
        qingmiduBean1.setName("初次相遇");
        qingmiduBean1.setQingmidu("0");
        qingmiduBean1.setUnlock("文字");
        qingmiduBeanList.add(qingmiduBean1);

        QingmiduBean qingmiduBean2 = new QingmiduBean();
        qingmiduBean2.setName("初步相识");
        qingmiduBean2.setQingmidu("5");
        qingmiduBean2.setUnlock("推送语音和视频");
        qingmiduBeanList.add(qingmiduBean2);

        QingmiduBean qingmiduBean3 = new QingmiduBean();
        qingmiduBean3.setName("初步熟悉");
        qingmiduBean3.setQingmidu("15");
        qingmiduBean3.setUnlock("解锁语音和视频");
        qingmiduBeanList.add(qingmiduBean3);

        QingmiduBean qingmiduBean4 = new QingmiduBean();
        qingmiduBean4.setName("亲密朋友");
        qingmiduBean4.setQingmidu("50");
        qingmiduBean4.setUnlock("待解锁");
        qingmiduBean4.setMengbi(1);
        qingmiduBeanList.add(qingmiduBean4);

        return qingmiduBeanList;
    }

    /**
     * Builds the expanded eight-row table, with thresholds 0, 5, 15, 50, 500, 20000, 50000 and
     * 200000. Rows are in ascending order, and only the last one carries mengbi 1. RecyclerAdapter
     * greys the unlock text from position 3 onward, which in both tables starts at the 50 row.
     */
    private List<QingmiduBean> getQingmiduBeanList() {
        List<QingmiduBean> qingmiduBeanList = new ArrayList<>();
        QingmiduBean qingmiduBean1 = new QingmiduBean();
        qingmiduBean1.setName("初次相遇");
        qingmiduBean1.setQingmidu("0");
        qingmiduBean1.setUnlock("文字");
        qingmiduBeanList.add(qingmiduBean1);

        QingmiduBean qingmiduBean7 = new QingmiduBean();
        qingmiduBean7.setName("初步相识");
        qingmiduBean7.setQingmidu("5");
        qingmiduBean7.setUnlock("推送语音和视频");
        qingmiduBeanList.add(qingmiduBean7);

        QingmiduBean qingmiduBean2 = new QingmiduBean();
        qingmiduBean2.setName("初步熟悉");
        qingmiduBean2.setQingmidu("15");
        qingmiduBean2.setUnlock("解锁语音和视频");
        qingmiduBeanList.add(qingmiduBean2);

        QingmiduBean qingmiduBean3 = new QingmiduBean();
        qingmiduBean3.setName("亲密朋友");
        qingmiduBean3.setQingmidu("50");
        qingmiduBean3.setUnlock("待解锁");
        qingmiduBeanList.add(qingmiduBean3);

        QingmiduBean qingmiduBean4 = new QingmiduBean();
        qingmiduBean4.setName("形影不离");
        qingmiduBean4.setQingmidu("500");
        qingmiduBean4.setUnlock("待解锁");
        qingmiduBeanList.add(qingmiduBean4);

        QingmiduBean qingmiduBean5 = new QingmiduBean();
        qingmiduBean5.setName("如胶似漆");
        qingmiduBean5.setQingmidu("20000");
        qingmiduBean5.setUnlock("待解锁");
        qingmiduBeanList.add(qingmiduBean5);

        QingmiduBean qingmiduBean6 = new QingmiduBean();
        qingmiduBean6.setName("比翼连枝");
        qingmiduBean6.setQingmidu("50000");
        qingmiduBean6.setUnlock("待解锁");
        qingmiduBeanList.add(qingmiduBean6);

        QingmiduBean qingmiduBean8 = new QingmiduBean();
        qingmiduBean8.setName("至死不渝");
        qingmiduBean8.setQingmidu("200000");
        qingmiduBean8.setUnlock("待解锁");
        qingmiduBean8.setMengbi(1);
        qingmiduBeanList.add(qingmiduBean8);
        return qingmiduBeanList;
    }

    /**
     * Asks the server to open a video call (media_tp 2, tp 2) to targetUid. On an ok reply with
     * res, it starts the outgoing call with this user as caller, the cached target fields as
     * callee, and the returned vc_id. Code 2035 shows the server message as is, code 5005 opens
     * the recharge dialog with argument 5, and other replies show the server message or a
     * fallback. Only the confirm button of the fee dialog calls this.
     */
    private void requestVideoChat() {
        Map map = new HashMap();
        map.put("t_uid", targetUid);
        map.put("media_tp", 2);
        map.put("tp", 2);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("网络请求失败");
                // Releases throttle key 1021 after 500 ms, the key that startCall acquires, so a
                // later call attempt is not blocked by this one.
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }

            @Override
            public void httpSuccess(String json, int code) {
                CallIdModel callIdModel = JsonUtils.parseString(json, CallIdModel.class);
                if (callIdModel == null) {
                    ToastUtils.showShort("网络请求失败");
                    return;
                }
                if ("ok".equals(callIdModel.getStatus()) && callIdModel.getRes() != null) {
                    // The second argument to startCall is false for this video request.
                    // requestVoiceCall passes true, and startCall passes mediaType == 1.
                    CallLauncher.startCall(context, false, false, new CallUserInfo(UserSession.getUidString(), UserSession.getAvatarUrl(), UserSession.getNickname()),
                            new CallUserInfo(targetUid, targetAvatar, targetName), callIdModel.getRes().getVc_id());
                } else if (callIdModel.getCode() == 2035) {
                    ToastUtils.showShort(callIdModel.getMsg());
                } else if (callIdModel.getCode() == 5005) {
                    // The context may not be an Activity, so the topmost activity from the stack
                    // hosts the recharge dialog instead.
                    RechargeMengDialog.Companion.showDialog(context instanceof Activity ? (Activity) context : ActivityStackManager.getInstance().getTopActivity(), 5);
                } else {
                    String msg = "网络请求失败";
                    ToastUtils.showShort(TextUtils.isEmpty(callIdModel.getMsg()) ? msg : callIdModel.getMsg());
                }
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }
        });
    }

    /**
     * Opens GameWaitPayActivity for selectedGame and then finishes the current screen; the reorder
     * card (desc 2014) is its caller. The finish cast needs an Activity context. playerDetail is
     * read for the name, and loadPlayerDetail sets it together with selectedGame from the same
     * reply.
     */
    private void openGameWaitPay() {
        if (selectedGame == null) {
            ToastUtil.toastShortMessage("陪玩信息获取失败");
            return;
        }
        Intent intent = new Intent(context, GameWaitPayActivity.class);
        intent.putExtra("gameType", selectedGame.getGameType());
        intent.putExtra("price", selectedGame.getServicePrice());
        intent.putExtra("avatar", selectedGame.getVerityHeadImage());
        intent.putExtra("name", playerDetail.getRes().getNikeName());
        intent.putExtra("godId", selectedGame.getUid());
        intent.putExtra("gameName", selectedGame.getGameName());
        intent.putExtra("acceptWeek", selectedGame.getAcceptWeek());
        intent.putExtra("acceptHour", selectedGame.getAcceptHour());
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Handles the input bar's video button. A user without a bound phone is sent to
     * PhoneBandActivity and nothing is requested. Otherwise it fetches the partner's profile.
     * online_os 4 blocks the feature with a toast. A qinmidu_level above 2 (that is, 3 or more)
     * opens the fee dialog with apply type 2. Lower levels show a toast and then the level dialog.
     */
    private void checkVideoCallLevel() {
        String phone = UserSession.getUserInfo().getPhone();
        // An empty or null phone stops here, before any network call.
        if (phone == null || phone.equals("")) {
            ToastUtils.showLong("你需要先绑定手机号！才可以进行此操作！");
            Intent phoneIntent = new Intent(context, PhoneBandActivity.class);
            context.startActivity(phoneIntent);
            return;
        }
        Map map = new HashMap(1);
        map.put("uid", targetUid);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (otherDetailBean == null || !"ok".equals(otherDetailBean.getStatus())) {
                    ToastUtils.showLong("加载失败！");
                    return;
                }

                if (otherDetailBean.getRes() == null) {
                    return;
                }

                // online_os 4 is rejected before the level is looked at, so such partners never
                // see the level dialog from this button.
                if (otherDetailBean.getRes().getOnline_os() == 4) {
                    ToastUtils.showLong("很抱歉，对方暂不支持该功能！");
                    return;
                }
                // The threshold here is level > 2. checkVideoCallPermission and
                // checkVoiceCallPermission, reached from the level card, accept level > 1.
                // Example: level 2 is refused here but allowed through the card.
                if (otherDetailBean.getRes().getQinmidu_level() > 2) {
                    showVideoCallFeeDialog(2);
                } else {
                    ToastUtils.showLong("需要和ta的亲密度达到初步熟悉才能解锁语音视频！");
                    showIntimacyDialog(otherDetailBean);
                }
            }
        }, 0);
    }

    /**
     * Same gate as checkVideoCallLevel for the voice button. A partner at level 3 or more is
     * called straight away through requestVoiceCall(2), with no fee dialog in between.
     */
    private void checkVoiceCallLevel() {
        String phone = UserSession.getUserInfo().getPhone();
        if (phone == null || phone.equals("")) {
            ToastUtils.showLong("你需要先绑定手机号！才可以进行此操作！");
            Intent phoneIntent = new Intent(context, PhoneBandActivity.class);
            context.startActivity(phoneIntent);
            return;
        }

        Map map = new HashMap(1);
        map.put("uid", targetUid);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (otherDetailBean == null || !"ok".equals(otherDetailBean.getStatus())) {
                    ToastUtils.showLong("加载失败！");
                    return;
                }

                if (otherDetailBean.getRes() == null) {
                    return;
                }

                if (otherDetailBean.getRes().getOnline_os() == 4) {
                    ToastUtils.showLong("很抱歉，对方暂不支持该功能！");
                    return;
                }
                if (otherDetailBean.getRes().getQinmidu_level() > 2) {
                    requestVoiceCall(2);
                } else {
                    ToastUtils.showLong("需要和ta的亲密度达到初步熟悉才能解锁语音视频！");
                    showIntimacyDialog(otherDetailBean);
                }
            }
        }, 0);
    }

    /**
     * Runs only in LoadMode 1. Chats whose int id is below 10000 hide the level view without a
     * request, so 9999 hides and 10000 requests. getIntId must contain digits, because
     * Integer.parseInt throws otherwise. initTitleBar calls this, and so does onDraw for every
     * level card (desc 126), so each such card triggers a fresh profile request.
     */
    private void refreshTitleBarLevel() {
        if (TitleBarLayout.LoadMode == 1) {
            Map map = new HashMap(1);
            map.put("uid", chatLayout.getChatInfo().getId());
            String data = JsonUtils.toJson(map);
            if (Integer.parseInt(chatLayout.getChatInfo().getIntId()) < 10000) {
                chatLayout.getTitleBar().setViGone();
            } else {
                RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {

                    @Override
                    public void httpFail(String msg, int code) {
                        ToastUtils.showLong("网络请求失败");
                    }

                    @Override
                    public void httpSuccess(String json, int code) {
                        OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                        if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus())) {
                            if (otherDetailBean.getRes() == null) {
                                return;
                            }

                            // A positive qinmidu_rank switches to the second centre layout, which
                            // applyTitleBarStyle themes. Rank 0 or less keeps the first centre
                            // layout and shows a level label.
                            if (otherDetailBean.getRes().getQinmidu_rank() > 0) {
                                chatLayout.getTitleBar().getLLCenter().setVisibility(View.GONE);
                                chatLayout.getTitleBar().getLLCenterTwo().setVisibility(View.VISIBLE);
                                applyTitleBarStyle(chatLayout, otherDetailBean);
                            } else {
                                chatLayout.getTitleBar().getLLCenter().setVisibility(View.VISIBLE);
                                chatLayout.getTitleBar().getLLCenterTwo().setVisibility(View.GONE);
                                // Only level 3 swaps the title, input and message backgrounds. No
                                // branch resets them, so after a later reply at another level they
                                // stay swapped.
                                if (otherDetailBean.getRes().getQinmidu_level() == 3) {
                                    chatLayout.getTitleBar().setBackgroundResource(R.drawable.title_bg);
                                    chatLayout.getInputLayout().setBackgroundResource(R.drawable.input_bg);
                                    chatLayout.getMessageLayout().setBackgroundResource(R.drawable.boby_bg);
                                }
                                //判断等级
                                if (otherDetailBean.getRes().getQinmidu_level() == 1) {
                                    chatLayout.getTitleBar().setBeckoningText("初次相遇");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 2) {
                                    chatLayout.getTitleBar().setBeckoningText("初步相识");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 3) {
                                    chatLayout.getTitleBar().setBeckoningText("初步熟悉");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 4) {
                                    chatLayout.getTitleBar().setBeckoningText("亲密朋友");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 5) {
                                    chatLayout.getTitleBar().setBeckoningText("形影不离");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 6) {
                                    chatLayout.getTitleBar().setBeckoningText("如胶似漆");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 7) {
                                    chatLayout.getTitleBar().setBeckoningText("比翼连枝");
                                } else if (otherDetailBean.getRes().getQinmidu_level() == 8) {
                                    chatLayout.getTitleBar().setBeckoningText("至死不渝");
                                }

                                // online_os 2 reveals the extra text under the partner's avatar.
                                // No branch hides it again.
                                if (otherDetailBean.getRes().getOnline_os() == 2) {
                                    chatLayout.getTitleBar().getUserToChatText().setVisibility(View.VISIBLE);
                                }

                                ImageLoader.load(chatLayout.getTitleBar().getUserMyChatImg(), UserSession.getAvatarUrl(), 0, -1);
                                ImageLoader.load(chatLayout.getTitleBar().getUserToChatImg(), otherDetailBean.getRes().getAvatar(), 0, -1);
                            }
                        } else {
                            ToastUtils.showLong("加载失败！");
                        }
                    }
                }, 0);
            }
        }
    }

    /**
     * 停止通知条定时任务
     */
    public void stopCountdowns() {
        // Besides both notice countdowns, this also removes pending questRefreshTask posts, so the
        // quest poll stays stopped until bindChatLayout posts it again. handleGameOrder calls this
        // whenever no start countdown is needed.
        chatLayout.getNoticeLayout().stopCount();
        chatLayout.getNoticeTaskLayout().stopCount();
        handler.removeCallbacks(questRefreshTask);
    }

    /**
     * Requests 4 recommended users and puts them in the talent strip. A failed request, a non-ok
     * status or an empty list hides the strip. Tapping a user opens a saved C2C chat with that uid
     * and nickname. bindChatLayout calls this only in LoadMode 1, when the partner is this
     * account's owner_user_id.
     */
    private void loadTalentRecommend(ChatLayout layout) {
        Map<String, Object> map = new HashMap<>();
        map.put("size", 4);
        RequestHelper.enqueueCall(HttpUtils.getApiService().darenForUser(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                layout.getTalentRecommendLayout().setVisibility(View.GONE);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void httpSuccess(String json, int code) {
                DarenFourUserBean darenFourUserBean = JsonUtils.parseString(json, DarenFourUserBean.class);
                if (darenFourUserBean != null && "ok".equals(darenFourUserBean.getStatus()) && darenFourUserBean.getRes() != null
                        && darenFourUserBean.getRes().list != null && darenFourUserBean.getRes().list.size() > 0) {
                    List<DarenFourUserTmpBean> darenFourUserTmpBean = darenFourUserBean.getRes().getDarenFourUserTmpBean();
                    layout.getTalentRecommendLayout().setDarenFourUser(darenFourUserTmpBean);
                    layout.getTalentRecommendLayout().setClickListener(user -> {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(String.valueOf(user.uid));
                        info.setChatName(user.nickname);
                        info.setSaveConversation(true);
                        ChatNavigator.launchChatActivity(info);
                    });
                } else {
                    layout.getTalentRecommendLayout().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the partner's profile and opens the level dialog. The title bar's level click uses
     * it. A reply without res closes nothing and shows nothing.
     */
    private void loadIntimacyDialog(ChatLayout layout) {
        Map map = new HashMap(1);
        map.put("uid", layout.getChatInfo().getId());
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus())) {
                    if (otherDetailBean.getRes() == null) {
                        return;
                    }
                    showIntimacyDialog(otherDetailBean);
                } else {
                    ToastUtils.showLong("加载失败！");
                }
            }
        }, 0);
    }

    /**
     * Sends a custom card whose JSON carries msg_type 1000 and desc 2016, the pair onDraw maps to
     * the chat-lock view. The MessageInfo gets msgType 128 and msgTypeSecond 2016 to match before
     * it is sent.
     */
    public void sendGiftUnlockMessage(ChatLayout layout) {
        Gson gson = new Gson();
        CustomMsgStringBean bean = new CustomMsgStringBean();
        bean.setMsg_type(1000);
        bean.setMsg_type_desc(2016);
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean));
        info.setMsgTypeSecond(2016);
        info.setMsgType(128);
        layout.sendMessage(info, false);
    }

    /**
     * Compares uid with the id saved under Game_match_service, which defaults to "x". With nothing
     * saved, only the literal uid "x" matches. A null uid throws.
     */
    private boolean isGameMatchService(String uid) {
        return uid.equals((String) SpUtils.read(ActivityStackManager.getInstance().getTopActivity(), "Game_match_service", "x"));
    }

    /**
     * Sets up the title bar. The middle button follows the partner, and FollowUserCallback
     * receives the loading dialog so it can close it. The level click opens the level dialog, and
     * refreshTitleBarLevel runs once. targetUid is set before the profile request, whose reply
     * fills targetName, targetAvatar and isFriend. LoadMode 1 and 2 fill different title layouts
     * from the same reply.
     */
    private void initTitleBar(ChatLayout layout) {
        layout.getTitleBar().setOnMiddleClickListener(v -> {
            // 关注动作
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.showWithMessage("操作中...");
            Map map = new HashMap(1);
            map.put("t_uid", layout.getChatInfo().getId());
            String data = JsonUtils.toJson(map);
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(data)), new FollowUserCallback(this, dialog, layout), 0);
        });
        refreshTitleBarLevel();
        layout.getTitleBar().setXindongClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(getTag(), "onClick: dd");
                loadIntimacyDialog(layout);
            }
        });
        targetUid = layout.getChatInfo().getId();
        httpService.getOtherDetail(layout.getChatInfo().getId(), new RequestCallback() {
            // The key is this user's uid, a dash, and the partner id, e.g. "7-9". A non-empty
            // stored value overrides the server nickname in both load modes. The field is read
            // when the callback object is created, which is at request time.
            public String cacheKey = UserSession.getUidString() + "-" + layout.getChatInfo().getId();
            public String cacheValue = (String) SpUtils.get(BaseApplication.getAppContext(), cacheKey, "");

            @Override
            public void httpSuccess(String json, int code) {
                int loadMode = TitleBarLayout.LoadMode;
                int gender = 0;
                if (loadMode == 1) {
                    OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                    //判断是否获取数据
                    if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus()) && otherDetailBean.getRes() != null) {
                        OtherDetailBean.ResBean resBean = otherDetailBean.getRes();
                        // isFriend is true only when the partner follows this user back
                        // (if_follow_me 1). The follow-flow codes below depend on it.
                        isFriend = resBean.getIf_follow_me() == 1;
                        targetAvatar = resBean.getAvatar();
                        if (EmptyChecker.isEmpty(cacheValue)) {
                            layout.getTitleBar().setTitle(resBean.getNickname(), ITitleBarLayout.POSITION.MIDDLE);
                            targetName = resBean.getNickname();
                        } else {
                            layout.getTitleBar().setTitle(cacheValue, ITitleBarLayout.POSITION.MIDDLE);
                            targetName = cacheValue;
                        }

                        resBean.getOnline_str();
                        // A non-empty skill_list marks the partner as a god. in_king or liveing
                        // equal to 1 triggers a full adapter refresh so that rows already bound
                        // redraw with the new flags.
                        chatLayout.getMessageLayout().setIsGod(!EmptyChecker.isEmpty(resBean.getSkill_list()));
                        chatLayout.getMessageLayout().setInKing(resBean.getIn_king() == 1);
                        chatLayout.getMessageLayout().setInLive(resBean.getLiveing() == 1);
                        if (chatLayout.getMessageLayout().getInKing() || chatLayout.getMessageLayout().getInLive()) {
                            chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
                        }

                        ChatMsgRepository instance = ChatMsgRepository.getInstance(layout.getChatInfo().getId());

                        // Customer-service, game-match-service and nv_kf chats stop at these
                        // checks. For them, the follow state, gender, pet animation, rank list and
                        // header card are never set. The game-match-service branch also
                        // initialises OssManager and attaches the block dialog to the title's
                        // click.
                        if (isCustomerServiceUid(layout.getChatInfo().getId())) {
                            // 聊天栏不展示关注
                            layout.getTitleBar().getRightGroup().setVisibility(View.GONE);
                            return;
                        }
                        if (isGameMatchService(layout.getChatInfo().getId())) {
                            OssManager.getInstance().init();
                            // 展示屏蔽入口
                            layout.getTitleBar().setMyClickLi(v -> new GameBlockUserInfoDialog(ActivityStackManager.getInstance().getTopActivity()).show());
                            return;
                        }
                        if (isNvKefuUid(chatLayout.getChatInfo().getId())) {
                            layout.getTitleBar().getRightGroup().setVisibility(View.GONE);
                            return;
                        }
                        // Follow matrix: if_follow 1 with isFriend gives flow 2024; if_follow 1
                        // alone gives 2022; not following but followed back gives 2023; neither
                        // gives 2022. When if_follow is 1 the button is disabled and grey.
                        // Otherwise it stays active in the accent colour.
                        if (resBean.getIf_follow() == 1) {
                            String followText;
                            if (isFriend) {
                                instance.addOrUpdateFlow(2024);
                                followText = "好友";
                            } else {
                                instance.addOrUpdateFlow(2022);
                                followText = "已关注";
                            }
                            layout.getTitleBar().setMiddleClickVisible(false, followText,
                                    Color.parseColor("#999999"), Color.parseColor("#EDEDED"));
                        } else {
                            // 没有关注
                            if (isFriend) {
                                instance.addOrUpdateFlow(2023);
                            } else {
                                instance.addOrUpdateFlow(2022);
                            }
                            layout.getTitleBar().setMiddleClickVisible(true, "关注",
                                    Color.parseColor("#FB6554"));
                        }

                        // Gender 1 clears isFemale and 2 sets it. Other values leave the previous
                        // state.
                        if (resBean.getGender() == 1) {
                            isFemale = false;
                        } else if (resBean.getGender() == 2) {
                            isFemale = true;
                        }
                        // setVipLevel picks the pet animations for both sides and registers the
                        // pet tap observer.
                        setVipLevel(layout.getChatInfo().getId(), otherDetailBean.getRes().getVip_level());
                        // Runs only when wealth is present. Gender 1 uses the wealth rank and
                        // value and passes gender 1. Any other gender uses charm and passes 0. A
                        // rank of 0 or less shows "--  ". Example: charm rank 0 and value 350 give
                        // initList(0, "--  ", "350", ...).
                        if (otherDetailBean.getRes().getWealth() != null) {
                            long value;
                            int score;
                            if (otherDetailBean.getRes().getGender() == 1) {
                                score = otherDetailBean.getRes().getWealth().getRank();
                                value = otherDetailBean.getRes().getWealth().getValue();
                                gender = 1;
                            } else {
                                score = otherDetailBean.getRes().getCharm().getRank();
                                value = otherDetailBean.getRes().getCharm().getValue();
                            }
                            String scoreStr = score <= 0 ? "--  " : "" + score;
                            chatLayout.initList(gender, scoreStr, "" + value, type -> PageNavigator.openPageWithType(ActivityStackManager.getInstance().getTopActivity(), type.intValue()));
                        }

                        // The photo header is shown unless the partner is this account's
                        // owner_user_id. With no owner (0 or less) it is always shown.
                        if (UserSession.getUserInfo().getOwner_user_id() <= 0) {
                            showPlayerDetail(resBean);
                        } else if (!chatLayout.getChatInfo().getId().equals(String.valueOf(UserSession.getUserInfo().getOwner_user_id()))) {
                            showPlayerDetail(resBean);
                        }
                    }
                } else if (loadMode == 2) {
                    // The second layout fills the age with a suffix, the avatar, the wealth level,
                    // the noble stroke, the profession (with a default text when empty), the name
                    // and the rank. Gender 1 shows the wealth rank, 2 the charm rank, and other
                    // values hide the rank. Customer-service and nv_kf chats make the title
                    // container INVISIBLE, which keeps its space.
                    OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                    //判断是否获取数据
                    if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus()) && otherDetailBean.getRes() != null) {
                        OtherDetailBean.ResBean resBean = otherDetailBean.getRes();
                        if (!TextUtils.isEmpty(resBean.getAbout_age())) {
                            layout.getTitleBar().setUserAge(resBean.getAbout_age() + "后", resBean.getGender());
                        }

                        if (!TextUtils.isEmpty(resBean.getAvatar())) {
                            targetAvatar = resBean.getAvatar();
                            ImageLoader.load(layout.getTitleBar().getUserHeadPortraitImg(), resBean.getAvatar(), 0, -1);
                        }

                        layout.getTitleBar().infoClickListener(layout.getChatInfo().getId());
                        layout.getTitleBar().setWealthLevel(resBean.getVip_level());
                        NobleStatusUtils.setImageNobleHeadIcon(layout.getTitleBar().getUserHeadPortraitStrokeImg(), resBean.getWealth_level());
                        layout.getTitleBar().setUserLocationAndStatus(TextUtils.isEmpty(resBean.getProfession()) ? "自由职业" : resBean.getProfession());

                        if (EmptyChecker.isEmpty(cacheValue)) {
                            layout.getTitleBar().setUserName(resBean.getNickname());
                            targetName = resBean.getNickname();
                        } else {
                            layout.getTitleBar().setUserName(cacheValue);
                            targetName = cacheValue;
                        }

                        if (resBean.getGender() == 1) {
                            layout.getTitleBar().setRank(resBean.getWealth().getRank(), resBean.getGender());
                            isFemale = false;
                        } else if (resBean.getGender() == 2) {
                            layout.getTitleBar().setRank(resBean.getCharm().getRank(), resBean.getGender());
                            isFemale = true;
                        } else {
                            layout.getTitleBar().getRank().setVisibility(View.GONE);
                        }

                        if (!isCustomerServiceUid(layout.getChatInfo().getId()) && !isNvKefuUid(layout.getChatInfo().getId())) {
                            layout.getTitleBar().getConTitle().setVisibility(View.VISIBLE);
                        } else {
                            layout.getTitleBar().getConTitle().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            // A failure leaves the title as the layout drew it. There is no retry and no toast.
            @Override
            public void httpFail(String msg, int code) {
            }
        });
    }

    /**
     * Shows the input bar's gift-unlock panel. It does nothing before bindChatLayout. The
     * chat-lock card (desc 2016) calls it on tap.
     */
    public void initTitleBarPlaceholder() {
        if (chatLayout != null) {
            chatLayout.getInputLayout().showGiftUnlock();
        }
    }

    /**
     * Pushes the account's current phone into the input bar. It does nothing before bindChatLayout
     * has stored inputLayout.
     */
    public void refreshPhone() {
        if (inputLayout != null) {
            inputLayout.setPhone(UserSession.getUserInfo().getPhone());
        }
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Shows the tips strip only for ordinary partners in LoadMode 1, and only when the current
     * account has gender 2. The text depends on isFemaleTipsOn. It returns early before binding or
     * when the chat id is empty.
     */
    public void showFemaleTips() {
        if (chatLayout == null) {
            return;
        }
        String id = chatLayout.getChatInfo().getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!isCustomerServiceUid(id) && !isGameMatchService(id) && !isNvKefuUid(id)
                && TitleBarLayout.LoadMode == 1 && UserSession.getUserInfo().getGender() == 2) {
            if (inputLayout != null) {
                inputLayout.showFemaleTips(0);
                inputLayout.setFemaleTips(context.getString(UserSession.isFemaleTipsOn().booleanValue() ? R.string.female_tips
                        : R.string.female_tips_stop));
            }
        }
    }

    /**
     * False while the dict config or its fruit config is not loaded, so early calls treat every
     * partner as ordinary.
     */
    private boolean isCustomerServiceUid(String uid) {
        return UserSession.getDictRes() != null && UserSession.getDictRes().getFruitConfig() != null
                && uid.equals(UserSession.getDictRes().getFruitConfig().getCustomerServiceUid());
    }

    /**
     * Voice counterpart of requestVideoChat. It posts media_tp 1 with the given tp: 2 from the
     * input bar, 3 through the level card. It starts the call with the first flag true, and code
     * 5005 opens recharge with argument 6 instead of 5.
     */
    private void requestVoiceCall(int applyType) {
        Map map = new HashMap();
        map.put("t_uid", targetUid);
        map.put("media_tp", 1);
        map.put("tp", applyType);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("网络请求失败");
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }

            @Override
            public void httpSuccess(String json, int code) {
                CallIdModel callIdModel = JsonUtils.parseString(json, CallIdModel.class);
                if (callIdModel == null) {
                    ToastUtils.showShort("网络请求失败");
                    return;
                }
                if ("ok".equals(callIdModel.getStatus()) && callIdModel.getRes() != null) {
                    CallUserInfo callerInfo = new CallUserInfo();
                    callerInfo.userId = UserSession.getUidString();
                    callerInfo.userAvatar = UserSession.getAvatarUrl();
                    callerInfo.userName = UserSession.getNickname();

                    CallUserInfo calleeInfo = new CallUserInfo();
                    calleeInfo.userId = targetUid;
                    calleeInfo.userAvatar = targetAvatar;
                    calleeInfo.userName = targetName;

                    CallLauncher.startCall(context, true, false, callerInfo, calleeInfo, callIdModel.getRes().getVc_id());
                } else if (callIdModel.getCode() == 2035) {
                    ToastUtils.showShort(callIdModel.getMsg());
                } else if (callIdModel.getCode() == 5005) {
                    RechargeMengDialog.Companion.showDialog(context instanceof Activity ? (Activity) context : ActivityStackManager.getInstance().getTopActivity(), 6);
                } else {
                    String msg = "网络请求失败";
                    ToastUtils.showShort(TextUtils.isEmpty(callIdModel.getMsg()) ? msg : callIdModel.getMsg());
                }
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }
        });
    }

    /**
     * Used by the level card (desc 126) with apply type 3. It runs the same phone and online_os
     * checks as checkVoiceCallLevel, but allows level > 1 and forwards applyType to
     * requestVoiceCall. Example: level 2 calls here but is refused by the input-bar path.
     */
    private void checkVoiceCallPermission(int applyType) {
        String phone = UserSession.getUserInfo().getPhone();
        if (phone == null || phone.equals("")) {
            ToastUtils.showLong("你需要先绑定手机号！才可以进行此操作！");
            Intent phoneIntent = new Intent(context, PhoneBandActivity.class);
            context.startActivity(phoneIntent);
            return;
        }
        Map map = new HashMap(1);
        map.put("uid", targetUid);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus())) {
                    if (otherDetailBean.getRes() == null) {
                        return;
                    }
                    if (otherDetailBean.getRes().getOnline_os() == 4) {
                        ToastUtils.showLong("很抱歉，对方暂不支持该功能！");
                        return;
                    }
                    if (otherDetailBean.getRes().getQinmidu_level() > 1) {
                        requestVoiceCall(applyType);
                        return;
                    }
                    showIntimacyDialog(otherDetailBean);
                } else {
                    ToastUtils.showLong("加载失败！");
                }
            }
        }, 0);
    }

    /**
     * Video twin of checkVoiceCallPermission. Level > 1 opens the fee dialog with the given
     * applyType, and level 1 or below opens the level dialog.
     */
    private void checkVideoCallPermission(int applyType) {
        String phone = UserSession.getUserInfo().getPhone();
        if (phone == null || phone.equals("")) {
            ToastUtils.showLong("你需要先绑定手机号！才可以进行此操作！");
            Intent phoneIntent = new Intent(context, PhoneBandActivity.class);
            context.startActivity(phoneIntent);
            return;
        }
        Map map = new HashMap(1);
        map.put("uid", targetUid);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus())) {
                    if (otherDetailBean.getRes() == null) {
                        return;
                    }
                    if (otherDetailBean.getRes().getOnline_os() == 4) {
                        ToastUtils.showLong("很抱歉，对方暂不支持该功能！");
                        return;
                    }
                    if (otherDetailBean.getRes().getQinmidu_level() > 1) {
                        showVideoCallFeeDialog(applyType);
                        return;
                    }
                    showIntimacyDialog(otherDetailBean);
                } else {
                    ToastUtils.showLong("加载失败！");
                }
            }
        }, 0);
    }

    /**
     * Skipped in LoadMode 2. Looks up the current order between this user and the partner. A reply
     * without res shows the booking card (isFareTime false). A reply with res goes to
     * handleGameOrder. A failed request or bad status loads only icon and name (isFareTime true)
     * and hides the notice. The server tm is stored in gameOrderTime only on an ok reply.
     */
    public void loadGameOrderDetail(ChatLayout layout) {
        if (TitleBarLayout.LoadMode == 2) {
            return;
        }
        orderHttpService.gameOrderDetail(UserSession.getUidString(), layout.getChatInfo().getId(), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), true);
                NoticeLayout noticeLayout = layout.getNoticeLayout();
                noticeLayout.alwaysShow(false);
                noticeLayout.setVisibility(View.GONE);
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                YddGameOrderBean yddGameOrderBean = JsonUtils.parseString(json, YddGameOrderBean.class);
                if (yddGameOrderBean != null && "ok".equals(yddGameOrderBean.getStatus())) {
                    gameOrderTime = yddGameOrderBean.getTm();
                    if (yddGameOrderBean.getRes() == null) {
                        loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), false);
                    } else {
                        handleGameOrder(layout, yddGameOrderBean.getRes(), yddGameOrderBean.getTm());
                    }
                } else {
                    loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), true);
                    NoticeLayout noticeLayout = layout.getNoticeLayout();
                    noticeLayout.alwaysShow(false);
                    noticeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Compares the uid with the account's nv_kf id turned into a string.
     */
    private boolean isNvKefuUid(String uid) {
        return uid.equals(String.valueOf(UserSession.getUserInfo().getNv_kf()));
    }

    /**
     * Same flow as loadGameOrderDetail, but keyed by the chat's stored order id. bindChatLayout
     * uses it when an order id exists, and the start countdown uses it when it ends. A failed
     * request here only toasts and loads icon and name; the notice stays as it was.
     */
    public void loadGameOrderById(ChatLayout layout) {
        if (TitleBarLayout.LoadMode == 2) {
            return;
        }
        orderHttpService.gameOrderDetail(layout.getChatInfo().getOrderId(), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), true);
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                YddGameOrderBean yddGameOrderBean = JsonUtils.parseString(json, YddGameOrderBean.class);
                if (yddGameOrderBean != null && "ok".equals(yddGameOrderBean.getStatus())) {
                    gameOrderTime = yddGameOrderBean.getTm();
                    if (yddGameOrderBean.getRes() == null) {
                        loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), false);
                    } else {
                        handleGameOrder(layout, yddGameOrderBean.getRes(), yddGameOrderBean.getTm());
                    }
                } else {
                    loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), true);
                    NoticeLayout noticeLayout = layout.getNoticeLayout();
                    noticeLayout.alwaysShow(false);
                    noticeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the input bar's gift picker. It does nothing before bindChatLayout.
     */
    public void showGiftSelect() {
        if (chatLayout != null) {
            chatLayout.getInputLayout().showGiftSelect();
        }
    }

    /**
     * Checks the profile, then shows a prompt that cannot be cancelled. The prompt shows the
     * partner's avatar, a gender icon (female only for gender 2) and the name, and its button
     * closes it and calls startCall with mediaType. Partners at level 1 or below get the level
     * dialog, and online_os 4 is refused first.
     */
    private void showVoiceInviteDialog(int mediaType) {
        Map map = new HashMap(1);
        map.put("uid", targetUid);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (otherDetailBean != null && "ok".equals(otherDetailBean.getStatus())) {
                    if (otherDetailBean.getRes() == null) {
                        return;
                    }

                    if (otherDetailBean.getRes().getOnline_os() == 4) {
                        ToastUtils.showLong("很抱歉，对方暂不支持该功能！");
                        return;
                    }
                    if (otherDetailBean.getRes().getQinmidu_level() > 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBackgroundNull);
                        View v = View.inflate(context, R.layout.popup_station_voice_tips3, null);
                        ImageView userHeadPortraitImg = v.findViewById(R.id.user_head_portrait);
                        ImageView userHeadGender = v.findViewById(R.id.user_head_gender);
                        TextView userNameTv = v.findViewById(R.id.user_name_tv);
                        if (otherDetailBean.getRes().getGender() == 2) {
                            userHeadGender.setImageResource(R.mipmap.icon_user_head_female);
                        } else {
                            userHeadGender.setImageResource(R.mipmap.icon_user_head_male);
                        }
                        userNameTv.setText(otherDetailBean.getRes().getNickname());
                        ImageLoader.load(userHeadPortraitImg, otherDetailBean.getRes().getAvatar(), 0, -1);
                        ImageView goVoice = v.findViewById(R.id.go_voice_refuse);
                        builder.setCancelable(false);
                        builder.setView(v).create();
                        alertDialog = builder.show();
                        // 48 is Gravity.TOP, so the prompt sits at the top of the screen.
                        alertDialog.getWindow().setGravity(48);
                        goVoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                startCall(mediaType);
                            }
                        });
                        return;
                    }
                    showIntimacyDialog(otherDetailBean);
                } else {
                    ToastUtils.showLong("加载失败！");
                }
            }
        }, 0);
    }

    /**
     * Acquires throttle key 1021 first, so a second tap while a request is pending returns
     * silently. Every reply and failure path below frees the key after 500 ms. media_tp 1 starts a
     * voice call (first flag true), and other values start video. Code 5005 opens recharge with
     * argument 6 for both media types.
     */
    private void startCall(int mediaType) {
        if (!BaseApplication.dataStore.tryAcquire(1021)) {
            return;
        }
        Map map = new HashMap();
        map.put("t_uid", targetUid);
        map.put("media_tp", mediaType);

        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("网络请求失败");
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }

            @Override
            public void httpSuccess(String json, int code) {
                CallIdModel callIdModel = JsonUtils.parseString(json, CallIdModel.class);
                // A null parse result falls through to the last branch, so the throttle reset
                // still runs.
                if (callIdModel != null && "ok".equals(callIdModel.getStatus()) && callIdModel.getRes() != null) {
                    CallUserInfo callerInfo = new CallUserInfo();
                    callerInfo.userId = UserSession.getUidString();
                    callerInfo.userAvatar = UserSession.getAvatarUrl();
                    callerInfo.userName = UserSession.getNickname();

                    CallUserInfo calleeInfo = new CallUserInfo();
                    calleeInfo.userId = targetUid;
                    calleeInfo.userAvatar = targetAvatar;
                    calleeInfo.userName = targetName;

                    CallLauncher.startCall(context, mediaType == 1, false, callerInfo, calleeInfo, callIdModel.getRes().getVc_id());
                } else if (callIdModel != null && callIdModel.getCode() == 2035) {
                    ToastUtils.showShort(callIdModel.getMsg());
                } else if (callIdModel != null && callIdModel.getCode() == 5005) {
                    RechargeMengDialog.Companion.showDialog(context instanceof Activity ? (Activity) context : ActivityStackManager.getInstance().getTopActivity(), 6);
                } else {
                    // A non-ok reply without code 2035 or 5005 shows the server msg as it is, even
                    // when it is empty.
                    ToastUtils.showShort(callIdModel != null ? callIdModel.getMsg() : "网络请求失败");
                }
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }
        });
    }

    /**
     * Copies YddApp.lastError into the title's left badge in LoadMode 1. Empty text leaves the
     * badge as it was. bindChatLayout runs the same check during setup.
     */
    public void showNoReadingCount() {
        if (TitleBarLayout.LoadMode == 1) {
            if (chatLayout != null && chatLayout.getTitleBar() != null && !TextUtils.isEmpty(YddApp.lastError)) {
                chatLayout.getTitleBar().getLeftNoReading().setVisibility(View.VISIBLE);
                chatLayout.getTitleBar().getLeftNoReading().setText(YddApp.lastError);
            }
        }
    }

    /**
     * Sends a custom card with msg_type 2 and desc 2018 that carries gift_price in msg_data.
     * onDraw renders the 2/2018 pair with addGiftLockView.
     */
    private void sendGiftPriceMessage(ChatLayout layout, String giftPrice) {
        Gson gson = new Gson();
        CustomMsgStringBean bean = new CustomMsgStringBean();
        bean.setMsg_type(2);
        bean.setMsg_type_desc(2018);
        Map map = new HashMap();
        map.put("gift_price", giftPrice);
        bean.setMsg_data(JsonUtils.toJson(map));
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean));
        info.setMsgTypeSecond(2018);
        info.setMsgType(128);
        layout.sendMessage(info, false);
    }

    /**
     * Closes any visible fee dialog, then asks for the video fee (media_tp 2, tp applyType). If
     * res is missing or inviting is not allowed, recharge opens with argument 5. Otherwise
     * InitiateVoiceDialog shows the price, with a flag that is true when pay_uid is non-empty and
     * equals this user's uid. Confirming calls requestVideoChat.
     */
    private void showVideoCallFeeDialog(int applyType) {
        if (null != callDialog && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("t_uid", targetUid);
        dataMap.put("media_tp", 2);
        dataMap.put("tp", applyType);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatFee(HttpUtils.requestJsonMap(dataMap)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                VideochatFee videochatFee = JsonUtils.parseString(json, VideochatFee.class);
                if (videochatFee == null) {
                    ToastUtils.showShort("网络请求失败");
                    return;
                }

                if ("ok".equals(videochatFee.status)) {
                    if (videochatFee.res == null || !videochatFee.res.isCanInvite()) {
                        RechargeMengDialog.Companion.showDialog(context instanceof Activity ? (Activity) context : ActivityStackManager.getInstance().getTopActivity(), 5);
                        return;
                    }

                    callDialog = new InitiateVoiceDialog(context, Boolean.valueOf(!TextUtils.isEmpty(videochatFee.res.pay_uid) && videochatFee.res.pay_uid.equals(UserSession.getUidString())), videochatFee.res.price, () -> requestVideoChat());
                    callDialog.show();
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(videochatFee.msg) ? "网络请求失败" : videochatFee.msg);
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 处理陪玩订单
    public void handleGameOrder(ChatLayout layout, YddGameOrderBean.ResBean resBean, long currentTime) {
        orderCount++;
        if (EmptyChecker.isEmpty(layout.getChatInfo().getOrderId())) {
            layout.getChatInfo().setOrderId(resBean.getId());
        }
        if (resBean.getStatus() == 10 || resBean.getStatus() == 9 || resBean.getStatus() == 11) {
            if (ChatActivity.isActive) {
                loadPlayerDetail(layout.getChatInfo().getId(), layout.getChatInfo().getGameType(), false);
                return;
            }
        }

        // Cleared here, so later calls with status 9, 10 or 11 take the full path until something
        // sets the flag again.
        ChatActivity.isActive = false;

        loadPlayerDetail(layout.getChatInfo().getId(), resBean.getGameType(), true);
        NoticeLayout noticeLayout = layout.getNoticeLayout();
        noticeLayout.alwaysShow(true);
        noticeLayout.setGameName(resBean.getGameName());
        noticeLayout.setImageUrl(resBean.getGameIcon());
        noticeLayout.setCost(resBean.getPrice() + "萌币/" + OrderInfoUtils.getBillingUnit(resBean.getBillingType()));
        noticeLayout.setServiceNum(resBean.getNum() + "小时");
        noticeLayout.setGameDesc("开始时间 " + DateUtils.formatTimestamp(resBean.getServiceStartTime(), "MM-dd HH:mm"));
        noticeLayout.setIsConsumer(UserSession.getUidString().equals(resBean.getUserId()));
        // The countdown applies only to the provider side, with a known alert time less than
        // 300000 ms (5 min) old. Example: alert at 1000000 and now 1120000 gives 120000 elapsed,
        // so status 3, 4 or 7 shows button 21 and counts down 1000000 + 300000 - 1120000 = 180000
        // ms.
        if (!noticeLayout.isConsumer() && resBean.getStartNowAlertTime() != null && currentTime - resBean.getStartNowAlertTime() < 300000L) {
            if (7 == resBean.getStatus() || 4 == resBean.getStatus() || 3 == resBean.getStatus()) {
                noticeLayout.setBtnType(21, orderCount);
                noticeLayout.startCount(resBean.getStartNowAlertTime() + 300000L - currentTime);
                // When the countdown ends, the order is reloaded by id, which calls
                // handleGameOrder again and increments orderCount once more.
                noticeLayout.setOnCountFinishListener(() -> {
                    loadGameOrderById(layout);
                });
            } else {
                // stopCountdowns also removes the quest refresh task, so any path without the
                // countdown ends the quest poll too.
                stopCountdowns();
                noticeLayout.setBtnType(resBean.getStatus(), orderCount);
            }
        } else {
            stopCountdowns();
            noticeLayout.setBtnType(resBean.getStatus(), orderCount);
        }

        // The listener captures this call's resBean, so taps act on the status from the reply that
        // set it. As consumer: 5, 10 and 11 reopen booking, 4 cancels with dialog type 1, 8 and 12
        // confirm the finish, and 9 rates. As provider: 9 opens cashout (type_income 2), 4 and 7
        // cancel with dialog type 3, and 3 accepts the order.
        noticeLayout.setOnNoticeClickListener(v -> {
            if (noticeLayout.isConsumer()) {
                // 我下的单
                switch (resBean.getStatus()) {
                    case 5:
                    case 10:
                    case 11:
                        // Booking reopens only for the first order handled by this helper. Once
                        // orderCount exceeds 1, the tap does nothing for these statuses.
                        if (orderCount <= 1) {
                            if (selectedGame != null) {
                                Intent intent = new Intent(context, GameWaitPayActivity.class);
                                intent.putExtra("gameType", selectedGame.getGameType());
                                intent.putExtra("price", selectedGame.getServicePrice());
                                intent.putExtra("avatar", selectedGame.getVerityHeadImage());
                                intent.putExtra("name", playerDetail.getRes().getNikeName());
                                intent.putExtra("godId", selectedGame.getUid());
                                intent.putExtra("gameName", selectedGame.getGameName());
                                intent.putExtra("acceptWeek", selectedGame.getAcceptWeek());
                                intent.putExtra("acceptHour", selectedGame.getAcceptHour());
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } else {
                                ToastUtil.toastLongMessage("陪玩信息获取失败");
                            }
                        }
                        break;
                    case 4: {
                        // 取消订单
                        OrderCancelDialog orderCancelDialog = new OrderCancelDialog(context, 1);
                        orderCancelDialog.setOrderName(DateUtils.formatTimestamp(resBean.getServiceStartTime(), "MM-dd HH:mm"));
                        orderCancelDialog.setListener(new OrderCancelCallback(this, layout));
                        orderCancelDialog.show();
                        break;
                    }
                    case 8:
                    case 12: {
                        OrderFinishDialog orderFinishDialog = new OrderFinishDialog(context);
                        orderFinishDialog.setListener(new OrderFinishCallback(this, layout));
                        orderFinishDialog.show();
                        break;
                    }
                    case 9:
                        // 评价
                        GameCommentDialog.showWithCallback(ActivityStackManager.getInstance().getTopActivity(),
                                chatLayout.getChatInfo().getId(),
                                chatLayout.getChatInfo().getOrderId(), false, new EvaluateCallback(this));
                        break;
                    default:
                        break;
                }
            } else {
                // 大神
                switch (resBean.getStatus()) {
                    case 9: {
                        // 跳转到提现页面
                        Intent intent = new Intent(context, CashActivity.class);
                        intent.putExtra("type_income", 2);
                        context.startActivity(intent);
                        break;
                    }
                    case 4:
                    case 7: {
                        // While the countdown button (type 21) is showing, the provider's tap is
                        // ignored.
                        if (noticeLayout.getOrderType() == 21) {
                            return;
                        }
                        OrderCancelDialog orderCancelDialog = new OrderCancelDialog(context, 3);
                        orderCancelDialog.setOrderName(DateUtils.formatTimestamp(resBean.getServiceStartTime(), "MM-dd HH:mm"));
                        orderCancelDialog.setListener(new ServiceSoonCallback(this, layout));
                        orderCancelDialog.show();
                        break;
                    }
                    case 3: {
                        // 大神接受订单
                        orderHttpService.orderAccept(UserSession.getUidString(), chatLayout.getChatInfo().getId(), new ChatRefreshCallback(this, layout));
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the common-words panel. A picked sentence is sent at once as a text message through
     * the given chat layout.
     */
    private void showCommonWords(InputLayout inputLayout, ChatLayout chatLayout) {
        CommonWordsFragment commonWordsFragment = new CommonWordsFragment();
        commonWordsFragment.setListener(sentence -> {
            chatLayout.sendMessage(MessageInfoUtil.buildTextMessage(sentence), false);
        });
        inputLayout.showFragment(commonWordsFragment);
    }

    /**
     * Dismisses whichever of petLayer, popupController, callDialog and secondaryDialog exist,
     * without checking whether they are showing. alertDialog is left to dismissDialogs.
     */
    public void releaseDialogs() {
        Layer layer = petLayer;
        if (layer != null) {
            layer.dismiss();
        }
        Layer controller = popupController;
        if (controller != null) {
            controller.dismiss();
        }
        if (null != callDialog) {
            callDialog.dismiss();
        }
        if (null != secondaryDialog) {
            secondaryDialog.dismiss();
        }
    }

    /**
     * Shows the voice-card dialog for the given role on the top activity. Only a join choice
     * accepts the invite through PageNavigator; a decline does nothing.
     */
    private void showPkJoinDialog(int role, PKInviteBean pkInviteBean) {
        VoiceCardDialog pkJoinDialog = new VoiceCardDialog(ActivityStackManager.getInstance().getTopActivity(), role, pkInviteBean);
        pkJoinDialog.setChoiceListener((type, join, bean) -> {
            if (!join) {
                return;
            }
            PageNavigator.acceptPkInvite(ActivityStackManager.getInstance().getTopActivity(), bean);
        });
        pkJoinDialog.show();
    }

    /**
     * Sends a custom card with msg_type 1000 and desc 2015 that carries the tips text in msg_data.
     * onDraw draws 2015 with addOrderTipsView.
     */
    public void sendTipsMessage(ChatLayout layout, String tips) {
        Gson gson = new Gson();
        CustomMsgStringBean bean = new CustomMsgStringBean();
        bean.setMsg_type(1000);
        bean.setMsg_type_desc(2015);
        Map map = new HashMap();
        map.put("tips", tips);
        bean.setMsg_data(JsonUtils.toJson(map));
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean));
        info.setMsgTypeSecond(2015);
        info.setMsgType(128);
        layout.sendMessage(info, false);
    }

    /**
     * Themes the ranked title variant. It sets the back and info icons, the badge tint and both
     * avatars with a head_portrait placeholder, then picks the background, heart icon and ring
     * colour by qinmidu_rank 1 to 4. The caller passes only ranks above 0, so the default covers
     * ranks above 4: level below 1 takes the rank-1 look, and any other level takes the rank-4
     * look.
     */
    private void applyTitleBarStyle(ChatLayout chatLayout, OtherDetailBean otherDetailBean) {
        TitleBarLayout titleBarLayout = chatLayout.getTitleBar();
        titleBarLayout.getBackIcon().setImageResource(R.drawable.title_bar_left);
        titleBarLayout.getRightIcon().setImageResource(R.drawable.title_bar_info);
        titleBarLayout.getLeftNoReading().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_33FFFFFF));
        ImageLoader.load(titleBarLayout.getRlImageRightIv(), UserSession.getAvatarUrl(), R.drawable.head_portrait, -1);
        ImageLoader.load(titleBarLayout.getRlImageLeftIv(), otherDetailBean.getRes().getAvatar(), R.drawable.head_portrait, -1);
        switch (otherDetailBean.getRes().getQinmidu_rank()) {
            case 1:
                titleBarLayout.setAppCompatImageView(R.drawable.bg_tian_zuo_zhi_he);
                titleBarLayout.getHeartToHreart().setImageResource(R.drawable.icon_heaven_made);
                titleBarLayout.getRlimageLeft().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_FF4D7A));
                titleBarLayout.getRlimageRight().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_FF4D7A));
                break;
            case 2:
                titleBarLayout.setAppCompatImageView(R.drawable.bg_xinxinxiangyin);
                titleBarLayout.getHeartToHreart().setImageResource(R.drawable.icon_heart_to_heart);
                titleBarLayout.getRlimageLeft().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_FF4D7A));
                titleBarLayout.getRlimageRight().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_FF4D7A));
                break;
            case 3:
                titleBarLayout.setAppCompatImageView(R.drawable.bg_yijianzhongqing);
                titleBarLayout.getHeartToHreart().setImageResource(R.drawable.icon_yijianzhongqing);
                titleBarLayout.getRlimageLeft().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_1890B0));
                titleBarLayout.getRlimageRight().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_1890B0));
                break;
            case 4:
                titleBarLayout.setAppCompatImageView(R.drawable.bg_huahaoyueyuan);
                titleBarLayout.getHeartToHreart().setImageResource(R.drawable.icon_huahaoyueyuan);
                titleBarLayout.getRlimageLeft().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_5A08E3));
                titleBarLayout.getRlimageRight().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_5A08E3));
                break;
            default:
                if (otherDetailBean.getRes().getQinmidu_level() < 1) {
                    titleBarLayout.setAppCompatImageView(R.drawable.bg_tian_zuo_zhi_he);
                    titleBarLayout.getHeartToHreart().setImageResource(R.drawable.icon_heaven_made);
                    titleBarLayout.getRlimageLeft().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_FF4D7A));
                    titleBarLayout.getRlimageRight().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_FF4D7A));
                } else {
                    titleBarLayout.setAppCompatImageView(R.drawable.bg_huahaoyueyuan);
                    titleBarLayout.getHeartToHreart().setImageResource(R.drawable.icon_huahaoyueyuan);
                    titleBarLayout.getRlimageLeft().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_5A08E3));
                    titleBarLayout.getRlimageRight().getDelegate().setBackgroundColor(ContextCompat.getColor(chatLayout.getContext(), R.color.color_5A08E3));
                }
                break;
        }
    }

    /**
     * Builds the level dialog: a non-scrolling list starting with the four-row table, an expand
     * toggle, a close icon, the current value and a label for levels 1 to 8. Levels 1 and 2 also
     * show the remaining amount and a gift hint. Other levels hide both lines, and levels outside
     * 1 to 8 keep the label from the layout.
     */
    private void showIntimacyDialog(OtherDetailBean otherDetailBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBackgroundNull);
        View view = View.inflate(context, R.layout.alert_dialog_xindong_layout, null);
        TextView expandText = view.findViewById(R.id.alert_text_clear);
        TextView levelText = view.findViewById(R.id.alert_level_text);
        TextView qinmiduText = view.findViewById(R.id.alert_qinmidu_text);
        ImageView closeImg = view.findViewById(R.id.alert_xindong_img_clear);
        TextView remainText = view.findViewById(R.id.haicha_alert_qinmidu_text);
        TextView giftText = view.findViewById(R.id.haicha_alert_gift_text);
        RecyclerView recyclerView = view.findViewById(R.id.bg_alert_recyclerview);
        RecyclerAdapter adapter = new RecyclerAdapter();
        // Vertical scrolling is turned off, so the rows never scroll inside the dialog.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // 0: 收起状态，1: 展开状态
        int[] expandState = {0};
        adapter.setNewData(getBasicQingmiduList());
        ImageView myImg = view.findViewById(R.id.my_alert_img);
        ImageView toImg = view.findViewById(R.id.to_alert_img);
        builder.setView(view).create();
        AlertDialog dialog = builder.show();
        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle swaps in a fresh list each time, alternating between the eight-row
                // and four-row tables, and updates the button text to match.
                if (expandState[0] == 0) {
                    adapter.setNewData(getQingmiduBeanList());
                    expandText.setText("收起");
                    expandState[0] = 1;
                } else {
                    expandState[0] = 0;
                    adapter.setNewData(getBasicQingmiduList());
                    expandText.setText("展开");
                }
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        qinmiduText.setText("亲密度 " + otherDetailBean.getRes().getQinmidu());
        if (otherDetailBean.getRes().getQinmidu_level() == 1) {
            levelText.setText("初次相遇");
            remainText.setText("还差" + otherDetailBean.getRes().getQinmidu_left() + "亲密值，即可解锁语音和视频");
            giftText.setText("送个[KISS]就能立马解锁哦");
        } else if (otherDetailBean.getRes().getQinmidu_level() == 2) {
            levelText.setText("初步相识");
            remainText.setText("还差" + otherDetailBean.getRes().getQinmidu_left() + "亲密值，即可解锁语音和视频");
            giftText.setText("送个[KISS]就能立马解锁哦");
        } else if (otherDetailBean.getRes().getQinmidu_level() == 3) {
            levelText.setText("初步熟悉");
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        } else if (otherDetailBean.getRes().getQinmidu_level() == 4) {
            levelText.setText("亲密朋友");
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        } else if (otherDetailBean.getRes().getQinmidu_level() == 5) {
            levelText.setText("形影不离");
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        } else if (otherDetailBean.getRes().getQinmidu_level() == 6) {
            levelText.setText("如胶似漆");
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        } else if (otherDetailBean.getRes().getQinmidu_level() == 7) {
            levelText.setText("比翼连枝");
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        } else if (otherDetailBean.getRes().getQinmidu_level() == 8) {
            levelText.setText("至死不渝");
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        } else {
            remainText.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
        }
        ImageLoader.load(myImg, UserSession.getAvatarUrl(), 0, -1);
        ImageLoader.load(toImg, otherDetailBean.getRes().getAvatar(), 0, -1);
    }

    /**
     * Picks a left or right bubble from vipLevel and qinmiduLevel. vipLevel 2 uses the female set
     * and any other value the male set, with levels 1 to 4. Other levels leave both bubbles
     * unchanged. A left bubble also switches the left text to white.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyBubbleDrawable(boolean isLeft, int qinmiduLevel, int vipLevel) {
        Drawable bubbleDrawable = null;
        if (isLeft) {
            if (vipLevel == 2) {
                switch (qinmiduLevel) {
                    case 4:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_female_pleasant_bg);
                        break;
                    case 3:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_female_sweetheart_bg);
                        break;
                    case 2:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_female_baby_bg);
                        break;
                    case 1:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_female_goddess_bg);
                        break;
                }
            } else {
                switch (qinmiduLevel) {
                    case 4:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_male_fushang_bg);
                        break;
                    case 3:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_male_caizhu_bg);
                        break;
                    case 2:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_male_richman_bg);
                        break;
                    case 1:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_left_bubble_male_localtycoon_bg);
                        break;
                }
            }
            if (bubbleDrawable != null) {
                chatLayout.getMessageLayout().setLeftBubble(bubbleDrawable);
                chatLayout.getMessageLayout().setLeftChatContentFontColor(0xffffffff);
            }
        } else {
            if (vipLevel == 2) {
                switch (qinmiduLevel) {
                    case 4:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_female_pleasant_bg);
                        break;
                    case 3:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_female_sweetheart_bg);
                        break;
                    case 2:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_female_baby_bg);
                        break;
                    case 1:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_female_goddess_bg);
                        break;
                }
            } else {
                switch (qinmiduLevel) {
                    case 4:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_male_fushang_bg);
                        break;
                    case 3:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_male_caizhu_bg);
                        break;
                    case 2:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_male_richman_bg);
                        break;
                    case 1:
                        bubbleDrawable = context.getResources().getDrawable(R.drawable.uikit_right_bubble_male_localtycoon_bg);
                        break;
                }
            }
            if (bubbleDrawable != null) {
                chatLayout.getMessageLayout().setRightBubble(bubbleDrawable);
            }
        }
    }

    /**
     * Puts a header card into the message adapter only when the first photo has a non-empty URL.
     * All photos are then copied with their id and URL. Otherwise the existing header stays.
     */
    private void showPlayerDetail(OtherDetailBean.ResBean res) {
        List<OtherDetailBean.ResBean.PhotosBean> photos = res.getPhotos();
        if (photos != null && photos.size() > 0 && !TextUtils.isEmpty(photos.get(0).getUrl())) {
            List<MsgHeaderInfoBean.PhotosBean> photoList = new ArrayList<>();
            for (OtherDetailBean.ResBean.PhotosBean photo : photos) {
                photoList.add(new MsgHeaderInfoBean.PhotosBean(photo.getPhoto_id(), photo.getUrl()));
            }
            chatLayout.getMessageLayout().getmAdapter()
                    .setHeaderInfoBean(new MsgHeaderInfoBean(String.valueOf(res.getUid()), res.getInfo_voice(),
                            res.getInfo_voice_len(), res.getAbout_age(), res.getProfessionDefault(), res.getInfoDefault(),
                            photoList));
        }
    }

    private void setVipLevel(String uid, int vipLevel) {
        // Each vip level maps to a pet animation folder by integer division by 5, capped at 4,
        // with values of 0 or less giving 0. Example: vip 12 gives lottie_pet2/data.json, and vip
        // 27 gives 5, capped to 4.
        int targetLevel = Math.min(vipLevel > 0 ? vipLevel / 5 : 0, 4);
        String targetJson = "lottie_pet" + targetLevel + "/data.json";
        String targetImages = "lottie_pet" + targetLevel + "/images";
        int myVipLevel = UserSession.getUserInfo().getVip_level();
        int myLevel = Math.min(myVipLevel > 0 ? myVipLevel / 5 : 0, 4);
        String myJson = "lottie_pet" + myLevel + "/data.json";
        String myImages = "lottie_pet" + myLevel + "/images";
        // Shows the partner's and this user's animations side by side. The observer registered
        // next passes the uid it is notified with to loadPetDetail.
        chatLayout.showLottieAnimationView(uid, targetJson, targetImages, UserSession.getUidString(), myJson, myImages);
        chatLayout.setObserver(new DataObserver<String>() {
            @Override
            public void onObservedNotify(String petUid) {
                ChatLayoutHelper.this.loadPetDetail(petUid);
            }
        });
    }

    /**
     * Posts {uid} to the level-info endpoint. A reply with res opens the pet dialog. Failures only
     * log, and a missing res does nothing.
     */
    public void loadPetDetail(String uid) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("uid", uid);
        } catch (Exception ex) {
            LogDispatcher.error("jumpZF", uid);
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().getLevelInfo(HttpUtils.requestJson(object.toString())), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                Log.i("httpFail", msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                PetDetailBean petDetailBean = JsonUtils.parseString(json, PetDetailBean.class);
                if (petDetailBean != null && petDetailBean.getRes() != null) {
                    showPetDialog(petDetailBean.getRes());
                }
            }
        });
    }

    /**
     * Replaces any showing pet layer with a new dimmed dialog on the top activity. Gravity 17 is
     * Gravity.CENTER. The close icon dismisses it. A tap on the root opens the member-level web
     * page, using the path and version from the dict config.
     */
    private void showPetDialog(PetDetailBean.ResBean bean) {
        Layer layer = petLayer;
        if (layer != null && layer.isShowing()) {
            petLayer.dismiss();
        }
        if (bean != null) {
            (petLayer = AnyLayer.dialog(ActivityStackManager.getInstance().getTopActivity()).contentView(R.layout.dialog_petl)
                    .dimBackground(true).cancelableOnTouchOutside(true).gravity(17))
                    .onClickToDismiss(new int[]{R.id.close_img})
                    .bindView((Layer.ViewBinder) popupLayer -> {
                        TextView petName = (TextView) popupLayer.findViewById(R.id.pet_name);
                        ImageView petImg = (ImageView) popupLayer.findViewById(R.id.pet_img);
                        TextView petDay = (TextView) popupLayer.findViewById(R.id.pet_day);
                        TextView petNowName = (TextView) popupLayer.findViewById(R.id.pet_now_name);
                        TextView petNextName = (TextView) popupLayer.findViewById(R.id.pet_next_name);
                        ImageLoader.load(petImg, bean.getPet_img(), 0, 0);
                        // The day count and current level use String.format. The next level uses
                        // MessageFormat with the same LV shape.
                        petDay.setText(String.format("%d天", Integer.valueOf(bean.getDay())));
                        petName.setText(bean.getCurrent_name());
                        petNowName.setText(String.format("LV.%d %s", Integer.valueOf(bean.getCurrent_level()),
                                bean.getCurrent_name()));
                        petNextName.setText(MessageFormat.format("LV.{0} {1}", Integer.valueOf(bean.getNext_level()),
                                bean.getNext_pet()));
                    });
            petLayer.onClick(new Layer.OnClickListener() {
                @Override
                public void onClick(@NonNull Layer popupLayer, @NonNull View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extras.url", UserSession.getDictRes().getMemberLevelPage().getPath());
                    bundle.putInt("extras.version", UserSession.getDictRes().getMemberLevelPage().getVersion());
                    Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), ThirdPlatformWebViewActivity.class);
                    intent.putExtras(bundle);
                    ActivityStackManager.getInstance().getTopActivity().startActivity(intent);
                }
            }, new int[]{R.id.pet_dialog_root});
            petLayer.show();
        }
    }

    //加载陪玩详情
    private void loadPlayerDetail(String uid, int isFare, boolean isFareTime) {
        orderHttpService.gamePlayerDetail(uid, isFare, new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                playerDetail = JsonUtils.parseString(json, PlayerDetailBean.class);
                NoticeLayout noticeLayout = chatLayout.getNoticeLayout();
                if (playerDetail != null && "ok".equals(playerDetail.getStatus()) && playerDetail.getRes() != null) {
                    if (!EmptyChecker.isEmpty(playerDetail.getRes().getGameList())) {
                        selectedGame = (PlayerDetailBean.ResBean.GameListBean) playerDetail.getRes().getGameList().get(0);
                        noticeLayout.setImageUrl(selectedGame.getGameIcon());
                        noticeLayout.setGameName(selectedGame.getGameName());

                        if (isFareTime) {
                            return;
                        }
                        // The booking card forces the notice visible, marks this user as consumer
                        // and uses button type 2 with the current orderCount.
                        noticeLayout.alwaysShow(true);
                        noticeLayout.setCost(selectedGame.getServicePrice() + "萌币/小时");
                        // Fills the notice_service_desc format string with the served count and
                        // the recommended count from the player reply.
                        noticeLayout.setGameDesc(String.format(context.getString(R.string.notice_service_desc), playerDetail.getRes().getServicePeopleNum(), playerDetail.getRes().getRecommendedNum()));
                        noticeLayout.setGameName(selectedGame.getGameName());
                        noticeLayout.setImageUrl(selectedGame.getGameIcon());
                        noticeLayout.setIsConsumer(true);
                        noticeLayout.setBtnType(2, orderCount);
                        noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PlayerDetailBean.ResBean.GameListBean gameListBean = selectedGame;
                                Intent intent = new Intent(context, GameWaitPayActivity.class);
                                intent.putExtra("gameType", gameListBean.getGameType());
                                intent.putExtra("price", gameListBean.getServicePrice());
                                intent.putExtra("avatar", playerDetail.getRes().getHeadImage());
                                intent.putExtra("name", playerDetail.getRes().getNikeName());
                                intent.putExtra("godId", gameListBean.getUid());
                                intent.putExtra("gameName", gameListBean.getGameName());
                                intent.putExtra("acceptWeek", gameListBean.getAcceptWeek());
                                intent.putExtra("acceptHour", gameListBean.getAcceptHour());
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                    } else {
                        noticeLayout.alwaysShow(false);
                        noticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (isFareTime) {
                        return;
                    }
                    noticeLayout.alwaysShow(false);
                    noticeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Attaches the helper to a layout; it must run before anything that reads chatLayout or
     * inputLayout. Steps: store the layout, set up the title bar, start the quest poll, show the
     * talent strip for the owner chat, load the order notice, set the unread badge, then the
     * message styling and custom draw listener, the input wiring, the chat-lock state, the action
     * units and the face list.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindChatLayout(ChatLayout layout) {
        chatLayout = layout;
        initTitleBar(layout);
        // A delay of 0 still queues the first poll behind the current main-thread work rather than
        // running it inline.
        handler.postDelayed(questRefreshTask, 0L);
        if (TitleBarLayout.LoadMode == 1 && !TextUtils.isEmpty(chatLayout.getChatInfo().getId())
                && UserSession.getUserInfo().getOwner_user_id() > 0
                && chatLayout.getChatInfo().getId().equals(String.valueOf(UserSession.getUserInfo().getOwner_user_id()))) {
            loadTalentRecommend(layout);
        }
        // With no stored order id, the order is looked up by the user and partner pair; otherwise
        // it is looked up by id.
        if (EmptyChecker.isEmpty(layout.getChatInfo().getOrderId())) {
            loadGameOrderDetail(layout);
        } else {
            loadGameOrderById(layout);
        }

        if (TitleBarLayout.LoadMode == 1 && layout.getTitleBar() != null && !TextUtils.isEmpty(YddApp.lastError)) {
            layout.getTitleBar().getLeftNoReading().setVisibility(View.VISIBLE);
            layout.getTitleBar().getLeftNoReading().setText(YddApp.lastError);
        }

        MessageLayoutUI messageLayout = layout.getMessageLayout();
        messageLayout.setAvatarRadius(5);
        // Avatars are 55 by 55 with radius 5. Right text is white, left text dark, and tips use 12
        // sp grey.
        messageLayout.setAvatarSize(new int[]{55, 55});
        messageLayout.setRightChatContentFontColor(0xffffffff);
        messageLayout.setLeftChatContentFontColor(0xff0a0a0a);
        messageLayout.setChatTimeBubble(context.getResources().getDrawable(R.drawable.im_time_bg));
        messageLayout.setTipsMessageFontSize(12);
        messageLayout.setTipsMessageFontColor(0xff7e848c);

        // From here on, every custom element in the message list is drawn by
        // CustomMessageDrawListener.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDrawListener());
        InputLayout inputLayout = layout.getInputLayout();
        inputLayout.setPhone(UserSession.getUserInfo().getPhone());
        this.inputLayout = inputLayout;
        // The video and voice buttons go through the phone and level gates in checkVideoCallLevel
        // and checkVoiceCallLevel.
        inputLayout.setShowCallDialog(() -> checkVideoCallLevel());
        inputLayout.setShowCallDialog2(() -> checkVoiceCallLevel());
        inputLayout.showCommonWords();
        showFemaleTips();

        String id = chatLayout.getChatInfo().getId();
        // Customer-service, game-match-service and nv_kf chats lose the game, gift and call
        // entries. needHideGame can hide the game entry for any chat.
        if (isCustomerServiceUid(id)
                || isGameMatchService(id)
                || isNvKefuUid(id)) {
            inputLayout.hideGame();
            inputLayout.hideGift();
            inputLayout.hideCall();
        }
        if (AbsChatLayout.needHideGame) {
            inputLayout.hideGame();
        }

        // In LoadMode 2, GameChooseDialog lists games; otherwise GameFragment opens inside the
        // input panel. Both close the more-panel and open a PK match with the chosen gameId.
        inputLayout.setOnGameClickListener(() -> {
            if (TitleBarLayout.LoadMode == 2) {
                GameChooseDialog.Companion.show(context, targetUid, bean -> {
                    inputLayout.hideInputMoreLayout();
                    PageNavigator.openCreatePkMatch(context, targetUid, bean.gameId);
                });
            } else {
                // 游戏
                GameFragment gameFragment = new GameFragment();
                gameFragment.setListener(bean -> {
                    inputLayout.hideInputMoreLayout();
                    PageNavigator.openCreatePkMatch(context, targetUid, bean.gameId);
                });
                inputLayout.showFragment(gameFragment);
            }
        });
        inputLayout.setOnCommonWordsClickListener(() -> showCommonWords(inputLayout, layout));
        // 送礼物
        inputLayout.setOnGiftClickListener(isFamily -> sendLantaRenGift(isFamily, inputLayout, layout));
        inputLayout.setAddFaceCustomClickListener(new InputLayout.AddFaceCustomClickListener() {
            @Override
            public void onLockClick() {
                PageNavigator.openFaceCustomPage(context);
            }
        });
        // Lock state is requested for the static UikitHttp.chatPartnerUid rather than the chat id.
        // lock 1 shows the locked state, and any other value shows it unlocked.
        httpService.chatLock(UikitHttp.chatPartnerUid, new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                ChatLockBean chatLockBean = JsonUtils.parseString(json, ChatLockBean.class);
                if (chatLockBean != null && "ok".equals(chatLockBean.getStatus()) && chatLockBean.getRes() != null) {
                    chatBalance = chatLockBean.getRes().getChat_blance();
                    if (chatLockBean.getRes().getLock() == 1) {
                        inputLayout.setCheck(true, UserSession.getUnlockLiaoBeans());
                    } else {
                        inputLayout.setCheck(false, UserSession.getUnlockLiaoBeans());
                    }
                } else {
                    ToastUtil.toastLongMessage(chatLockBean == null ? "未知错误" : chatLockBean.getMsg());
                }
            }
        });

        // Each tap on the custom-face lock fetches the first page of up to 100 faces again and
        // passes the raw JSON to the input bar.
        inputLayout.setDongtuClickListener(new InputLayout.DongtuClickListener() {
            @Override
            public void onLockClick() {
                Map map = new HashMap();
                map.put("limit", 100);
                map.put("page", 1);
                String data = JsonUtils.toJson(map);
                RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getCustomFaceList(HttpUtils.requestJson(data)), new RequestCallback() {
                    @Override
                    public void httpFail(String msg, int code) {
                        ToastUtils.showLong("网络请求失败");
                    }

                    @Override
                    public void httpSuccess(String json, int code) {
                        CustomFaceListBean customFaceListBean = JsonUtils.parseString(json, CustomFaceListBean.class);
                        if (customFaceListBean != null && "ok".equals(customFaceListBean.getStatus())) {
                            inputLayout.showCustomFaceList(json);
                        } else {
                            ToastUtil.toastLongMessage(customFaceListBean == null ? "未知错误" : customFaceListBean.getMsg());
                        }
                    }
                }, 0);
            }
        });

        // The get-pea choice only toasts on its bean callback. The lock choice opens
        // ChatLockDialog with the cached chatBalance. Its gift path sends the gift message and
        // clears the lock on success; code 5010 toasts and opens recharge with argument 2. Its
        // unlock path calls unLockChat and clears the lock on an ok reply.
        inputLayout.setOnLockClickListener(new InputLayout.LockClickListener() {
            @Override
            public void onGetPeaClick() {
                GetPeaDialog.Companion.show(context, bean -> ToastUtil.toastLongMessage("农场"));
            }

            @Override
            public void onLockClick() {
                ChatLockDialog.Companion.show(context, chatBalance, new ChatLockDialog.ChatLockListener() {
                    @Override
                    public void onGift() {
                        GiftSelectDialog.Companion.showDialog(httpService, (Activity) context, new GiftSelectDialog.GiftSelectListener() {
                            @Override
                            public void onSendFailListener(@NotNull String msg, int code) {
                                ToastUtil.toastLongMessage(msg);
                            }

                            @Override
                            public void onSendSucListener(GiftListBean.ResBean.GiftBean giftBean, @NotNull String json,
                                                          int code) {
                                MsgBean msgBean = JsonUtils.parseString(json, MsgBean.class);
                                if (msgBean != null && "ok".equals(msgBean.getStatus()) && msgBean.getRes() != null) {
                                    MessageInfo info = MessageInfoUtil.buildGiftMessage(giftBean,
                                            msgBean.getRes().getGift_log_id());
                                    layout.sendMessage(info, false, new AbsChatLayout.OnChatCallback() {
                                        @Override
                                        public void onSuccess() {
                                            inputLayout.setCheck(false, UserSession.getUnlockLiaoBeans());
                                        }

                                        @Override
                                        public void onFail() {
                                        }
                                    }, json, code);
                                } else if (msgBean != null && msgBean.getCode() == 5010) {
                                    ToastUtil.toastLongMessage(msgBean.getMsg());
                                    RechargeMengDialog.Companion.showDialog((Activity) context, 2);
                                } else {
                                    ToastUtil.toastLongMessage("未知错误");
                                }
                            }
                        }, 1);
                    }

                    @Override
                    public void onUnlock() {
                        httpService.unLockChat(UikitHttp.chatPartnerUid, new RequestCallback() {
                            @Override
                            public void httpFail(String msg, int code) {
                                ToastUtil.toastLongMessage(msg);
                            }

                            @Override
                            public void httpSuccess(String json, int code) {
                                UnLockChatBean unLockChatBean = JsonUtils.parseString(json, UnLockChatBean.class);
                                if (unLockChatBean != null && "ok".equals(unLockChatBean.getStatus())) {
                                    inputLayout.setCheck(false, UserSession.getUnlockLiaoBeans());
                                } else {
                                    ToastUtil.toastLongMessage(unLockChatBean == null ? "未知错误" : unLockChatBean.getMsg());
                                }
                            }
                        });
                    }
                });
            }
        });

        // 发送五子棋邀请
        InputMoreActionUnit sendGameInvite = new InputMoreActionUnit();
        // Adds a "more" action that invites the partner to a game with an empty gift log id and
        // type 1.
        sendGameInvite.setIconResId(R.drawable.five_game);
        sendGameInvite.setTitleId(R.string.five_game);
        sendGameInvite.setOnClickListener(view -> orderHttpService.inviteGiftGame(UikitHttp.chatPartnerUid, "", 1, new InviteGameCallback(this, layout)));
        inputLayout.addAction(sendGameInvite);
        // 发送礼物
        InputMoreActionUnit sendGift = new InputMoreActionUnit();
        // Adds a "more" action that opens the gift picker. GiftSendCallback receives this helper
        // and the layout.
        sendGift.setIconResId(R.drawable.icon_gift);
        sendGift.setTitleId(R.string.custom_action_gift);
        sendGift.setOnClickListener(view -> GiftSelectDialog.Companion.showDialog(httpService, (Activity) context, new GiftSendCallback(this, layout), 1));
        inputLayout.addAction(sendGift);

        // Initial load of the custom face list (limit 100, page 1). It is the same request the
        // face lock repeats on tap.
        Map map = new HashMap();
        map.put("limit", 100);
        map.put("page", 1);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getCustomFaceList(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                CustomFaceListBean customFaceListBean = JsonUtils.parseString(json, CustomFaceListBean.class);
                if (customFaceListBean != null && "ok".equals(customFaceListBean.getStatus())) {
                    inputLayout.showCustomFaceList(json);
                } else {
                    ToastUtil.toastLongMessage(customFaceListBean == null ? "未知错误" : customFaceListBean.getMsg());
                }
            }
        }, 0);
    }

    /**
     * Closes only the dialogs that are showing: secondaryDialog, callDialog and alertDialog.
     * petLayer and popupController are left to releaseDialogs.
     */
    public void dismissDialogs() {
        if (null != secondaryDialog && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
        }

        if (null != callDialog && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Public call entry; it does nothing while disabled. When the partner is this account's
     * owner_user_id, the fee check is skipped and startCall runs directly. Otherwise it asks for
     * the fee with media_tp applyType and no tp, then starts the call when inviting is allowed. If
     * not, recharge opens with argument 5 for media 2 and 6 for any other.
     */
    public void requestCall(int applyType) {
        if (!enabled) {
            return;
        }

        if (!TextUtils.isEmpty(chatLayout.getChatInfo().getId()) && UserSession.getUserInfo().getOwner_user_id() > 0 &&
                chatLayout.getChatInfo().getId().equals(String.valueOf(UserSession.getUserInfo().getOwner_user_id()))) {
            startCall(applyType);
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("t_uid", targetUid);
        dataMap.put("media_tp", applyType);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatFee(HttpUtils.requestJsonMap(dataMap)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int code) {
                VideochatFee videochatFee = JsonUtils.parseString(json, VideochatFee.class);
                if (videochatFee == null) {
                    ToastUtils.showShort("网络请求失败");
                    return;
                }

                if ("ok".equals(videochatFee.status)) {
                    if (videochatFee.res == null || !videochatFee.res.isCanInvite()) {
                        RechargeMengDialog.Companion.showDialog(context instanceof Activity ? (Activity) context : ActivityStackManager.getInstance().getTopActivity(), applyType == 2 ? 5 : 6);
                        return;
                    }
                    startCall(applyType);
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(videochatFee.msg) ? "网络请求失败" : videochatFee.msg);
                }
            }
        });
    }

    /**
     * Only context and UikitHttp.chatPartnerUid are used. context is cast to Activity.
     */
    private void sendLantaRenGift(boolean isFamily, InputLayout inputLayout, ChatLayout layout) {
        ChatManager.getInstance().sendVoiceChatRoomGift((Activity) context, UikitHttp.chatPartnerUid);
    }

    /**
     * Handles only desc 905 and 900; other values do nothing. For 905, a non-voice invite with a
     * positive ticket compares it with the silver balance, and a free one is accepted at once. A
     * voice invite asks createIsVoice for the user's role and maps role 1 to 3, 2 to 2, 3 to 4, 4
     * to 6 and any other to 5 for the join dialog.
     */
    private void handleInviteClick(int msgTypeDesc, PKInviteBean pkInviteBean) {
        if (905 == msgTypeDesc) {
            if (pkInviteBean.is_voice() == 0) {
                if (pkInviteBean.getTicket() > 0) {
                    // The shortfall dialog appears only when the ticket is strictly greater than
                    // the balance. Example: ticket 50 with balance 30 shows the shortfall dialog;
                    // with balance 50 it shows the confirm.
                    if (pkInviteBean.getTicket() > UserSession.getUserInfo().getCommon().getYin_blance()) {
                        InsufficientSilverDialog.Companion.show(context, pkInviteBean.getTicket(), () -> {
                        });
                    } else {
                        SilverDialog.Companion.show(context, pkInviteBean.getTicket(), confirmed -> {
                            if (confirmed) {
                                PageNavigator.acceptPkInvite(ActivityStackManager.getInstance().getTopActivity(), pkInviteBean);
                            }
                        });
                    }
                } else {
                    PageNavigator.acceptPkInvite(ActivityStackManager.getInstance().getTopActivity(), pkInviteBean);
                }
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("invite_uid", pkInviteBean.getCreator());
                map.put("fleet_id", pkInviteBean.getFleet_id());
                RequestHelper.enqueueCall(HttpUtils.getApiService().createIsVoice(HttpUtils.requestJsonMap(map)), new RequestCallback() {
                    @Override
                    public void httpFail(String msg, int code) {
                        ToastUtil.toastLongMessage("请求出错");
                    }

                    @Override
                    public void httpSuccess(String json, int code) {
                        CreateIsVoiceJavaBean createIsVoiceJavaBean = JsonUtils.parseString(json, CreateIsVoiceJavaBean.class);
                        if (createIsVoiceJavaBean == null) {
                            ToastUtil.toastLongMessage("请求出错");
                            return;
                        }
                        if ("ok".equals(createIsVoiceJavaBean.status)) {
                            CreateIsVoiceJavaBean.ResModel res = createIsVoiceJavaBean.res;
                            if (res != null) {
                                switch (res.role) {
                                    case 1:
                                        showPkJoinDialog(3, pkInviteBean);
                                        return;
                                    case 2:
                                        showPkJoinDialog(2, pkInviteBean);
                                        return;
                                    case 3:
                                        showPkJoinDialog(4, pkInviteBean);
                                        return;
                                    case 4:
                                        showPkJoinDialog(6, pkInviteBean);
                                        return;
                                    default:
                                        showPkJoinDialog(5, pkInviteBean);
                                        return;
                                }
                            }
                        }
                        // Reached for a non-ok status or an ok reply with null res. The server msg
                        // is shown as it is.
                        ToastUtil.toastLongMessage(createIsVoiceJavaBean.msg);
                    }
                });
            }
        } else if (900 == msgTypeDesc) {
            handleVoiceInvite(pkInviteBean);
        }
    }

    /**
     * Checked in priority order. from_daren 1 uses card type 1 and dialog role 2. Family owner
     * uses 2 and 3. from_group_right 2 uses 3 and 4. Anything else accepts directly. On each
     * dialog path, a missing voice card shows the tip instead of the dialog.
     */
    private void handleVoiceInvite(PKInviteBean pkInviteBean) {
        if (pkInviteBean.getFrom_daren() == 1) {
            if (checkVoiceCard(pkInviteBean, 1)) {
                return;
            }
            showPkJoinDialog(2, pkInviteBean);
        } else if (pkInviteBean.getFrom_family_owner() == 1) {
            if (checkVoiceCard(pkInviteBean, 2)) {
                return;
            }
            showPkJoinDialog(3, pkInviteBean);
        } else if (pkInviteBean.getFrom_group_right() == 2) {
            if (checkVoiceCard(pkInviteBean, 3)) {
                return;
            }
            showPkJoinDialog(4, pkInviteBean);
        } else {
            PageNavigator.acceptPkInvite(ActivityStackManager.getInstance().getTopActivity(), pkInviteBean);
        }
    }

    // 没有语音卡时给出提示并返回 true
    private boolean checkVoiceCard(PKInviteBean pkInviteBean, int fromType) {
        // A card count of 0 or less counts as having no card.
        if (UserSession.getUserInfo().getCommon().getVoice_card() <= 0L) {
            PageNavigator.showVoiceCardTip(pkInviteBean, fromType);
            return true;
        }
        return false;
    }

    /**
     * Posts the answer to a service-soon card to AppConfig.gobangCallbackUrl, with the message
     * id and 1 for agree or 0 for refuse.
     */
    private void sendGameInviteOperation(int opration, MessageInfo info, String messageId) {
        Map map = new HashMap();
        map.put("messageId", messageId);
        map.put("operation", opration);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gobangCallbackUrl, HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                LongLogger.logLong("inviteGameCallback", json);
                BaseReseponseBean baseReseponseBean = JsonUtils.parseString(json, BaseReseponseBean.class);
                // On an ok reply the card's service-soon state becomes 1 for agree or 2 for
                // refuse; any non-ok reply sets 3. Both EventBus posts then ask the notice and the
                // message list to refresh. A network failure only toasts and leaves the card
                // unchanged.
                if (baseReseponseBean != null && "ok".equals(baseReseponseBean.getStatus())) {
                    if (opration == 1) {
                        info.setCustomStr(CustomStrUtils.setServiceSoon(info.getCustomStr(), 1));
                    } else {
                        info.setCustomStr(CustomStrUtils.setServiceSoon(info.getCustomStr(), 2));
                    }
                } else {
                    info.setCustomStr(CustomStrUtils.setServiceSoon(info.getCustomStr(), 3));
                }
                EventBus.getDefault().post(new UpdateNoticeEventBus());
                EventBus.getDefault().post(new UpdateMessageListEventBus());
            }
        });
    }

    /**
     * Sends accept (1) or refuse (0) for a game invite. Success toasts only for a refuse. Code
     * 4030 opens recharge with argument 4 on the activity found from context. Other failures toast
     * with the server msg, or with an empty suffix when the reply did not parse.
     */
    private void replyGameInvite(CustomMsgStringBean.MessageDataBean messageDataBean, int opration) {
        orderHttpService.inviteGameCallback(messageDataBean, opration, new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void httpSuccess(String json, int code) {
                BaseResponse javaCommonBean = JsonUtils.parseString(json, BaseResponse.class);
                if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus())) {
                    if (opration != 1) {
                        ToastUtil.toastLongMessage("已拒绝游戏邀请");
                    }
                } else if (javaCommonBean != null && javaCommonBean.getCode() == 4030) {
                    RechargeMengDialog.Companion.showDialog(UiHelper.findActivity(context), 4);
                } else {
                    ToastUtil.toastLongMessage(String.format(Locale.CHINA, "操作失败！%s", javaCommonBean != null ? javaCommonBean.getMsg() : ""));
                }
            }
        });
    }

    /**
     * Handles a tap on a gift card. It does nothing when disabled or when gift_free_type is 1.
     * Otherwise GameGiftDialog asks for confirmation and then invites a gift game carrying the
     * gift log id.
     */
    private void sendGiftGameInvite(CustomMsgStringBean.MessageDataBean messageDataBean, MessageInfo messageInfo) {
        if (!enabled) {
            return;
        }

        if (messageDataBean.getGift_free_type() == 1) {
            return;
        }

        GameGiftDialog.Companion.show(context,
                chatLayout.getChatInfo().getId(),
                messageDataBean.getGift_type(),
                () -> orderHttpService.inviteGiftGame(UikitHttp.chatPartnerUid, String.valueOf(messageDataBean.getGift_log_id()), 1, new InviteGiftGameCallback(this)));
    }

    public interface ResultCallback {
        void onResult(boolean result, int id);
    }

    /**
     * Renders custom IM elements. It parses the bytes as a base bean and a string bean, then
     * parses msg_data into MessageDataBean, using an empty bean when that is null and stamping
     * fromUid with the partner id. Parse exceptions are logged, and null beans stop drawing.
     * Dispatch is on msg_type, then msg_type_desc. Unknown pairs draw addOrderStateView with the
     * raw JSON, except msg_type 40 and unmatched msg_type 1 descs, which draw nothing.
     */
    public class CustomMessageDrawListener implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem e = (TIMCustomElem) messageInfo.getElement();
            // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
            DemoLog.e(getTag(), "MessageInfo json: " + new String(e.getData()));
            CustomMsgBaseBean customMsgBaseBean = null;
            CustomMsgStringBean customMsgStringBean = null;
            CustomMsgStringBean.MessageDataBean messageDataBean = null;
            try {
                customMsgBaseBean = JsonUtils.parseString(new String(e.getData()), CustomMsgBaseBean.class);
                customMsgStringBean = JsonUtils.parseString(new String(e.getData()), CustomMsgStringBean.class);
                messageDataBean = JsonUtils.parseString(customMsgStringBean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
                if (messageDataBean == null) {
                    messageDataBean = new CustomMsgStringBean.MessageDataBean();
                }
                // Every card's data carries the partner id as fromUid, whichever side sent the
                // message.
                messageDataBean.setFromUid(chatLayout.getChatInfo().getId());

            } catch (Exception ex) {
                DemoLog.e(getTag(), "invalid json: " + new String(e.getData()) + " " + ex.getMessage());
            }
            if (customMsgBaseBean == null) {
                DemoLog.e(getTag(), "No Custom Data: " + new String(e.getData()));
                return;
            }
            if (customMsgStringBean == null) {
                DemoLog.e(getTag(), "No CustomMsg Data: " + new String(e.getData()));
                return;
            }

            DemoLog.e(getTag(), "getMsg_type: " + customMsgBaseBean.getMsg_type() + "--- second = " + customMsgBaseBean.getMsg_type_desc());
            if (customMsgBaseBean.getMsg_type() == 1000) {
                switch (customMsgBaseBean.getMsg_type_desc()) {
                    // 服务即将开始
                    case 1004: {
                        // Desc 1004 cards post refuse as operation 0 and agree as operation 1
                        // through sendGameInviteOperation.
                        CustomMessageViews.addServiceSoonView(parent, messageDataBean, messageInfo, new CustomMessageViews.ServiceSoonCallback() {
                            @Override
                            public void onRefuse(MessageInfo info, String messageId) {
                                sendGameInviteOperation(0, info, messageId);
                            }

                            @Override
                            public void onAgree(MessageInfo info, String messageId) {
                                sendGameInviteOperation(1, info, messageId);
                            }
                        });
                        break;
                    }
                    case 1010: {
                        LongLogger.logLong("IM_ORDER_SURE_FINISH", new String(e.getData()));
                        // The top-level orderId wins. When it is empty, the extra message's
                        // orderId is used, and "" when there is no extra message.
                        String orderId = messageDataBean.getOrderId();
                        String extraOrderId = messageDataBean.getExtraMessage() != null ? messageDataBean.getExtraMessage().getOrderId() : "";
                        String finalOrderId = EmptyChecker.isEmpty(orderId) ? extraOrderId : orderId;
                        // Desc 1010 takes the consumer flag from the notice bar. Desc 2011 below
                        // always passes true and also stores the message in the messageInfo field.
                        CustomMessageViews.addOrderFinishView(parent, messageDataBean, chatLayout.getNoticeLayout().isConsumer(), context, finalOrderId, messageInfo);
                        break;
                    }
                    case 1026: {
                        // Only this branch null-checks messageDataBean; the order id falls back to
                        // "" without an extra message.
                        String orderId = messageDataBean != null && messageDataBean.getExtraMessage() != null
                                ? messageDataBean.getExtraMessage().getOrderId() : "";
                        CustomMessageViews.addNewReviewView(parent, messageDataBean, context, orderId);
                        break;
                    }
                    case 2011: {
                        LongLogger.logLong("IM_ORDER_SURE_FINISH", new String(e.getData()));
                        ChatLayoutHelper.this.messageInfo = messageInfo;
                        String orderId = messageDataBean.getOrderId();
                        String extraOrderId = messageDataBean.getExtraMessage() != null ? messageDataBean.getExtraMessage().getOrderId() : "";
                        String finalOrderId = EmptyChecker.isEmpty(orderId) ? extraOrderId : orderId;
                        CustomMessageViews.addOrderFinishView(parent, messageDataBean, true, context, finalOrderId, messageInfo);
                        break;
                    }
                    case 1021: {
                        // 游戏邀请
                        LongLogger.logLong(getTag(), "IM_MSG_GAME_INVITE Data: " + new String(e.getData()));
                        // The time is shown only when there is no gift message and the notice's
                        // order type is not 8. This user's own gift-game invites never show it.
                        boolean showTime = (messageDataBean.getExtraMessage() == null || TextUtils.isEmpty(messageDataBean.getExtraMessage().getGiftMessage())) && !(chatLayout.getNoticeLayout().getOrderType() == 8);
                        if (messageInfo.isSelf() && CustomStrUtils.isGiftGame(messageInfo.getCustomStr())) {
                            showTime = false;
                        }
                        CustomMessageViews.addGameInviteView(showTime, gameOrderTime, messageInfo.isSelf(),
                                parent, messageDataBean, messageInfo, new CustomMessageViews.GameInviteCallback() {
                                    @Override
                                    public void onRefuse(CustomMsgStringBean.MessageDataBean messageBean) {
                                        if (!enabled) {
                                            return;
                                        }
                                        // 手动发送拒绝
                                        replyGameInvite(messageBean, 0);
                                    }

                                    @Override
                                    public void onAccept(CustomMsgStringBean.MessageDataBean messageBean) {
                                        LogDispatcher.info("gameInviteOption", "onAcceptClick");
                                        if (!enabled) {
                                            return;
                                        }
                                        // 手动发送同意
                                        replyGameInvite(messageBean, 1);
                                    }
                                });
                        break;
                    }
                    case 2014: {
                        CustomMessageViews.addOrderAgainView(parent, messageDataBean, new CustomMessageViews.MessageClickListener() {
                            @Override
                            public void onClick(CustomMsgStringBean.MessageDataBean messageBean, MessageInfo info) {
                                // The reorder card reopens booking through openGameWaitPay, which
                                // finishes this screen.
                                openGameWaitPay();
                            }
                        });
                        break;
                    }
                    case 2016: {
                        CustomMessageViews.addChatLockView(parent, new CustomMessageViews.MessageClickListener() {
                            @Override
                            public void onClick(CustomMsgStringBean.MessageDataBean messageBean, MessageInfo info) {
                                initTitleBarPlaceholder();
                            }
                        });
                        break;
                    }
                    case 1022:
                    case 1023:
                    case 1024:
                    case 2013:
                    case 2015:
                    case 2020: {
                        // All these descs share addOrderTipsView and pass the desc through, so the
                        // tips view chooses the wording.
                        CustomMessageViews.addOrderTipsView(messageInfo.isSelf(), parent, customMsgBaseBean.getMsg_type_desc(),
                                messageInfo, messageDataBean);
                        break;
                    }
                    default:
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(), messageDataBean,
                                new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                        break;
                }
            } else if (customMsgBaseBean.getMsg_type() == 1) {
                // Under msg_type 1, only descs 510, 122, 1123, 125 and 126 draw anything.
                if (customMsgBaseBean.getMsg_type_desc() == 510) {
                    CustomMessageViews.addUrlTextView(messageInfo.isSelf(), parent, customMsgStringBean.getMsg_data());
                } else if (customMsgBaseBean.getMsg_type_desc() == 122) {
                    CustomMessageViews.addSubDarenGiftView(messageInfo.isSelf(), parent, messageDataBean);
                } else if (customMsgBaseBean.getMsg_type_desc() == 1123) {
                    CustomMessageViews.addSubDarenRedView(messageInfo.isSelf(), parent, messageDataBean);
                } else if (customMsgBaseBean.getMsg_type_desc() == 125) {
                    CustomMessageViews.addSubMengRedView(messageInfo.isSelf(), parent, messageDataBean);
                } else if (customMsgBaseBean.getMsg_type_desc() == 126) {
                    // Each level card refreshes the title's level first. Its voice and video
                    // buttons go through the permission checks with apply type 3.
                    refreshTitleBarLevel();
                    CustomMessageViews.addIntimacyView(messageInfo.isSelf(), parent, messageDataBean, (isVoice, type) -> {
                        if (isVoice) {
                            checkVoiceCallPermission(3);
                        } else {
                            checkVideoCallPermission(3);
                        }
                    });
                }
            } else if (customMsgBaseBean.getMsg_type() == 2) {
                switch (customMsgBaseBean.getMsg_type_desc()) {
                    case 1:
                    case 3: {
                        // 礼物消息
                        DemoLog.e(getTag(), "IM_MSG_GIFT_CHAT Data: " + new String(e.getData()));
                        // Gift cards use the base bean's text. Tapping one can start a gift game
                        // through sendGiftGameInvite.
                        String content = customMsgBaseBean.getText();
                        CustomMessageViews.addGiftView(content, messageInfo.isSelf(), parent, messageDataBean,
                                (data, info) -> sendGiftGameInvite(data, info));
                        break;
                    }
                    case 11: {
                        LongLogger.logLong("IM_MSG_GIFT_RECEIPT_CHAT", "data = " + new String(e.getData()));
                        CustomMessageViews.addGiftLockView(parent, messageDataBean);
                        break;
                    }
                    case 13:
                    case 24: {
                        CustomMessageViews.addOrderTipsView(messageInfo.isSelf(), parent, customMsgBaseBean.getMsg_type_desc(),
                                messageInfo, messageDataBean);
                        break;
                    }
                    case 2018: {
                        CustomMessageViews.addGiftLockView(parent, messageDataBean);
                        break;
                    }
                    default:
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(),
                                messageDataBean, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                        break;
                }

            } else if (customMsgBaseBean.getMsg_type() == 3) {
                // 红包
                switch (customMsgBaseBean.getMsg_type_desc()) {
                    // Both red-packet types claim through the server. On an ok reply they mark the
                    // packet as taken in the custom string, save it to the repository of the
                    // message's sender, and post a list refresh. Farm packets (31) claim by sender
                    // and red_id; type 32 sends the whole data bean.
                    case 31: {
                        LongLogger.logLong("TX_MSG_FARM_RED", "data = " + new String(e.getData()));
                        CustomMessageViews.addRedPacketDetailView(parent, messageInfo, messageDataBean, new CustomMessageViews.MessageClickListener() {
                            @Override
                            public void onClick(CustomMsgStringBean.MessageDataBean messageBean, MessageInfo info) {
                                httpService.receiveFarmRedMsg(messageInfo.getFromUser(), "" + messageBean.getRed_id(), new RequestCallback() {
                                    @Override
                                    public void httpFail(String msg, int code) {
                                        ToastUtil.toastLongMessage(msg);
                                    }

                                    @Override
                                    public void httpSuccess(String json, int code) {
                                        BaseResponse javaCommonBean = JsonUtils.parseString(json, BaseResponse.class);
                                        if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus())) {
                                            info.setCustomStr(CustomStrUtils.setRedPacketGet(info.getCustomStr(), true));
                                            ChatMsgRepository.getInstance(info.getFromUser()).updateMessageInfo(info);
                                            EventBus.getDefault().post(new UpdateMessageListEventBus());
                                        } else {
                                            ToastUtil.toastLongMessage(javaCommonBean == null ? "领取失败" : javaCommonBean.getMsg());
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    }
                    case 32: {
                        LongLogger.logLong("IM_MSG_RED_PACKET_MSG", "data = " + new String(e.getData()));
                        CustomMessageViews.addRedPacketView(parent, messageInfo, messageDataBean, new CustomMessageViews.MessageClickListener() {
                            @Override
                            public void onClick(CustomMsgStringBean.MessageDataBean messageBean, MessageInfo info) {
                                httpService.receiveGiftMsg(messageBean, new RequestCallback() {
                                    @Override
                                    public void httpFail(String msg, int code) {
                                        ToastUtil.toastLongMessage(msg);
                                    }

                                    @Override
                                    public void httpSuccess(String json, int code) {
                                        BaseResponse javaCommonBean = JsonUtils.parseString(json, BaseResponse.class);
                                        if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus())) {
                                            info.setCustomStr(CustomStrUtils.setRedPacketGet(info.getCustomStr(), true));
                                            ChatMsgRepository.getInstance(info.getFromUser()).updateMessageInfo(info);
                                            EventBus.getDefault().post(new UpdateMessageListEventBus());
                                        } else {
                                            ToastUtil.toastLongMessage(javaCommonBean == null ? "领取失败" : javaCommonBean.getMsg());
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    }
                    default:
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(),
                                messageDataBean, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                        break;
                }
            } else if (customMsgBaseBean.getMsg_type() == 4) {
                // 解锁聊天
                switch (customMsgBaseBean.getMsg_type_desc()) {
                    // Desc 1 draws the unlock view with true and desc 2 with false. Other descs
                    // fall back to the order-state view.
                    case 1: {
                        CustomMessageViews.addUnlockSuccessView(parent, true);
                        break;
                    }
                    case 2: {
                        CustomMessageViews.addUnlockSuccessView(parent, false);
                        break;
                    }
                    default:
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(),
                                messageDataBean, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                        break;
                }
            } else if (customMsgBaseBean.getMsg_type() == 8) {
                switch (customMsgBaseBean.getMsg_type_desc()) {
                    case 41: {
                        CustomMessageViews.addOrderTipsView(messageInfo.isSelf(), parent, customMsgBaseBean.getMsg_type_desc(), messageInfo, messageDataBean);
                        break;
                    }
                    case 120: {
                        // Gold messages are drawn only when msg_data is non-empty; an empty one
                        // leaves the row blank.
                        if (!TextUtils.isEmpty(customMsgStringBean.getMsg_data())) {
                            CustomMessageViews.addGoldMessageView(messageInfo.isSelf(), parent, customMsgStringBean.getMsg_data());
                        }
                        break;
                    }
                    case 80: {
                        CustomMessageViews.addRedPacketTipView(parent);
                        break;
                    }
                    case 81: {
                        // The URL message tap opens the cashout screen with type_income 1. The
                        // provider's order notice uses 2.
                        CustomMessageViews.addUrlMessageView(messageInfo.isSelf(), parent, customMsgStringBean.getMsg_data(), (data, info) -> {
                            Intent intent = new Intent(context, CashActivity.class);
                            intent.putExtra("type_income", 1);
                            context.startActivity(intent);
                        });
                        break;
                    }
                    default:
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(),
                                messageDataBean, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                        break;
                }
            } else if (customMsgBaseBean.getMsg_type() == 10000) {
                switch (customMsgBaseBean.getMsg_type_desc()) {
                    case 2019:
                    case 2022:
                    case 2023:
                    case 2024: {
                        // These are the flow codes that initTitleBar passes to addOrUpdateFlow,
                        // plus 2019. They are always drawn as self, whatever the sender.
                        CustomMessageViews.addOrderTipsView(true, parent, customMsgBaseBean.getMsg_type_desc(), messageInfo, messageDataBean);
                        break;
                    }
                    default:
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(), messageDataBean,
                                new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                        break;
                }
            } else if (customMsgBaseBean.getMsg_type() != 40) {
                if (customMsgBaseBean.getMsg_type() == 9) {
                    if (customMsgBaseBean.getMsg_type_desc() == 571) {
                        MsgTeamInviteUserBean inviteUserBean = JsonUtils.parseString(customMsgStringBean.getMsg_data(), MsgTeamInviteUserBean.class);
                        CustomMessageViews.addTeamInviteView(parent, inviteUserBean,
                                (data, info) -> PageNavigator.openTeamPage(context, inviteUserBean.getTeam_id()));
                    } else if (customMsgBaseBean.getMsg_type_desc() == 905) {
                        Log.e("====", customMsgStringBean.getMsg_data());
                        PKInviteBean pkInviteBean = JsonUtils.parseString(customMsgStringBean.getMsg_data(), PKInviteBean.class);
                        if (pkInviteBean != null) {
                            CustomMsgStringBean stringBean = customMsgStringBean;
                            // Refuse works only on received invites and runs through
                            // ActionThrottle.runDelayed. Accept on this user's own invite goes
                            // straight to the PK room. A received one goes through
                            // handleInviteClick with the string bean's desc, here 905.
                            CustomMessageViews.addPkInviteView(parent, messageInfo.isSelf(), pkInviteBean, (data, info) -> {
                                if (!messageInfo.isSelf()) {
                                    ActionThrottle.runDelayed(() -> PageNavigator.rejectPkInvite(pkInviteBean));
                                }
                            }, (data, info) -> ActionThrottle.runDelayed(() -> {
                                // 显示为我的的是主动邀请
                                if (messageInfo.isSelf()) {
                                    PageNavigator.acceptPkInvite(ActivityStackManager.getInstance().getTopActivity(), pkInviteBean);
                                    return;
                                }
                                handleInviteClick(stringBean.getMsg_type_desc(), pkInviteBean);
                            }));
                        }
                    } else if (customMsgBaseBean.getMsg_type_desc() == 907) {
                        CustomMessageViews.addOrderTipsView(messageInfo.isSelf(), parent, customMsgBaseBean.getMsg_type_desc(), messageInfo, messageDataBean);
                    } else {
                        CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(), messageDataBean,
                                new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                    }
                } else {
                    CustomMessageViews.addOrderStateView(parent, customMsgBaseBean.getMsg_type_desc(), messageDataBean,
                            new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            }
        }
    }

    /**
     * Input panel with two buttons. Each toasts and, when a chat layout is attached, sends a
     * TestCustomMessageBean as a custom message.
     */
    public static class CustomInputFragment extends BaseInputFragment {
        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            ((Button) view.findViewById(R.id.test_send_message_btn1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    if (CustomInputFragment.this.getChatLayout() != null) {
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(new TestCustomMessageBean()));
                        CustomInputFragment.this.getChatLayout().sendMessage(info, false);
                    }
                }
            });
            ((Button) view.findViewById(R.id.test_send_message_btn2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    if (CustomInputFragment.this.getChatLayout() != null) {
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(new TestCustomMessageBean()));
                        CustomInputFragment.this.getChatLayout().sendMessage(info, false);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Binds one tier row: name, threshold and unlock text. Rows at position 3 and later grey the
     * unlock text. Even positions use item1 and odd ones white, and mengbi 1 overrides both with
     * item2. Example: row 3 of the short table is grey, odd, and then gets item2.
     */
    public class RecyclerAdapter extends BaseQuickAdapter<QingmiduBean, BaseViewHolder> {
        public RecyclerAdapter() {
            super(R.layout.alert_dialog_xindong_reiv_layout);
        }

        @Override
        public void convert(BaseViewHolder holder, QingmiduBean bean) {
            RelativeLayout mainLayout = (RelativeLayout) holder.getView(R.id.alert_linear_recy_main);
            TextView nameText = (TextView) holder.getView(R.id.alert_linear_recy_name);
            TextView qingmiduText = (TextView) holder.getView(R.id.alert_linear_recy_qingmidu);
            TextView unlockText = (TextView) holder.getView(R.id.alert_linear_recy_unlock);
            nameText.setText(bean.getName());
            qingmiduText.setText(bean.getQingmidu());
            unlockText.setText(bean.getUnlock());
            if (holder.getAdapterPosition() >= 3) {
                unlockText.setTextColor(Color.parseColor("#9F9F9F"));
            } else {
                unlockText.setTextColor(Color.parseColor("#000000"));
            }
            if (holder.getAdapterPosition() % 2 == 0) {
                mainLayout.setBackgroundResource(R.drawable.bg_alert_recy_item1);
            } else {
                mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            if (bean.getMengbi() == 1) {
                mainLayout.setBackgroundResource(R.drawable.bg_alert_recy_item2);
            }
        }
    }

    /** The custom message whose order is being rated (set when its evaluate button is tapped). */
    public static MessageInfo getPendingMessage(ChatLayoutHelper helper) {
        // Returns the last desc-2011 card that onDraw drew, or null if none has been drawn.
        return helper.messageInfo;
    }

    /**
     * These static accessors return the given helper's fields, for code that holds a helper
     * reference rather than being inside the class.
     */
    public static boolean isFriend(ChatLayoutHelper helper) {
        return helper.isFriend;
    }

    public static Context getContext(ChatLayoutHelper helper) {
        return helper.context;
    }

    public static ChatLayout getChatLayout(ChatLayoutHelper helper) {
        return helper.chatLayout;
    }

    public static HttpOrderService getOrderHttpService(ChatLayoutHelper helper) {
        return helper.orderHttpService;
    }
}
