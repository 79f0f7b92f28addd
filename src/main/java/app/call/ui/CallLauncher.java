/*
 * Opens the audio or video call screen after a runtime permission check and sends call-related
 * requests to the server. startCall and startCallAfterPermission pick a launch context, store a
 * PermissionChecker in a static field, and launch at once when permissions already pass. Otherwise
 * the checker's callback goes through onPermissionResult, which either launches or cancels the
 * invite on the server. hangUpCall posts the call refresh and updates the cached balance from the
 * reply.
 */
package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.call.audiocall.MenAudioCallActivity;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.call.model.HangUpCallModel;
import com.draravia.fruit.call.videocall.MenVideoCallActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.call2.PermissionChecker;
import app.net2.HttpUtils;
import app.floating.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转呼叫页面工具类
 */
public class CallLauncher {
    /**
     * Intent extra keys; launchCallActivity writes the same strings as literals, so renaming a key
     * here must be matched there.
     */
    public static final String PARAM_TYPE = "param_type";
    public static final String USER_INFO2 = "user_info2";
    public static final String CALL_ID = "call_id";
    public static final String USER_INFO1 = "user_info1";
    public static final String SPEED_MATCH = "speed_match";
    public static final String NEED_PAY = "need_pay";
    /**
     * param_type value: startCall sends TYPE_CALLED, startCallAfterPermission sends TYPE_CALLING.
     */
    public static final int TYPE_CALLING = 0x1;
    public static final int TYPE_CALLED = 0x2;
    /**
     * Static so the checker and its callback lambda stay referenced while a request is pending;
     * each start method replaces it.
     */
    public static PermissionChecker permissionChecker;


    /** The call's refresh (RefVC): the minutes billed so far, the balance and the intimacy. */
    public static void hangUpCall(int callId, RequestCallback callback) {
        // The request body is {"vc_id": callId}.
        Map<String, Integer> map = new HashMap<>();
        map.put("vc_id", callId);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().refVideochat(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                callback.httpFail(response, code);
            }

            @Override
            public void httpSuccess(String response, int code) {
                // The caller's callback runs first with the raw response, before the cached
                // balance changes.
                callback.httpSuccess(response, code);
                HangUpCallModel model = JsonUtils.parseString(response, HangUpCallModel.class);
                // The balance is copied only when parsing succeeds, status is "ok", res exists and
                // meng_cost is above zero; a meng_cost of 0 leaves the cached balance as it was.
                if (model != null && "ok".equals(model.getStatus()) && model.getRes() != null && model.getRes().getMeng_cost() > 0) {
                    UserSession.getUserInfo().getCommon().setMeng_blance(model.getRes().getMeng_blance());
                }
            }
        });
    }

    public static void startCall(
            Context context,
            boolean isVideoCall,
            boolean isSpeedMatch,
            CallUserInfo roomInfo,
            CallUserInfo userInfo,
            int fromAgainCallId
    ) {
        // run is true only in the foreground with the screen unlocked; otherwise the application
        // context is used to launch.
        boolean run = !YddApp.isInBackground() && !SystemUtils.isScreenLocked(BaseApplication.getAppContext());
        Context mContext = run ? context : context.getApplicationContext();

        // Callback path mirrors the direct launch below: TYPE_CALLED with needPay fixed to true.
        permissionChecker = new PermissionChecker(mContext, isVideoCall, granted -> {
            onPermissionResult(granted, mContext, TYPE_CALLED, isVideoCall, isSpeedMatch, true, roomInfo, userInfo, fromAgainCallId);
        });

        // A true result launches immediately without passing through onPermissionResult.
        if (permissionChecker.checkPermissions()) {
            launchCallActivity(mContext, TYPE_CALLED, isVideoCall, isSpeedMatch, true, roomInfo, userInfo, fromAgainCallId);
        }
    }

    public static void startCallAfterPermission(Context context, boolean isVideoCall, boolean isSpeedMatch, boolean needPay, CallUserInfo roomInfo, CallUserInfo userInfo, int fromAgainCallId) {
        boolean run = !YddApp.isInBackground() && !SystemUtils.isScreenLocked(BaseApplication.getAppContext());
        Context mContext = run ? context : context.getApplicationContext();

        // Unlike startCall, this passes the caller's needPay and TYPE_CALLING.
        permissionChecker = new PermissionChecker(mContext, isVideoCall, granted -> {
            onPermissionResult(granted, mContext, TYPE_CALLING, isVideoCall, isSpeedMatch, needPay, roomInfo, userInfo, fromAgainCallId);
        });

        if (permissionChecker.checkPermissions()) {
            launchCallActivity(mContext, TYPE_CALLING, isVideoCall, isSpeedMatch, needPay, roomInfo, userInfo, fromAgainCallId);
        }
    }

    public static void launchCallActivity(Context context, int paramType, boolean isVideoCall, boolean isSpeedMatch, boolean needPay, CallUserInfo roomInfo, CallUserInfo userInfo, int fromAgainCallId) {
        Intent intent;
        if (isVideoCall) {
            intent = new Intent(context, MenVideoCallActivity.class);
        } else {
            intent = new Intent(context, MenAudioCallActivity.class);
        }
        intent.putExtra("param_type", paramType);
        intent.putExtra("user_info1", roomInfo);
        intent.putExtra("user_info2", userInfo);
        intent.putExtra("speed_match", isSpeedMatch);
        intent.putExtra("call_id", fromAgainCallId);
        intent.putExtra("need_pay", needPay);

        // Recomputed at launch time because this can run later, from the permission callback, when
        // foreground or lock state may have changed.
        boolean run = !YddApp.isInBackground() && !SystemUtils.isScreenLocked(BaseApplication.getAppContext());
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context, and it is
        // also set when backgrounded or locked even if an Activity was given.
        if (!run || !(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    // 处理权限结果
    public static void onPermissionResult(Boolean granted, Context context, int paramType, boolean isVideoCall, boolean isSpeedMatch, boolean needPay, CallUserInfo roomInfo, CallUserInfo userInfo, int fromAgainCallId) {
        // granted is unboxed, so it must not be null.
        if (granted) {
            launchCallActivity(context, paramType, isVideoCall, isSpeedMatch, needPay, roomInfo, userInfo, fromAgainCallId);
        } else {
            // The toast text differs for video calls, which need the camera as well as the
            // microphone.
            ToastUtils.showShort(isVideoCall ? "未开权限录音或相机权限" : "未开权限录音权限");
            // A denial cancels the pending invite identified by fromAgainCallId.
            cancelCallRequest(fromAgainCallId);
        }
    }

    public static void cancelCallRequest(int fromAgainCallId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("vc_id", fromAgainCallId);
        String json = JsonUtils.toJson(map);
        // Sent as {"vc_id": fromAgainCallId} with a null callback and code 0, so the reply is not
        // handled here.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().cancelVideochatInvite(HttpUtils.requestJson(json)), null, 0);
    }

    public static void noOp() {
    }

    /**
     * Splits seconds into minutes and seconds, e.g. time 125 gives 2 and 5, which fill the string
     * resource's format.
     */
    public static String formatCalledTime(Context context, int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        return context.getString(R.string.trtccalling_called_time_format, minutes, seconds);
    }

    public static final int TIMEOUT_MS = 2000;
}
