package com.draravia.fruit.call.videocall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.call.model.CallStateEventBus;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.call.model.HangUpCallModel;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.bean.CallMsgModel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.call.engine.CallEngine;
import app.call.engine.CallEventListener;
import app.call2.CallManager;
import app.call2.CallSession;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 视频通话
 */
public class MenVideoCallActivity extends BaseActivity {

    private TXCloudVideoView remoteVideoView;
    private TXCloudVideoView localVideoView;
    private ImageView headImage;
    private TextView nameText;
    private TextView timeText;
    private TextView switchCameraText;
    private TextView refuseText;
    private TextView cancelText;
    private TextView answerText;

    // callId 匹配id
    private int callId;
    // 1-对方发起视频通话
    // 0-自己发起视频通话
    private int paramType;
    private CallUserInfo firstUserInfo;
    private CallUserInfo secondUserInfo;
    // 极速匹配
    private boolean isSpeedMatch;
    private boolean isConnected;

    private CallEngine callController;
    private final android.os.Handler uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private int elapsedSeconds;
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            timeText.setText(formatCalledTime());
            uiHandler.postDelayed(this, 1000);
        }
    };

    private long lastCancelClickTime = 0;
    private long lastRefuseClickTime = 0;
    private long lastAnswerClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    public void loadLayoutBefore() {
        super.loadLayoutBefore();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void init() {
        hideTitleBarView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        remoteVideoView = findView(R.id.video_call_remote);
        localVideoView = findView(R.id.video_call_local);
        headImage = findView(R.id.iv_call_head);
        nameText = findView(R.id.tv_call_name);
        timeText = findView(R.id.tv_call_time);
        switchCameraText = findView(R.id.tv_call_switch_camera);
        refuseText = findView(R.id.tv_call_refuse);
        cancelText = findView(R.id.tv_call_cancel);
        answerText = findView(R.id.tv_call_answer);
        initCall();
    }

    private void initCall() {
        callController = CallEngine.getInstance(this);
        callController.setEventListener(callListener);
        Intent intent = getIntent();
        firstUserInfo = (CallUserInfo) intent.getSerializableExtra("user_info1");
        paramType = intent.getIntExtra("param_type", 1);
        callId = intent.getIntExtra("call_id", 0);
        secondUserInfo = (CallUserInfo) intent.getSerializableExtra("user_info2");
        isSpeedMatch = intent.getBooleanExtra("speed_match", false);
        callController.startLocalPreview(true, localVideoView);

        // As on the audio screen: 1 when the other side called (the launcher's startCallAfterPermission),
        // 2 when this side called (startCall).
        if (paramType == 1) {
            showCallerInfo(firstUserInfo, "希望和你开始视频聊天");
            if (isSpeedMatch) {
                callController.setRenderParams(secondUserInfo.userId, callId, 2);
                showCallingState();
            } else {
                showIncomingState();
            }
        } else {
            // 我主动发起
            callController.setVideoEncParams(firstUserInfo.userId, callId, 2);
            showCallerInfo(secondUserInfo, "正在等待对方接通视频聊天");
            showCallingState();
        }
    }

    private String formatCalledTime() {
        return getString(R.string.trtccalling_called_time_format, elapsedSeconds / 60, elapsedSeconds % 60);
    }

    private void showCallerInfo(CallUserInfo caller, String playText) {
        if (caller == null) {
            return;
        }
        ImageLoader.load(headImage, caller.userAvatar, android.R.color.transparent, -1);
        nameText.setText(caller.userName);
        timeText.setText(playText);
    }

    // 呼叫页面
    private void showCallingState() {
        cancelText.setText("取消");
        cancelText.setVisibility(View.VISIBLE);
        refuseText.setVisibility(View.GONE);
        answerText.setVisibility(View.GONE);
    }

    // 来电邀请页面
    private void showIncomingState() {
        CallSession.start(this);
        cancelText.setVisibility(View.GONE);
        refuseText.setVisibility(View.VISIBLE);
        answerText.setVisibility(View.VISIBLE);
    }

    // 通话连接成功
    private void onCallConnected() {
        if (isConnected) {
            return;
        }
        isConnected = true;
        refuseText.setVisibility(View.GONE);
        answerText.setVisibility(View.GONE);
        cancelText.setText("挂断");
        cancelText.setVisibility(View.VISIBLE);
        headImage.setVisibility(View.GONE);
        elapsedSeconds = 0;
        timeText.setText(formatCalledTime());
        uiHandler.postDelayed(tickRunnable, 1000);
        // the call's refresh (RefVC) every 10 s, which bills its minutes
        CallManager.INSTANCE.startCall(callId);
    }

    @Override
    public void setListeners() {
        switchCameraText.setOnClickListener(view -> callController.switchCamera());
        cancelText.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastCancelClickTime) > 2000) {
                if (isConnected) {
                    hangUpCall();
                } else {
                    cancelCall();
                }
                lastCancelClickTime = System.currentTimeMillis();
            }
        });
        refuseText.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastRefuseClickTime) > 2000) {
                rejectCall();
                CallSession.clear();
                lastRefuseClickTime = System.currentTimeMillis();
            }
        });
        answerText.setOnClickListener(view -> {
            if ((System.currentTimeMillis() - lastAnswerClickTime) > 2000) {
                acceptCall();
                lastAnswerClickTime = System.currentTimeMillis();
            }
        });
    }

    private String callIdJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("vc_id", callId);
        return JsonUtils.toJson(map);
    }

    private void acceptCall() {
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().acceptVideochatInvite(HttpUtils.requestJson(callIdJson())),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        ApiResponse acceptCallResp = JsonUtils.parseString(response, ApiResponse.class);
                        if (acceptCallResp == null || !acceptCallResp.isSuccess()) {
                            if (acceptCallResp != null && acceptCallResp.getCode() == 2036) {
                                ToastUtils.showShort("通话异常,聊天结束");
                                finishActivity();
                            }
                            return;
                        }
                        CallSession.clear();
                        showCallingState();
                        callController.setRenderParams(secondUserInfo.userId, callId, 2);
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        ToastUtils.showShort("通话异常,聊天结束");
                        finishActivity();
                    }
                }, 0);
    }

    /**
     * 取消通话
     */
    private void cancelCall() {
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().cancelVideochatInvite(HttpUtils.requestJson(callIdJson())),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        ToastUtils.showShort("聊天已取消");
                        finishActivity();
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        ToastUtils.showShort("聊天已取消");
                        finishActivity();
                    }
                }, 0);
    }

    /**
     * 拒绝通话
     */
    private void rejectCall() {
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().rejectVideochatInvite(HttpUtils.requestJson(callIdJson())),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int requestId) {
                        ToastUtils.showShort("已拒绝,聊天结束");
                        finishActivity();
                    }

                    @Override
                    public void httpFail(String response, int requestId) {
                        ToastUtils.showShort("已拒绝,聊天结束");
                        finishActivity();
                    }
                }, 0);
    }

    /**
     * 挂断通话
     */
    private void hangUpCall() {
        RequestHelper.enqueueCall(HttpUtils.getApiService().stopVideochat(HttpUtils.requestJson(callIdJson())), new RequestCallback() {
            @Override
            public void httpSuccess(String response, int requestId) {
                HangUpCallModel model = JsonUtils.parseString(response, HangUpCallModel.class);
                if (model != null && "ok".equals(model.getStatus()) && model.getRes() != null) {
                    UserSession.getUserInfo().getCommon().setMeng_blance(model.getRes().getMeng_blance());
                }
                ToastUtils.showShort("聊天结束");
                finishActivity();
            }

            @Override
            public void httpFail(String response, int requestId) {
                ToastUtils.showShort("聊天结束");
                finishActivity();
            }
        });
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
        boolean isMeDoing = UserSession.getUidString().equals(msgModel.getF_uid() + "");
        switch (event.getCallState()) {
            case 101:
            case 104:
            case 106:
                if (!isMeDoing) {
                    ToastUtils.showShort("对方已挂断,聊天结束");
                    CallSession.clear();
                    finishActivity();
                }
                break;
            case 102:
                if (!isMeDoing) {
                    ToastUtils.showShort("对方拒绝了你的视频通话请求");
                    CallSession.clear();
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(tickRunnable);
        CallManager.INSTANCE.cancelCall();
        CallSession.clear();
        callController.removeEventListener(callListener);
        callController.stopLocalPreview();
        callController.exitRoom();
        EventBus.getDefault().unregister(this);
    }

    private final CallEventListener callListener = new CallEventListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            ToastUtils.showLong(getString(R.string.trtccalling_toast_call_error_msg, errorCode, errorMsg));
            hangUpCall();
        }

        @Override
        public void onRoomEntered() {
        }

        @Override
        public void onUserJoined(String userId) {
            // The other side entered the call's room: the call is connected.
            runOnUiThread(() -> onCallConnected());
        }

        @Override
        public void onUserStateChanged(String userId) {
        }

        @Override
        public void onUserMuted(String userId) {
        }

        @Override
        public void onFirstFrame(String userId) {
            runOnUiThread(() -> onCallConnected());
        }

        @Override
        public void onRemoteStreams(String userId, List<String> audioStreams, boolean hasVideo, int videoQuality) {
        }

        @Override
        public void onUserLeft(String userId) {
            if (!TextUtils.isEmpty(userId)) {
                runOnUiThread(() -> finishActivity());
            }
        }

        @Override
        public void onConnectionLost() {
        }

        @Override
        public void onVolumeChanged(Map<String, Integer> volumeMap) {
        }

        @Override
        public void onVideoStateChanged(String userId, int streamType, int streamState, int streamQuality, Bundle extra) {
        }

        @Override
        public void onVideoAvailable(String userId, boolean available) {
            runOnUiThread(() -> {
                if (available) {
                    callController.startRemoteView(userId, remoteVideoView);
                    onCallConnected();
                } else {
                    callController.stopRemoteView(userId);
                }
            });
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
}
