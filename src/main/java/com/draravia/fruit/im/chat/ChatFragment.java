/*
 * Drives one chat screen. In every onResume it reads ChatInfo from its arguments, configures the
 * ChatLayout (hidden panels, title bar, avatar and long-press handlers) and replaces the
 * ChatLayoutHelper with a new one bound to that layout. It registers once on the default EventBus
 * and reacts to posted events: order notices reload order data, lock, illegal-content and retry
 * events send or resend messages, and gift events play a Lottie animation. Most handlers do
 * nothing unless the fragment is resumed. onDestroy unregisters, stops the helper's countdowns and
 * exits the chat.
 */
package com.draravia.fruit.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.fruit.activity.ChatSettingActivity;
import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.eventbus.OrderUpdateNoticeEventBus;
import com.draravia.fruit.eventbus.ShowGiftEventBus;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.flutter.MineHomePageAct;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.bean.ChatLockBean;
import com.tencent.qcloud.tim.uikit.bean.MessageRetryEventBus;
import com.tencent.qcloud.tim.uikit.bean.MsgIllegalEventBus;
import com.tencent.qcloud.tim.uikit.bean.msg_analysis.GoCallBean;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.ui.stack.ActivityStackManager;
import app.util.EmptyChecker;
import app.util.SpUtils;
import app.log.LongLogger;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.account.GiftAnimLoader;
import app.account.UiHelper;
import app.live.player.ResultCallback;
import app.floating.PageNavigator;
import app.floating.UserSession;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class ChatFragment extends BaseFragment {

    public ChatInfo chatInfo;
    public ChatLayout chatLayout;
    public TitleBarLayout titleBar;
    public ChatLayoutHelper layoutHelper;

    public LottieAnimationView lottieView;


    public View rootView;
    /**
     * Index of the next message to inspect during a retry pass; sendMessagesFrom advances it and
     * sets it back to 0 after each successful resend.
     */
    public int msgIndex = 0;
    /**
     * True while a retry pass is running, so a second MessageRetryEventBus does not start an
     * overlapping pass.
     */
    private boolean resending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

    /**
     * Called from every onResume, so repeated calls must be harmless: EventBus registration is
     * guarded and the listeners are simply set again.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        chatLayout = rootView.findViewById(R.id.chat_layout);
        lottieView = rootView.findViewById(R.id.lottieAnimationView);
        chatLayout.getMessageLayout().setInKing(false);
        chatLayout.getMessageLayout().setInLive(false);

        chatLayout.setPetFrameLayoutVisibility(false);
        chatLayout.setListLlVisibility(false);
        chatLayout.getNoticeLayout().setShowView(false);

        // chatInfo is set by onResume just before this runs, and the layout needs it before
        // initDefault.
        chatLayout.setChatInfo(chatInfo);
        CustomMsgConfig.mFromNearby = chatInfo.isNearBy();

        // 初始化聊天面板
        chatLayout.initDefault();
        titleBar = chatLayout.getTitleBar();
        titleBar.setOnLeftClickListener(v -> getActivity().finish());
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The right title button gets a listener only for one-to-one (C2C) conversations and opens
        // settings with the ChatInfo under "content".
        if (chatInfo.getType() == TIMConversationType.C2C) {
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("content", chatInfo);
                    UiHelper.startActivityWithAnim(getActivity(), ChatSettingActivity.class, bundle);
                }
            });
        }
        if (chatInfo.isDialogShow()) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {


            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                String serviceUid = "";
                if (UserSession.getDictRes() != null && UserSession.getDictRes().getFruitConfig() != null) {
                    serviceUid = UserSession.getDictRes().getFruitConfig().getCustomerServiceUid();
                }
                if (messageInfo == null || messageInfo.getFromUser().equals(serviceUid)) {
                    return;
                }

                // Reads the stored match-service id, defaulting to "X" when none is saved; chats
                // with that id open no profile.
                String matchServiceUid = (String) SpUtils.get(ActivityStackManager.getInstance().getTopActivity(), "Game_match_service", "X");

                if (chatInfo.getId().equals(matchServiceUid)) {
                    return;
                }

                if (UserSession.getUidString().equals(messageInfo.getFromUser())) {
                    Intent intent = new Intent();
                    intent.setClass(YddApp.getYddApp(), MineHomePageAct.class);
                    UiHelper.startActivityWithAnim(requireActivity(), intent);
                } else if (chatLayout.getMessageLayout().getInKing()) {
                    //语聊房 点击头像 跳回去
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LantaRenActivity.class);
                    startActivity(intent);
                } else if (chatLayout.getMessageLayout().getInLive()) {
                    PageNavigator.checkLiveState(getActivity(), messageInfo.getFromUser(), (ResultCallback) null);
                } else {
                    ChatFragment.this.startOtherHomePage(messageInfo.getFromUser());
                }
            }
        });
        // layoutHelper is null on the first pass, because onResume creates it only after initView
        // returns.
        chatLayout.getMessageLayout().setOnSymbolClickListener(() -> {
            if (layoutHelper != null) {
                layoutHelper.initTitleBarPlaceholder();
            }
        });

        // 单聊充值弹窗
        chatLayout.setShowAloneMoeCoinPayDialog(() -> {
            RechargeMengDialog.Companion.showDialog(getActivity(), 1);
        });
    }

    @Override
    public void onDestroy() {
        // Cleanup is null-guarded because onResume may return early without ever running initView
        // or creating a helper.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (layoutHelper != null) {
            layoutHelper.stopCountdowns();
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    @Subscribe
    public void onEvent(UpdateNoticeEventBus event) {
        // An empty order id on the layout's ChatInfo means no specific order, so the detail lookup
        // is used; otherwise the order is loaded by its id.
        if (!isResumed()) {
            return;
        }
        if (EmptyChecker.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            layoutHelper.loadGameOrderDetail(chatLayout);
        } else {
            layoutHelper.loadGameOrderById(chatLayout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
        layoutHelper.dismissDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // Arguments are read again on each resume. A missing ChatInfo returns before any view or
        // helper setup.
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            return;
        }
        // Static fields on UikitHttp record the current peer for code outside this fragment.
        UikitHttp.chatPartnerUid = chatInfo.getId();
        UikitHttp.cachedPeerId = chatInfo.getChatName();
        initView();
        // The previous helper's countdowns are stopped before it is replaced, so timers from an
        // earlier resume do not keep running.
        if (layoutHelper != null) {
            layoutHelper.stopCountdowns();
        }
        layoutHelper = new ChatLayoutHelper(getActivity());
        layoutHelper.bindChatLayout(chatLayout);
    }

    private void startOtherHomePage(String userId) {
        Intent intent = new Intent();
        intent.setClass(YddApp.getYddApp(), OthersHomePageActivity.class);
        intent.putExtra("userId", userId);
        UiHelper.startActivityWithAnim(requireActivity(), intent);
    }

    /**
     * 订单更新通知，刷新当前会话的订单状态
     */
    @Subscribe
    public void onEvent(OrderUpdateNoticeEventBus event) {
        if (!isResumed()) {
            return;
        }
        // Marks the chat activity active and resets the helper's order count to 0 before
        // reloading.
        ChatActivity.isActive = true;
        layoutHelper.setOrderCount(0);

        String orderId = event.getOrderId();
        String uid = event.getUid();
        // The new order id is stored on the layout's ChatInfo only when the event's uid is this
        // chat's peer. The branch below tests the event's own orderId, not the stored one.
        if (chatInfo.getId().equals(uid)) {
            chatLayout.getChatInfo().setOrderId(orderId);
        }

        if (EmptyChecker.isEmpty(orderId)) {
            layoutHelper.loadGameOrderDetail(chatLayout);
        } else {
            layoutHelper.loadGameOrderById(chatLayout);
        }
    }

    @Subscribe
    public void onEvent(GoCallBean vo) {
        // Handled without an isResumed check, so a call request goes to the helper even while
        // paused.
        layoutHelper.requestCall(vo.getMediaType());
    }

    @Subscribe
    public void onEvent(ChatLockBean bean) {
        if (!isResumed()) {
            return;
        }
        layoutHelper.sendGiftUnlockMessage(chatLayout);
    }

    @Subscribe
    public void onEvent(MsgIllegalEventBus bean) {
        // Also unguarded by isResumed; it adds a local tips message telling the user the send
        // failed because of illegal content.
        layoutHelper.sendTipsMessage(chatLayout, "消息发送失败！您发送的内容涉及违规内容！");
    }

    @Subscribe
    public void onEvent(MessageRetryEventBus messageRetryEventBus) {
        if (!isResumed()) {
            return;
        }
        // A retry pass starts from index 0 of the current data list, unless an earlier pass is
        // still running.
        List<MessageInfo> toSendMessages = chatLayout.getDataList();
        if (toSendMessages != null && !resending) {
            resending = true;
            msgIndex = 0;
            sendMessagesFrom(toSendMessages);
        }
    }

    @Subscribe
    public void onEvent(UpdateMessageListEventBus event) {
        if (!isResumed()) {
            return;
        }
        chatLayout.synchronizeMsgData();
    }

    @Subscribe
    public void onEvent(GiftAnimEventBus event) {
        if (!isResumed()) {
            return;
        }
        LongLogger.logLong("GiftAnimEventBus", "giftId = " + event.getGiftId());
        if (chatLayout.getChatInfo().getId().equals(event.getFromUid())) {
            GiftAnimLoader.getInstance().playAnim(lottieView, event.getGiftId(), event.getGiftAnim());
        }
    }

    /**
     * 顺序发送原本为失败的消息
     * 处理了发送结果为"失败"的消息，原样重发后，有可能成功，再发下一条
     */
    private void sendMessagesFrom(final List<MessageInfo> messages) {
        int size = messages.size();
        if (msgIndex >= size) {
            resending = false;
            return;
        }
        MessageInfo message = messages.get(msgIndex++);
        String customStr = message.getCustomStr();
        if (CustomStrUtils.isMsgFail(customStr)) {
            chatLayout.sendMessage(message, true, new AbsChatLayout.OnChatCallback() {
                @Override
                public void onSuccess() {
                    // Restarting from 0 after a success rescans the whole list, and the pass ends
                    // only when a scan reaches the end.
                    msgIndex = 0;
                    sendMessagesFrom(messages);
                }

                @Override
                public void onFail() {
                    sendMessagesFrom(messages);
                }
            });
        } else {
            sendMessagesFrom(messages);
        }
    }


    @Subscribe
    public void onEvent(ShowGiftEventBus myTown) {
        if (!isResumed()) {
            return;
        }
        layoutHelper.showGiftSelect();
    }

    @Subscribe
    public void onEvent(MainUserInfoEventBus myTown) {
        // Runs even while paused and only needs a helper to exist.
        if (layoutHelper != null) {
            layoutHelper.refreshPhone();
        }
    }

    /**
     * This is the only handler pinned to the main thread; the other handlers use EventBus's
     * default POSTING mode and run on the thread that posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonObjectEvenBus evenBus) {
        if (evenBus.getEvenBusEnum() == CommonEvenBusEnum.Common_Chat_UpdateNum) {
            if (layoutHelper != null) {
                layoutHelper.showNoReadingCount();
            }
        } else if (evenBus.getEvenBusEnum() == CommonEvenBusEnum.Common_Voice_Loading) {
            if (layoutHelper != null) {
                layoutHelper.dismissDialogs();
            }
        } else if (evenBus.getEvenBusEnum() == CommonEvenBusEnum.Common_Chat_SubStopRed) {
            if (layoutHelper != null) {
                layoutHelper.showFemaleTips();
            }
        }
    }

}
