/*
 * A chat screen for game chats, set up on every resume from the "chatInfo" argument. It registers
 * on the default EventBus, configures the ChatLayout with the tools panel disabled and the list
 * area hidden, and binds a ChatLayoutHelper that is disabled before binding. Bus events then start
 * calls, send unlock and tip messages, play gift animations, sync messages and resend failed
 * messages through a scan that shares currentIndex and resending with its send callbacks. Avatar
 * taps are ignored when chatInfo.isNoCloseView is set. On destroy, the shared ChatMsgRepository is
 * released if it still holds this chat.
 */
package com.draravia.fruit.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.eventbus.OrderUpdateNoticeEventBus;
import com.draravia.fruit.eventbus.ShowGiftEventBus;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.flutter.MineHomePageAct;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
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
import com.tencent.qcloud.tim.uikit.restructure.chat.ChatMsgRepository;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.log.LongLogger;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.account.UiHelper;
import app.account.GiftAnimLoader;
import app.floating.UserSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//游戏聊天界面
public class GameChatFragment extends BaseFragment {

    /**
     * Set by onCreateView and used by initView, so views are looked up only after the fragment's
     * view exists.
     */
    public View rootView;
    public ChatLayout chatLayout;
    public LottieAnimationView lottieAnimationView;
    public ChatInfo chatInfo;
    /**
     * Null until a resume finds a non-null chatInfo; it is replaced with a new instance on each
     * later resume.
     */
    public ChatLayoutHelper chatLayoutHelper;
    /**
     * Index of the next list item the resend scan will examine.
     */
    public int currentIndex = 0;
    /**
     * True while a resend scan is in progress; it is cleared only when the scan reaches the end of
     * the list.
     */
    private boolean resending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

    /**
     * Called on every onResume. The isRegistered guard is needed because greenrobot EventBus
     * throws on a second registration of the same subscriber.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // LoadMode is a static field on TitleBarLayout, so setting it to 1 affects every title bar
        // that reads it afterwards.
        TitleBarLayout.LoadMode = 1;
        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.getMessageLayout().setInKing(false);
        chatLayout.getMessageLayout().setInLive(false);
        // The input tools panel is disabled and the list area hidden for this screen.
        chatLayout.getInputLayout().disableToolsPanel(true);
        chatLayout.setPetFrameLayoutVisibility(false);
        chatLayout.setListLlVisibility(false);

        //设置通知栏不显示
        chatLayout.getNoticeLayout().setShowView(false);
        chatLayout.setChatInfo(chatInfo);
        chatLayout.onFinishClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button only posts Common_Chat_Cancel_Notice; any closing is left to
                // the subscribers of that event.
                EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Chat_Cancel_Notice));
            }
        });
        lottieAnimationView = rootView.findViewById(R.id.lottieAnimationView);
        // 初始化聊天面板
        chatLayout.initDefault();
        //对方是否来自附近的人
        CustomMsgConfig.mFromNearby = chatInfo.isNearBy();
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The position is lowered by one before the menu is shown; a long press at
                // position 3 shows the menu for index 2.
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }


            @Override
            public void onUserIconClick(View view, int position, MessageInfo info) {
                //不关闭聊天界面
                if (chatInfo.isNoCloseView) {
                    // When isNoCloseView is set, avatar taps never open a home page.
                    return;
                }
                //获取客服id
                String CustomerServiceUid = "";
                if (UserSession.getDictRes() != null && UserSession.getDictRes().getFruitConfig() != null) {
                    CustomerServiceUid = UserSession.getDictRes().getFruitConfig().getCustomerServiceUid();
                }
                //点击头像
                if (info != null && !info.getFromUser().equals(CustomerServiceUid)) {
                    Intent intent = new Intent();

                    //发送方id
                    if (UserSession.getUidString().equals(info.getFromUser())) {
                        //跳转自己的主页
                        intent.setClass(YddApp.getAppContext(), MineHomePageAct.class);
                    } else {
                        // Only pages for other users carry the sender id as the "userId" extra.
                        intent.setClass(YddApp.getAppContext(), OthersHomePageActivity.class);
                        intent.putExtra("userId", info.getFromUser());
                    }
                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached by the time of the tap.
                    UiHelper.startActivityWithAnim(requireActivity(), intent);
                }
            }
        });
        chatLayout.getMessageLayout().setOnSymbolClickListener(() -> {
            if (chatLayoutHelper != null) {
                chatLayoutHelper.initTitleBarPlaceholder();
            }
        });
        // Opens the coin recharge dialog with argument 1.
        chatLayout.setShowAloneMoeCoinPayDialog(() -> {
            //显示萌币支付弹窗
            RechargeMengDialog.Companion.showDialog(getActivity(), 1);
        });
    }

    @Override
    public void onDestroy() {
        // The shared message repository is released before the rest of teardown, only while it
        // still holds this chat. getInstance may return null, so it is checked first.
        ChatMsgRepository chatMsgRepository = ChatMsgRepository.getInstance();
        if (chatMsgRepository != null && chatInfo != null && ChatMsgRepository.isCurrentChat(chatInfo.getId())) {
            chatMsgRepository.releaseData();
        }
        super.onDestroy();
        // Teardown of the helper and layout is guarded because onResume may never have created
        // them.
        EventBus.getDefault().unregister(this);
        if (chatLayoutHelper != null) {
            chatLayoutHelper.stopCountdowns();
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    //发起通话
    @Subscribe
    public void onEvent(GoCallBean callBean) {
        chatLayoutHelper.requestCall(callBean.getMediaType());
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止声音播放
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the conversation. If it is null, the method returns with nothing
        // configured and no event registration.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (chatInfo == null) {
            return;
        }
        initView();
        chatLayoutHelper = new ChatLayoutHelper(getActivity());
        // setEnabled(false) is called before bindChatLayout, so the helper is already disabled
        // when it binds.
        chatLayoutHelper.setEnabled(false);
        chatLayoutHelper.bindChatLayout(chatLayout);
    }

    //用户信息更新
    @Subscribe
    public void onEvent(MainUserInfoEventBus infoEventBus) {
        if (chatLayoutHelper != null) {
            chatLayoutHelper.refreshPhone();
        }
    }


    //聊天解锁
    @Subscribe
    public void onEvent(ChatLockBean messageInfo) {
        chatLayoutHelper.sendGiftUnlockMessage(chatLayout);
    }

    //消息发送失败提示
    @Subscribe
    public void onEvent(MsgIllegalEventBus chatInfo) {
        // Shows a fixed tip in the chat saying the message failed to send because of violating
        // content.
        chatLayoutHelper.sendTipsMessage(chatLayout, "消息发送失败！您发送的内容涉及违规内容！");
    }

    //消息发送重试
    @Subscribe
    public void onEvent(MessageRetryEventBus retryEventBus) {
        // Retry events received while not resumed are dropped.
        if (!isResumed()) {
            return;
        }
        //聊天记录发送失败重试
        if (chatLayout.getDataList() != null) {
            // Each retry event restarts from the first message, unless an earlier scan is still
            // running.
            if (resending) {
                return;
            }
            resending = true;
            currentIndex = 0;
            resendFailedMessages(chatLayout.getDataList());
        }
    }

    //同步消息刷新
    @Subscribe
    public void onEvent(UpdateMessageListEventBus refresh) {
        // Asks the layout to re-synchronize its message data.
        chatLayout.synchronizeMsgData();
    }

    @Subscribe
    public void onEvent(OrderUpdateNoticeEventBus orderUpdateNoticeEventBus) {
    }

    @Subscribe
    public void onEvent(UpdateNoticeEventBus updateNoticeEventBus) {

    }

    //播放礼物动画
    @Subscribe
    public void onEvent(GiftAnimEventBus giftAnimation) {
        // Gift animations play only while resumed and only for gifts sent by this chat's peer.
        if (!isResumed()) {
            return;
        }
        LongLogger.logLong("GiftAnimEventBus", "giftId = " + giftAnimation.getGiftId());
        if (chatLayout.getChatInfo().getId().equals(giftAnimation.getFromUid())) {
            GiftAnimLoader.getInstance().playAnim(lottieAnimationView, giftAnimation.getGiftId(), giftAnimation.getGiftAnim());
        }
    }

    @Subscribe
    public void onEvent(ShowGiftEventBus giftAnimation) {
        if (!isResumed()) {
            return;
        }
        //展示礼物选择弹窗
        chatLayoutHelper.showGiftSelect();
    }

    //按顺序重发失败的消息
    private void resendFailedMessages(List<MessageInfo> dataList) {
        if (currentIndex >= dataList.size()) {
            resending = false;
            return;
        }
        // The post-increment means the callbacks continue after this item, not at it.
        MessageInfo item = dataList.get(currentIndex++);
        if (CustomStrUtils.isMsgFail(item.getCustomStr())) {
            chatLayout.sendMessage(item, true, new AbsChatLayout.OnChatCallback() {
                @Override
                public void onSuccess() {
                    // A successful resend starts the scan over from the first message.
                    currentIndex = 0;
                    resendFailedMessages(dataList);
                }

                @Override
                public void onFail() {
                    // A failed resend continues with the next message.
                    resendFailedMessages(dataList);
                }
            });
        } else {
            resendFailedMessages(dataList);
        }
    }
}
