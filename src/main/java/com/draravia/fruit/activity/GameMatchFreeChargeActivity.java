/*
 * Runs the quick-match waiting screen: a 70-second countdown while a match is found, then both
 * players' avatars and nicknames, then FiveGameActivity for the matched order. Match data comes
 * from the intent, either as an order id whose partner is looked up through
 * UikitHttp.chatPartnerUid or as a message bean, or later from GameQuickStartEventBus and
 * GameAutoStartEventBus events, and each of these sources ends in showMatchInfo. showMatchInfo
 * sets finished, which ends the countdown. It then either starts the game after 3 s or, when the
 * sync flag was passed, waits up to 60 s for a matching GameAdEventBus. All delayed work runs on
 * timerHandler, which onDestroy clears before cancelling the match through GameMatchHelper and
 * unregistering from EventBus.
 */
package com.draravia.fruit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.eventbus.GameAdEventBus;
import com.draravia.fruit.eventbus.GameAutoStartEventBus;
import com.draravia.fruit.eventbus.GameQuickStartEventBus;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.account.GameMatchHelper;
import app.account.UiHelper;
import app.account.UserInfoHelper;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.util.ImageLoader;
import app.util.EmptyChecker;
import app.floating.UserSession;
import app.log2.LogDispatcher;

import java.io.Serializable;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快速匹配界面
 */
public class GameMatchFreeChargeActivity extends BaseActivity {
    public static final String TAG = GameMatchFreeChargeActivity.class.getSimpleName();
    public static final String ORDER_ID_KEY = "extra_order_id";

    public static final String BEAN_DATA_KEY = "extra_bean_data";

    public static final String WAIT_SYNC_KEY = "wait_synchronization";
    public ImageView avatarMe;
    public ImageView avatarGuest;
    public TextView nicknameMe;
    public TextView nicknameGuest;

    public ProgressBar progressBar;

    public View animationLayout;
    public View closeButton;

    public TextView timerText;
    /**
     * elapsedRealtime taken in init; the 70-second countdown measures from it.
     */
    public long startElapsed;

    /**
     * Set by showMatchInfo and onDestroy; once it is true the countdown runnable returns without
     * rescheduling itself, which ends its loop.
     */
    public boolean finished;

    public String orderId;

    /**
     * Raw BEAN_DATA_KEY extra; init acts on it only when it is a
     * CustomMsgStringBean.MessageDataBean and no order id was given.
     */
    public Serializable dataBean;
    public final int MSG_TICK = 101;

    /**
     * Wall-clock deadline for the sync wait, now plus 60 000 ms, set only in showMatchInfo when
     * waitSynchronization is true.
     */
    public long startTime;

    /**
     * Each message recomputes the whole seconds left before startTime and, while that is positive,
     * schedules the next message 1 s later and sets progress to 60 minus it; for example, 29 s
     * left gives progress 31. Once less than one second remains, it shows the opponent-timeout
     * toast and finishes.
     */
    public Handler timerHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int remainingSeconds = (int) ((startTime - System.currentTimeMillis()) / 1000);
            if (remainingSeconds > 0) {
                sendEmptyMessageDelayed(MSG_TICK, 1000);
                progressBar.setProgress(60 - remainingSeconds);
            } else {
                CustomToast.showToast(GameMatchFreeChargeActivity.this, "对方超时，未进入游戏");
                finish();
            }

        }
    };

    public ImageView avatarView;
    /**
     * Read from WAIT_SYNC_KEY and false by default; it decides whether showMatchInfo starts the
     * game after 3 s or waits for a matching GameAdEventBus, which is ignored while this is false.
     */
    public boolean waitSynchronization = false;

    @Override
    public void init() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDER_ID_KEY);
        waitSynchronization = intent.getBooleanExtra(WAIT_SYNC_KEY, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitleBarView.setVisibility(View.GONE);
        mLyRoot.setBackgroundColor(Color.parseColor("#FEBCBB"));
        avatarMe = findViewById(R.id.iv_avatar_me);
        avatarGuest = findViewById(R.id.iv_avatar_guest);
        avatarView = findViewById(com.mengyuan.android.R.id.iv_avatar);
        nicknameMe = findViewById(R.id.tv_nickname_me);
        nicknameGuest = findViewById(R.id.tv_nickname_guest);
        progressBar = findViewById(R.id.webView_loading_progress_bar);
        animationLayout = findViewById(R.id.ly_animation);
        timerText = findViewById(R.id.tv_timer);
        closeButton = findViewById(R.id.iv_game_match_close);
        ImageLoader.load(UserSession.getAvatarUrl(), this.avatarView,
                R.drawable.head_portrait,
                R.drawable.head_portrait);


        startElapsed = SystemClock.elapsedRealtime();

        // The first run is 1 s after init, then one run per second; at 12 500 ms elapsed the timer
        // shows "58s", and once 71 or more whole seconds have passed it toasts a timeout and
        // finishes.
        timerHandler.postDelayed(new Runnable() {
            private static final int TIMEOUT_SECONDS = 70;

            @Override
            public void run() {
                //这里用SystemClock可以防止用户将时间调后
                int elapsedSeconds = (int) (SystemClock.elapsedRealtime() - startElapsed) / 1000;
                if (finished) {
                    return;
                }
                if (elapsedSeconds > TIMEOUT_SECONDS) {
                    ToastUtils.showShort("匹配超时，请稍后重试！");
                    finish();
                } else {
                    timerText.setText(String.format(Locale.US, "%ds", TIMEOUT_SECONDS - elapsedSeconds));
                    timerHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        this.dataBean = intent.getSerializableExtra(BEAN_DATA_KEY);
        // An order id takes precedence over the bean, and the partner is looked up by
        // UikitHttp.chatPartnerUid, not by the order. With neither extra (launch, launchBare), the
        // screen waits for a quick-start or auto-start event.
        if (!EmptyChecker.isEmpty(orderId)) {
            fetchMatchInfo(orderId, UikitHttp.chatPartnerUid);
        } else if (dataBean != null) {
            if (dataBean instanceof CustomMsgStringBean.MessageDataBean) {
                CustomMsgStringBean.MessageDataBean messageDataBean = (CustomMsgStringBean.MessageDataBean) dataBean;
                showFromMessage(messageDataBean);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Setting finished and clearing every callback and message on timerHandler stops the
        // countdown, the tick loop and any pending 3-second game start before the match is
        // cancelled.
        finished = true;
        timerHandler.removeCallbacksAndMessages(null);
        GameMatchHelper.cancelMatch(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_game_match_free_charge;
    }

    @Subscribe
    public void onEvent(GameQuickStartEventBus data) {
        // Uses both users' data from the message, the same path as a MessageDataBean passed in the
        // intent.
        showFromMessage(data.getData());
    }

    /**
     * Pairs the current user from UserSession with the event's user, skipping the partner lookup.
     */
    @Subscribe
    public void onEvent(GameAutoStartEventBus data) {
        LogDispatcher.debug(TAG, String.format("OrderId:%s", data.getData().getOrderId()));
        showMatchInfo(UserSession.getAvatarUrl(), UserSession.getNickname(), data.getData().getUserHeadImage(), data.getData().getUserName(), data.getData().getOrderId());
    }

    /**
     * Sticky and on the main thread, so an event posted before init registered is still delivered.
     * When waitSynchronization is false it returns early and the event stays sticky; when it is
     * true, events for another order id are removed without any action.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GameAdEventBus data) {
        if (!waitSynchronization) {
            return;
        }
        // The game starts only if the ad finished and the event is under 60 s old. With time T,
        // handling at T+45 s starts the game 3 s later, while at T+61 s it reports that the
        // opponent left and finishes.
        if (orderId != null && orderId.equals(data.getOrderId())) {
            //如果游戏已超时，直接不启动游戏
            if (!(data.getAdFinish() && System.currentTimeMillis() < data.getTime() + 60 * 1000)) {
                timerHandler.post(() -> {
                    CustomToast.showToast(GameMatchFreeChargeActivity.this, "对方已退出了游戏");
                    finish();
                });
            } else {
                //延时3秒后启动游戏
                timerHandler.postDelayed(() -> {
                    FiveGameActivity.start(GameMatchFreeChargeActivity.this, orderId);
                    finish();
                }, 3000);
            }
        }
        EventBus.getDefault().removeStickyEvent(data);
    }

    @Override
    public void setListeners() {
        closeButton.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * launch and launchBare pass no extras, so orderId and the bean are null, sync is off and the
     * screen waits for a start event.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GameMatchFreeChargeActivity.class);
        context.startActivity(intent);
    }

    public static void launchBare(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GameMatchFreeChargeActivity.class);
        context.startActivity(intent);
    }

    public static void launchWithOrderId(Context context, String orderId) {
        Intent intent = new Intent(context, GameMatchFreeChargeActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        context.startActivity(intent);
    }

    //waitSynchronization 为 true 时，等待对方后再启动游戏
    public static void launchWithSync(Context context, String orderId, boolean waitSynchronization) {
        Intent intent = new Intent(context, GameMatchFreeChargeActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(WAIT_SYNC_KEY, waitSynchronization);
        context.startActivity(intent);
    }

    /**
     * Passes the bean so init can show both users at once, without a lookup.
     */
    public static void launchWithBean(Context context, CustomMsgStringBean.MessageDataBean dataBean) {
        Intent intent = new Intent(context, GameMatchFreeChargeActivity.class);
        intent.putExtra(BEAN_DATA_KEY, dataBean);
        context.startActivity(intent);
    }

    /**
     * Sets finished and hides the animation, timer and close button first, so the countdown stops
     * even when an empty order id then toasts and finishes. An empty guest nickname is replaced by
     * the fixed robot nickname.
     */
    private void showMatchInfo(String myAvatarUrl, String myNickname, String guestAvatarUrl, String guestNickname, String orderId) {
        finished = true;
        animationLayout.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("订单号不能为空！");
            finish();
            return;
        }
        UiHelper.setTextOrEmpty(nicknameMe, myNickname);
        UiHelper.setTextOrEmpty(nicknameGuest, TextUtils.isEmpty(guestNickname) ? "智能机器人" : guestNickname);
        ImageLoader.load(myAvatarUrl, avatarMe, R.drawable.head_portrait, R.drawable.head_portrait);
        ImageLoader.load(guestAvatarUrl, avatarGuest, R.drawable.head_portrait, R.drawable.head_portrait);
        // Without sync, the game starts 3 s after the names are shown. With sync, a 60-second
        // progress wait begins, ending either in a GameAdEventBus start or in the opponent-timeout
        // toast from timerHandler.
        if (!waitSynchronization) {
            timerHandler.postDelayed(() -> {
                FiveGameActivity.start(GameMatchFreeChargeActivity.this, orderId);
                finish();
            }, 3000);
        } else {
            startTime = System.currentTimeMillis() + 60 * 1000;
            progressBar.setVisibility(View.VISIBLE);

            timerHandler.sendEmptyMessage(MSG_TICK);
        }

    }

    private void showFromMessage(CustomMsgStringBean.MessageDataBean data) {
        LogDispatcher.debug(TAG, String.format("OrderId:%s", data.getExtraMessage().getOrderId()));
        showMatchInfo(data.getExtraMessage().getUserAvatar1(), data.getExtraMessage().getUserNickName1(), data.getExtraMessage().getUserAvatar2(), data.getExtraMessage().getUserNickName2(), data.getExtraMessage().getOrderId());
    }

    /**
     * A failed lookup still proceeds, with an empty avatar and nickname for the partner, so the
     * guest nickname falls back to the robot name. onFail reads the orderId field, which init
     * passed in as this argument.
     */
    private void fetchMatchInfo(String orderId, String chatPartnerUid) {

        UserInfoHelper.queryUserInfo(chatPartnerUid, new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess(String uid, String nickname, String avatar) {
                forwardMatchInfo(GameMatchFreeChargeActivity.this, UserSession.getAvatarUrl(), UserSession.getNickname(), avatar, nickname, orderId);
            }

            @Override
            public void onFail() {
                forwardMatchInfo(GameMatchFreeChargeActivity.this, UserSession.getAvatarUrl(), UserSession.getNickname(), "", "", GameMatchFreeChargeActivity.this.orderId);
            }
        });
    }

    /**
     * Static bridge that the lookup callbacks use to reach the private showMatchInfo.
     */
    public static void forwardMatchInfo(GameMatchFreeChargeActivity gameMatchFreeChargeActivity, String avatar, String nickname, String chatPartnerAvatar, String chatPartnerNickname, String orderId) {
        gameMatchFreeChargeActivity.showMatchInfo(avatar, nickname, chatPartnerAvatar, chatPartnerNickname, orderId);
    }
}
