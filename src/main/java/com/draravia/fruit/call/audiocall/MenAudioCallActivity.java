package com.draravia.fruit.call.audiocall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.call.model.CallStateEventBus;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.call.model.HangUpCallModel;
import com.draravia.fruit.im.bean.RefVC;
import com.draravia.fruit.im.bean.VideochatInfo;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.QuestQunToUserBean;
import com.tencent.qcloud.tim.uikit.bean.CallMsgModel;
import app.util.DateUtils;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.util.ImageLoader;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.toast.ToastUtils;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.call.ui.CallLauncher;
import app.call.engine.CallEngine;
import app.call.engine.CallEventListener;
import app.call2.CallSession;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.util.DateUtils;
import app.ui.dialog.MoeCoinDialog;
import app.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 语音通话
 */
public class MenAudioCallActivity extends BaseActivity {

    public static final String className = MenAudioCallActivity.class.getName();
    private ImageView headImage;
    private TextView nameText;
    private ImageView volumeIcon;
    private ConstraintLayout layoutVolume;
    private ConstraintLayout layoutRefuse;
    private ConstraintLayout layoutCancel;
    private ImageView speakerIcon;
    private ConstraintLayout layoutSpeaker;
    private ConstraintLayout layoutAnswer;
    private TextView timeText;
    private TextView promptTimeText;
    private TextView showTimeText;
    private TextView speakerText;
    private TextView volumeMuteText;
    private TextView cancelText;
    private ConstraintLayout layoutAnswerTips;
    private TextView answerTipsText;
    private TextView qinmiduText;
    private LinearLayout taskLayout;
    private TextView taskTimeText;
    private TextView taskDescText;
    private TextView priceText;

    // callId 匹配id
    private int callId;

    private HandlerThread timerThread;
    private Handler timerHandler;

    /**
     * Seconds left on the prompt, starting at 11; it drops by one per timer tick, and only while
     * promptTimeText is visible.
     */
    private int promptCountdown = (60 * 0 + 11);
    private Runnable tickRunnable;
    private int elapsedSeconds;
    private CallCountdownTimer countDownTimer;
    // 1-对方发起语音通话
    // 0-自己发起语音通话
    private int paramType;
    private CallUserInfo firstUserInfo;
    private CallUserInfo secondUserInfo;
    // 极速匹配
    private boolean isSpeedMatch;
    private boolean isNeedPay;

    private CallEngine callController;
    private boolean isSpeakerActive;
    private boolean isVolumeActive;

    private MoeCoinDialog rechargeDialog;

    private long lastCancelClickTime = 0;
    private long lastVolumeClickTime = 0;
    private long lastSpeakerClickTime = 0;
    private long lastRefuseClickTime = 0;
    private long lastAnswerClickTime = 0;


    @SuppressLint("SetTextI18n")
    private void startCallTimer() {
        // Returns early while a tick is already scheduled, so a second call cannot post another
        // runnable and reset elapsedSeconds; two runnables would each advance the clock, giving
        // two counts per second.
        if (tickRunnable != null) {
            return;
        }
        elapsedSeconds = 0;
        showTimeText.setVisibility(View.VISIBLE);
        timeText.setText(CallLauncher.formatCalledTime(this, elapsedSeconds));
        if (tickRunnable == null) {
            // The runnable runs on timerThread's looper, not the main thread, so every view update
            // inside it goes through runOnUiThread; it posts itself again after each tick.
            tickRunnable = () -> {
                elapsedSeconds++;
                if (promptTimeText.getVisibility() == View.VISIBLE) {
                    promptCountdown--;
                }
                if (timeText != null) {
                    runOnUiThread(() -> {
                        // 10 秒更新一次亲密度
                        if (elapsedSeconds % 10 == 0) {
                            refreshQinmiduLevel();
                        }
                        timeText.setText(CallLauncher.formatCalledTime(this, elapsedSeconds));
                    });
                }
                timerHandler.postDelayed(tickRunnable, 1000);
            };
        }
        timerHandler.postDelayed(tickRunnable, 1000);
    }

    /**
     * 我发起语音通话
     */
    private void sendCallInvite() {
        callController.setVideoEncParams(firstUserInfo.userId, callId, 2);
    }


    private void stopCallTimer() {
        // The pending callback must be removed before the reference is cleared, or the posted
        // runnable keeps rescheduling itself. Clearing it lets startCallTimer start a fresh count
        // later.
        timerHandler.removeCallbacks(tickRunnable);
        tickRunnable = null;
    }

    private void initView() {
        headImage = findViewById(R.id.iv_call_head);
        nameText = findViewById(R.id.tv_call_name);
        volumeIcon = findViewById(R.id.iv_call_volume);
        layoutVolume = findViewById(R.id.con_call_volume);
        layoutRefuse = findViewById(R.id.con_call_refuse);
        layoutCancel = findViewById(R.id.con_call_cancel);
        speakerIcon = findViewById(R.id.iv_call_speaker);
        layoutSpeaker = findViewById(R.id.con_call_speaker);
        layoutAnswer = findViewById(R.id.con_call_answer);
        timeText = findViewById(R.id.tv_call_time);
        showTimeText = findViewById(R.id.tv_call_show_time);
        promptTimeText = findViewById(R.id.tv_call_prompt_time);
        speakerText = findViewById(R.id.tv_call_speaker);
        volumeMuteText = findViewById(R.id.tv_call_volume_mute);
        cancelText = findViewById(R.id.tv_call_cancel);
        layoutAnswerTips = findView(R.id.con_answer_tips);
        answerTipsText = findView(R.id.tv_answer_tips);
        qinmiduText = findView(R.id.tv_call_qinmidu);
        taskLayout = findView(R.id.ll_call_task);
        taskTimeText = findView(R.id.tv_call_task_time);
        taskDescText = findView(R.id.tv_call_task_desc);
        priceText = findView(R.id.tv_call_price);
    }


    /**
     * 任务倒计时
     */
    public class CallCountdownTimer extends CountDownTimer {

        public CallCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            // CountDownTimer does not call onTick at zero, so the final "00:00" is set here. If
            // the view is gone, the timer is cancelled instead.
            if (taskTimeText == null) {
                stopCountdown();
            } else {
                taskTimeText.setText("00:00");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (taskTimeText == null) {
                stopCountdown();
            } else {
                taskTimeText.setText(DateUtils.formatMillis(millisUntilFinished));
            }
        }
    }

    private void showTaskInfo() {
        // Both user ids are needed to find the other party, so the task stays hidden without them.
        if (firstUserInfo == null || TextUtils.isEmpty(firstUserInfo.userId) ||
                secondUserInfo == null || TextUtils.isEmpty(secondUserInfo.userId)) {
            return;
        }
        String anchorUid =
                firstUserInfo.userId.equals(UserSession.getUidString()) ? secondUserInfo.userId : firstUserInfo.userId;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", anchorUid);
        // 2-语音聊天
        map.put("tp", 2);
        RequestHelper.enqueueCall(HttpUtils.getApiService().questQunToUser(HttpUtils.requestJsonMap(map)),
                new RequestCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        QuestQunToUserBean questQunToUserBean =
                                JsonUtils.parseString(response, QuestQunToUserBean.class);
                        if (questQunToUserBean == null ||
                                !"ok".equals(questQunToUserBean.getStatus()) || questQunToUserBean.getRes() == null) {
                            return;
                        }
                        QuestQunToUserBean.ResBean questQunRes = questQunToUserBean.getRes();
                        // Only quest type 2 is shown, and a completed task keeps the layout
                        // hidden. A failed request also leaves it hidden.
                        if (questQunRes.quest_type == 2) {
                            if (questQunRes.isComplete()) {
                                return;
                            }

                            taskLayout.setVisibility(View.VISIBLE);
                            taskTimeText.setText(DateUtils.formatMillis(questQunRes.getRemainingTime()));
                            startCountdown(questQunRes.getRemainingTime());
                            taskDescText.setText(" 可领取 " + questQunRes.award);
                        }
                    }

                    @Override
                    public void httpFail(String response, int requestId) {

                    }
                });

    }


    private void loadPriceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("vc_id", callId);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatInfo(HttpUtils.requestJsonMap(map)),
                new RequestCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        Log.e("getVideochatInfo=", response);
                        VideochatInfo videochatInfo = JsonUtils.parseString(response, VideochatInfo.class);
                        // If the response can't be parsed, or the request fails, the price is
                        // hidden. INVISIBLE rather than GONE keeps its space in the layout.
                        if (videochatInfo == null) {
                            priceText.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // my_type=1 时显示价格
                        if ("ok".equals(videochatInfo.status) && videochatInfo.res != null
                                && videochatInfo.res.my_type == 1 && videochatInfo.res.price > 0) {
                            priceText.setVisibility(View.VISIBLE);
                            priceText.setText(videochatInfo.res.price + "萌币/分钟");
                        } else {
                            priceText.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        priceText.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * 刷新声音控制状态
     */
    private void refreshToggleStates() {
        refreshVolumeState();
        refreshSpeakerState();
    }


    private void initCall() {
        // 获取callController实例
        callController = CallEngine.getInstance(this);
        callController.setEventListener(callListener);
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());
        Intent intent = getIntent();
        firstUserInfo = (CallUserInfo) intent.getSerializableExtra("user_info1");
        // A missing extra defaults to 1, so it is handled as an incoming call; a missing call_id
        // becomes 0.
        paramType = intent.getIntExtra("param_type", 1);
        callId = intent.getIntExtra("call_id", 0);
        secondUserInfo = (CallUserInfo) intent.getSerializableExtra("user_info2");
        isSpeedMatch = intent.getBooleanExtra("speed_match", false);
        isNeedPay = intent.getBooleanExtra("need_pay", false);

        // For an incoming call (1) the caller is the first user; for an outgoing one the second
        // user is shown. Speed match skips the invite UI in both directions.
        if (paramType == 1) {
            showCallerInfo(firstUserInfo, "希望和你开始语音聊天");
            if (isSpeedMatch) {
                // Speed match has no accept step, so rendering starts with the second user right
                // away.
                callController.setRenderParams(secondUserInfo.userId, callId, 1);
            } else {
                // 显示邀请函
                showIncomingState();
            }
        } else {
            // 我主动发起
            sendCallInvite();
            showCallerInfo(secondUserInfo, "正在等待对方接通语音聊天");
            if (!isSpeedMatch) {
                showCallingState();
            }
        }
        // 获取通话费用
        loadPriceInfo();
    }

    private void refreshSpeakerState() {
        // The engine is updated first, and the icon's activated state mirrors the flag. Both
        // branches set the same background, so the icon alone shows the toggle.
        callController.enableSpeaker(isSpeakerActive);
        speakerIcon.setActivated(isSpeakerActive);
        if (isSpeakerActive) {
            layoutSpeaker.setBackgroundResource(R.drawable.shape_call_gradual_back);
        } else {
            layoutSpeaker.setBackgroundResource(R.drawable.shape_call_gradual_back);
        }
    }

    private void refreshVolumeState() {
        // The engine is updated first, and the icon's activated state mirrors the flag; the
        // background is the same in both branches.
        callController.muteLocalAudio(isVolumeActive);
        volumeIcon.setActivated(isVolumeActive);
        if (!isVolumeActive) {
            layoutVolume.setBackgroundResource(R.drawable.shape_call_gradual_back);
        } else {
            layoutVolume.setBackgroundResource(R.drawable.shape_call_gradual_back);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_call;
    }

    @Override
    public void init() {
        hideTitleBarView();
        // greenrobot EventBus throws if a subscriber is registered twice, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initCall();
    }

    @Override
    public void loadLayoutBefore() {
        super.loadLayoutBefore();
        // Keeps the screen awake for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature only works before the content view is set; Android throws if it is
        // called later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onBackPressed() {
        hangUpCall(callId, "", 0);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Order matters: the engine listener is removed so no callback reaches this finished
        // activity, the dialog is dismissed so its window is not left attached, and the tick is
        // cancelled before its thread's looper quits.
        super.onDestroy();
        callController.exitRoom();
        CallSession.clear();
        callController.removeEventListener(callListener);
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }
        stopCallTimer();
        stopCountdown();
        timerThread.quit();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CallStateEventBus event) {
        if (event == null) {
            return;
        }
        CallMsgModel msgModel = JsonUtils.parseString(event.getMsgData(), CallMsgModel.class);
        if (msgModel == null) {
            return;
        }
        String uid = UserSession.getUidString();
        String fromUserId = msgModel.getF_uid() + "";
        // True when this device's user sent the signal. It only chooses the toast wording, except
        // for 104, where a signal we sent ourselves is ignored.
        boolean isMeDoing = uid.equals(fromUserId);
        String textTip;
        // The session is cleared for every parsed event, including 105 and unknown states, before
        // the state is checked.
        CallSession.clear();
        switch (event.getCallState()) {
            case 101:
                if (isMeDoing) {
                    textTip = "聊天已取消";
                } else {
                    textTip = "对方已挂断,聊天结束";
                }
                ToastUtils.showShort(textTip);
                finishActivity();
                break;
            case 102:
                if (isMeDoing) {
                    textTip = "已拒绝,聊天结束";
                } else {
                    textTip = "对方拒绝了你的语音通话请求";
                }
                ToastUtils.showShort(textTip);
                finishActivity();
                break;
            // A 104 that we sent ourselves leaves the screen open; only the other side's 104 ends
            // it.
            case 104:
                if (isMeDoing) {
                    break;
                } else {
                    textTip = "对方已挂断,聊天结束";
                    ToastUtils.showShort(textTip);
                    finishActivity();
                }
                break;
            // 106 always closes the screen; the toast shows only when the other side sent it.
            case 106:
                if (!isMeDoing) {
                    textTip = "对方已挂断,聊天结束";
                    ToastUtils.showShort(textTip);
                }
                finishActivity();
                break;
            // The balance from the message is stored first for every code. Then 1004 opens
            // recharge at once, 1005 asks through a dialog, and the other listed codes only show
            // the tip.
            case 105:
                UserSession.getUserInfo().getCommon().setMeng_blance(msgModel.getMeng_blance());
                switch (msgModel.code) {
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1006:
                        if (!TextUtils.isEmpty(msgModel.info)) {
                            ToastUtils.showShort(msgModel.info);
                        }
                        break;
                    case 1004:
                        if (!TextUtils.isEmpty(msgModel.info)) {
                            ToastUtils.showShort(msgModel.info);
                        }
                        RechargeMengDialog.Companion.showDialog(this, 3);
                        break;
                    case 1005:
                        // Kept in a field so onDestroy can dismiss it with the activity.
                        if (rechargeDialog != null) {
                            rechargeDialog.dismiss();
                        }
                        rechargeDialog = new MoeCoinDialog(this,
                                msgModel.getMeng_blance(), msgModel.info, () -> {
                            RechargeMengDialog.Companion.showDialog(this, 3);
                        });
                        rechargeDialog.show();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setListeners() {
        layoutCancel.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastCancelClickTime) > 2000) {
                // Cancel or hang up is decided by the button label: showCallingState sets "取消",
                // and onCallConnected changes it to "挂断". Clicks within 2000 ms of the last
                // accepted one are dropped.
                if (getString(R.string.cancel).equals(cancelText.getText().toString().trim())) {
                    // 主动取消通话
                    cancelCall(callId);
                } else {
                    // 主动挂断通话 or 接通后结束
                    hangUpCall(callId, "", 0);
                }
                lastCancelClickTime = System.currentTimeMillis();
            }
        });
        layoutVolume.setOnClickListener(view -> {
            // Toggle taps within 1000 ms of the last accepted one are ignored.
            if ((System.currentTimeMillis() - lastVolumeClickTime) > 1000) {
                isVolumeActive = !isVolumeActive;
                refreshVolumeState();
                lastVolumeClickTime = System.currentTimeMillis();
            }
        });
        layoutSpeaker.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastSpeakerClickTime) > 1000) {
                isSpeakerActive = !isSpeakerActive;
                refreshSpeakerState();
                lastSpeakerClickTime = System.currentTimeMillis();
            }
        });
    }


    private void acceptCall() {
        Map<String, Object> map = new HashMap<>();
        map.put("vc_id", callId);
        String jsonParam = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().acceptVideochatInvite(HttpUtils.requestJson(jsonParam)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        ApiResponse acceptCallResp = JsonUtils.parseString(response, ApiResponse.class);
                        // Only a null response, 5005 or 2036 gets special handling. Null and any
                        // other failure code leave the invitation on screen. 5005 opens recharge
                        // but keeps the call screen, and 2036 closes it.
                        if (acceptCallResp == null || !acceptCallResp.isSuccess()) {
                            if (acceptCallResp == null) {
                                return;
                            }
                            if (acceptCallResp.getCode() == 5005) {
                                // 跳转充值界面
                                RechargeMengDialog.Companion.showDialog(MenAudioCallActivity.this, 5);
                                ToastUtils.showShort("萌币余额不足");
                                return;
                            } else if (acceptCallResp.getCode() == 2036) {
                                ToastUtils.showShort("2----通话异常,聊天结束");
                                finishOnInvalidCall(MenAudioCallActivity.this);
                                return;
                            }
                            return;
                        }
                        // On success the call goes the same way as the speed-match path: clear the
                        // session and start rendering with the second user.
                        CallSession.clear();
                        callController.setRenderParams(secondUserInfo.userId, callId, 1);
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        ToastUtils.showShort("1----通话异常,聊天结束");
                        finishOnRequestFail(MenAudioCallActivity.this);
                    }
                }, 0);
    }


    private void refreshQinmiduLevel() {
        // 更新亲密度等级
        CallLauncher.hangUpCall(callId, new RequestCallback() {
            @Override
            public void httpSuccess(String response, int requestId) {
                RefVC refVC = JsonUtils.parseString(response, RefVC.class);
                // A failed, non-ok or empty reply keeps the previous intimacy text. This runs when
                // the call connects and then every 10 seconds.
                if (refVC == null || !"ok".equals(refVC.status) || refVC.res == null) {
                    return;
                }
                String quinMiduLevel = NobleStatusUtils.getQinmiduLevel(refVC.res.qinmidu_level);
                qinmiduText.setText("当前亲密度:「" + quinMiduLevel + "」\n距升级还差" + refVC.res.qinmidu_left + "亲密值");
            }

            @Override
            public void httpFail(String response, int requestId) {

            }
        });
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(long time) {
        // Any running countdown is cancelled first, so two timers never write to taskTimeText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // time is in milliseconds with one tick per second; 90000 counts down for 90 seconds.
        countDownTimer = new MenAudioCallActivity.CallCountdownTimer(time, 1000);
        // 启动倒计时
        countDownTimer.start();
    }


    /**
     * 取消通话
     */
    public void cancelCall(int vc_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("vc_id", vc_id);
        String jsonParam = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().cancelVideochatInvite(HttpUtils.requestJson(jsonParam)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        ToastUtils.showShort("聊天已取消");
                        finishOnCancelSuccess(MenAudioCallActivity.this);
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        ToastUtils.showShort("聊天已取消");
                        finishOnCancelFail(MenAudioCallActivity.this);
                    }
                }, 0);
    }

    /**
     * 拒绝通话
     */
    public void rejectCall(int vc_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("vc_id", vc_id);
        String jsonParam = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().rejectVideochatInvite(HttpUtils.requestJson(jsonParam)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        ToastUtils.showShort("已拒绝,聊天结束");
                        finishOnRejectSuccess(MenAudioCallActivity.this);
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        ToastUtils.showShort("已拒绝,聊天结束");
                        finishOnRejectFail(MenAudioCallActivity.this);
                    }
                }, 0);
    }

    // 通话连接成功
    public void onCallConnected() {
        // The task lookup is only made once the call has connected.
        showTaskInfo();
        // 隐藏接听/拒绝按钮
        layoutAnswer.setVisibility(View.GONE);
        layoutRefuse.setVisibility(View.GONE);
        layoutAnswerTips.setVisibility(View.GONE);
        // 点击是挂断
        layoutCancel.setVisibility(View.VISIBLE);
        cancelText.setText("挂断");
        layoutSpeaker.setVisibility(View.VISIBLE);
        speakerText.setVisibility(View.VISIBLE);
        layoutVolume.setVisibility(View.VISIBLE);
        volumeMuteText.setVisibility(View.VISIBLE);
        // 更新亲密度等级
        refreshQinmiduLevel();
        // 刷新按钮
        refreshToggleStates();
        // 开启定时器
        startCallTimer();
    }

    // 呼叫页面
    public void showCallingState() {
        layoutCancel.setVisibility(View.VISIBLE);
        cancelText.setText("取消");
        layoutAnswer.setVisibility(View.GONE);
        layoutAnswerTips.setVisibility(View.GONE);
        layoutRefuse.setVisibility(View.GONE);
        layoutSpeaker.setVisibility(View.GONE);
        speakerText.setVisibility(View.GONE);
        layoutVolume.setVisibility(View.GONE);
        volumeMuteText.setVisibility(View.GONE);
    }

    /**
     * 取消倒计时
     */
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 来电邀请页面
     */
    public void showIncomingState() {
        // The session starts only for an invitation. Reject, a successful accept, any call-state
        // event and onDestroy clear it again.
        CallSession.start(this);
        layoutRefuse.setVisibility(View.VISIBLE);
        layoutAnswer.setVisibility(View.VISIBLE);
        layoutSpeaker.setVisibility(View.GONE);
        speakerText.setVisibility(View.GONE);
        layoutVolume.setVisibility(View.GONE);
        layoutCancel.setVisibility(View.GONE);
        volumeMuteText.setVisibility(View.GONE);
        // 展示价格
        if (isNeedPay) {
            // The per-minute price hint appears only for paid calls, taken from the video-chat
            // config.
            answerTipsText.setText(getString(R.string.call_answer_tips,
                    UserSession.getVideoChatConfig().getAudio_price()));
            layoutAnswerTips.setVisibility(View.VISIBLE);
        }
        // 拒绝
        layoutRefuse.setOnClickListener(view -> {
            // 避免连续点击
            if ((System.currentTimeMillis() - lastRefuseClickTime) > 2000) {
                // Taps within 2000 ms are dropped, so one reject request goes out per accepted
                // tap. The session is cleared without waiting for the reply.
                rejectCall(callId);
                CallSession.clear();
                lastRefuseClickTime = System.currentTimeMillis();
            }
        });
        // 应答
        layoutAnswer.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastAnswerClickTime) > 2000) {
                acceptCall();
                lastAnswerClickTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * 挂断通话
     */
    public void hangUpCall(int vc_id, String reason, int reasonCode) {
        // Sends the hang-up, then stores the returned balance when the status is ok. With
        // reasonCode 0 (user hang-up) the screen closes whether the request succeeds or fails. A
        // nonzero code comes from onError, which closes the screen itself.
        Map<String, Object> map = new HashMap<>();
        map.put("vc_id", vc_id);
        // 挂断原因
        map.put("reason", reason);
        map.put("reason_code", reasonCode);
        String jsonParam = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().stopVideochat(HttpUtils.requestJson(jsonParam)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        HangUpCallModel hangUpCallModel = JsonUtils.parseString(response, HangUpCallModel.class);
                        if (hangUpCallModel != null && "ok".equals(hangUpCallModel.getStatus())
                                && hangUpCallModel.getRes() != null) {
                            UserSession.getUserInfo().getCommon().setMeng_blance(hangUpCallModel.getRes().getMeng_blance());
                        }
                        if (reasonCode == 0) {
                            ToastUtils.showShort("聊天结束");
                            finishOnHangUpSuccess(MenAudioCallActivity.this);
                        }
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        if (reasonCode == 0) {
                            ToastUtils.showShort("聊天结束");
                            finishOnHangUpFail(MenAudioCallActivity.this);
                        }
                    }
                });
    }

    /**
     * timeText holds the prompt text until the call connects; startCallTimer then overwrites it
     * with the elapsed time and shows showTimeText again.
     */
    private void showCallerInfo(CallUserInfo caller, String playText) {
        ImageLoader.load(headImage, caller.userAvatar, android.R.color.transparent, -1);
        nameText.setText(caller.userName);
        timeText.setText(playText);
        showTimeText.setVisibility(View.GONE);
    }

    // -------------------------internal implementation-------------------------

    private CallEventListener callListener = new CallEventListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            ToastUtils.showLong(getString(R.string.trtccalling_toast_call_error_msg, errorCode, errorMsg));
            // The engine error code becomes reasonCode, so the hang-up callbacks do not close the
            // screen; finishOnError does that at once, without waiting for the request.
            hangUpCall(getCallId(MenAudioCallActivity.this), errorMsg, errorCode);
            finishOnError(MenAudioCallActivity.this);
        }

        @Override
        public void onRoomEntered() {

        }

        @Override
        public void onUserJoined(String userId) {

        }

        @Override
        public void onUserStateChanged(String userId) {

        }

        @Override
        public void onUserMuted(String userId) {

        }

        @Override
        public void onFirstFrame(String userId) {
            // Posted to the UI thread because onCallConnected changes views and starts the timer.
            runOnUiThread(() -> {
                onCallConnected();
                ToastUtils.showCenterLongToast("已接通");
            });
        }

        @Override
        public void onRemoteStreams(String userId,
                                    List<String> audioStreams,
                                    boolean hasVideo,
                                    int videoQuality) {

        }

        @Override
        public void onUserLeft(String userId) {
            Log.i("onUserLeave=", userId + "|" + firstUserInfo.userId);
            // Only the departure of the first user ends the screen; other ids and empty ids are
            // ignored.
            if (firstUserInfo != null
                    && !TextUtils.isEmpty(userId)
                    && userId.equals(firstUserInfo.userId)) {
                finishOnUserLeave(MenAudioCallActivity.this);
            }
        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onVolumeChanged(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onVideoStateChanged(String userId,
                                        int streamType,
                                        int streamState,
                                        int streamQuality,
                                        Bundle extra) {

        }

        @Override
        public void onVideoAvailable(String userId, boolean available) {

        }

        @Override
        public void onAudioStateChanged(String userId, boolean available) {

        }

        @Override
        public void onRoomExited() {

        }

        @Override
        public void onUserListUpdated(List<String> userIds) {

        }
    };

    // 结束acticity
    public static void finishOnCancelSuccess(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnCancelFail(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnHangUpSuccess(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnHangUpFail(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnUserLeave(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnError(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnRequestFail(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnInvalidCall(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnRejectSuccess(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    public static void finishOnRejectFail(MenAudioCallActivity activity) {
        activity.finishActivity();
    }

    /**
     * Static accessors give code outside this class access to private state, keyed by the activity
     * instance.
     */
    public static CallEngine getCallController(MenAudioCallActivity activity) {
        return activity.callController;
    }

    public static CallUserInfo getSecondUserInfo(MenAudioCallActivity activity) {
        return activity.secondUserInfo;
    }

    public static CallUserInfo getFirstUserInfo(MenAudioCallActivity activity) {
        return activity.firstUserInfo;
    }

    public static TextView getTaskDescText(MenAudioCallActivity activity) {
        return activity.taskDescText;
    }

    public static TextView getTaskTimeText(MenAudioCallActivity activity) {
        return activity.taskTimeText;
    }

    public static LinearLayout getTaskLayout(MenAudioCallActivity activity) {
        return activity.taskLayout;
    }

    public static TextView getQinmiduText(MenAudioCallActivity activity) {
        return activity.qinmiduText;
    }

    public static TextView getPriceText(MenAudioCallActivity activity) {
        return activity.priceText;
    }

    public static int getCallId(MenAudioCallActivity activity) {
        return activity.callId;
    }
}
