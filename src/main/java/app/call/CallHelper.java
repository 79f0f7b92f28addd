/*
 * Starts voice and video calls to another user through server requests and the dialogs that follow
 * them. Both entry points first require a bound phone number, and open PhoneBandActivity when it
 * is missing. The voice path fetches the fee and shows InitiateVoiceDialog, and sends the invite
 * only from that dialog's confirm callback; the video path sends the invite at once. A passing
 * invite then loads the callee's details and may show a top-aligned tips dialog whose refuse
 * button cancels the chat. The two dialog fields hold the latest dialogs so dismissDialogs can
 * close them.
 */
package app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.PhoneBandActivity;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.call.model.CallIdModel;
import com.draravia.fruit.im.bean.VideochatFee;
import com.draravia.ydd.R;

import app.floating.PageNavigator;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.throttle.ThrottleHandler;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.util.ImageLoader;
import app.voice.ui.InitiateVoiceDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 呼叫用户
 */
public class CallHelper {

    /**
     * Latest fee confirmation dialog; it is replaced on each passing fee request, and any one
     * still showing is dismissed before a new request starts.
     */
    public InitiateVoiceDialog dialog;
    /**
     * Latest tips dialog from showUserInfoPopup; it is assigned only when that dialog is actually
     * shown.
     */
    public AlertDialog tipsDialog;

    /**
     * 请求语音通话费用并弹窗
     */
    public void requestCallFeeDefault(Context activity, String uid) {
        // The fixed call type 4 goes into the fee request body and, through the dialog callback,
        // into startVoiceCall.
        requestCallFee(activity, 4, uid);
    }

    // 请求语音通话费用并弹窗
    public void requestCallFee(final Context activity, int callType, String uid) {
        // A null or empty phone number blocks the call: a long toast, then PhoneBandActivity, and
        // no request is sent.
        if (UserSession.getUserInfo().getPhone() == null || UserSession.getUserInfo().getPhone().equals("")) {
            ToastUtils.showLong("你需要先绑定手机号！才可以进行此操作！");
            activity.startActivity(new Intent(activity, PhoneBandActivity.class));
            return;
        }
        // Closes a dialog still showing from an earlier request before the field is overwritten in
        // the success callback.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("t_uid", uid);
        // media_tp 2 matches what startVoiceCall sends; startVideoCall sends 1.
        map.put("media_tp", 2);
        map.put("", callType);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatFee(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("");
            }

            @Override
            public void httpSuccess(String response, int code) {
                // A response that fails to parse ends with a short toast and no dialog.
                VideochatFee bean = JsonUtils.parseString(response, VideochatFee.class);
                if (bean == null) {
                    ToastUtils.showShort("");
                    return;
                }
                if ("".equals(bean.status)) {
                    // The dialog is built only when res exists and isCanInvite is true; otherwise,
                    // including a null res, the recharge dialog opens instead.
                    if (bean.res != null && bean.res.isCanInvite()) {
                        // The second argument is true only when pay_uid is non-empty and equals
                        // the current user's uid; the confirm lambda captures the same context,
                        // call type and uid, so the invite matches the fee shown.
                        dialog = new InitiateVoiceDialog(activity, !TextUtils.isEmpty(bean.res.pay_uid) &&
                                bean.res.pay_uid.equals(UserSession.getUidString()),
                                bean.res.price, () -> startVoiceCall(activity, callType, uid));
                        dialog.show();
                    } else {
                        // A context that is not an Activity falls back to the top Activity from
                        // ActivityStackManager, because showDialog takes an Activity.
                        RechargeMengDialog.Companion.showDialog((activity instanceof Activity) ? (Activity) activity :
                                ActivityStackManager.getInstance().getTopActivity(),5);
                    }
                } else {
                    // Any other status shows the server message, or the fallback text when that
                    // message is empty.
                    ToastUtils.showShort(TextUtils.isEmpty(bean.msg) ? "" : bean.msg);
                }
            }
        });
    }

    /**
     * 直接跳转视频通话
     */
    public void startVideoCallDefault(Context context, String uid) {
        startVideoCall(context, 4, uid);
    }

    /**
     * Sends the invite immediately with no fee dialog; it repeats the phone check because this
     * path does not go through requestCallFee.
     */
    private void startVideoCall(final Context context, final int callType, final String uid) {
        if (UserSession.getUserInfo().getPhone() == null || UserSession.getUserInfo().getPhone().equals("")) {
            ToastUtils.showLong("你需要先绑定手机号！才可以进行此操作！");
            context.startActivity(new Intent(context, PhoneBandActivity.class));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("t_uid", uid);
        map.put("media_tp", 1);
        map.put("", callType);
        // Serialised with JsonUtils.toJson and sent through requestJson, whereas the fee request
        // hands the map to requestJsonMap.
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("");
                // The REQUEST_MSG_ID throttle is reset with a 500 ms delay on failure just as at
                // the end of the success path.
                BaseApplication.dataStore.resetThrottleAfterDelay(ThrottleHandler.REQUEST_MSG_ID, 500L);
            }

            @Override
            public void httpSuccess(String response, int code) {
                CallIdModel bean = JsonUtils.parseString(response, CallIdModel.class);
                if (bean == null) {
                    ToastUtils.showShort("");
                    return;
                }
                // The vc_id from res is what showUserInfoPopup receives as its third argument.
                if ("".equals(bean.getStatus()) && bean.getRes() != null) {
                    showUserInfoPopup(context, uid, bean.getRes().getVc_id());
                } else {
                    // Code 2035 shows the server message as is; 5005 opens the recharge dialog
                    // with 6, where the voice path passes 5; any other code shows the message or
                    // the fallback text.
                    if (bean.getCode() == 2035) {
                        ToastUtils.showShort(bean.getMsg());
                    } else if (bean.getCode() == 5005) {
                        RechargeMengDialog.Companion.showDialog((context instanceof Activity) ? (Activity) context :
                                ActivityStackManager.getInstance().getTopActivity(),6);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(bean.getMsg()) ? "" : bean.getMsg());
                    }
                }
                BaseApplication.dataStore.resetThrottleAfterDelay(ThrottleHandler.REQUEST_MSG_ID, 500L);
            }
        });
    }

    /**
     * Called only from the InitiateVoiceDialog confirm callback built in requestCallFee, which has
     * already done the phone check, so none is repeated here.
     */
    private void startVoiceCall(final Context context, int callType, String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("t_uid", uid);
        // Same invite endpoint as startVideoCall; only media_tp 2 and the recharge argument 5
        // differ.
        map.put("media_tp", 2);
        map.put("", callType);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort("");
                BaseApplication.dataStore.resetThrottleAfterDelay(ThrottleHandler.REQUEST_MSG_ID, 500L);
            }

            @Override
            public void httpSuccess(String response, int code) {
                CallIdModel bean = JsonUtils.parseString(response, CallIdModel.class);
                if (bean == null) {
                    ToastUtils.showShort("");
                    return;
                }
                if ("".equals(bean.getStatus()) && bean.getRes() != null) {
                    showUserInfoPopup(context, uid, bean.getRes().getVc_id());
                } else {
                    if (bean.getCode() == 2035) {
                        ToastUtils.showShort(bean.getMsg());
                    } else if (bean.getCode() == 5005) {
                        RechargeMengDialog.Companion.showDialog((context instanceof Activity) ? (Activity) context :
                                ActivityStackManager.getInstance().getTopActivity(), 5);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(bean.getMsg()) ? "" : bean.getMsg());
                    }
                }
                BaseApplication.dataStore.resetThrottleAfterDelay(ThrottleHandler.REQUEST_MSG_ID, 500L);
            }
        });
    }

    /**
     * The parameter named callType receives the invite's vc_id and is used only for
     * PageNavigator.cancelChat when the refuse button is tapped.
     */
    private void showUserInfoPopup(final Context context, String uid, final int callType) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("");
            }

            @Override
            public void httpSuccess(String response, int code) {
                OtherDetailBean bean = JsonUtils.parseString(response, OtherDetailBean.class);
                if (bean == null) {
                    ToastUtils.showLong("");
                    return;
                }
                if ("".equals(bean.getStatus())) {
                    // A passing status with no res stops silently; online_os 4 stops with a notice
                    // and no dialog.
                    if (bean.getRes() == null) return;
                    if (bean.getRes().getOnline_os() == 4) {
                        ToastUtils.showLong("很抱歉，对方暂不支持该功能！");
                        return;
                    }
                    // The tips dialog appears only for qinmidu_level above 1; at 1 or below this
                    // method shows nothing.
                    if (bean.getRes().getQinmidu_level() > 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                                R.style.DialogBackgroundNull);
                        final View layout = View.inflate(context, R.layout.popup_station_voice_tips3,
                                null);
                        ImageView user_head_portrait = layout.findViewById(R.id.user_head_portrait);
                        ImageView user_head_gender = layout.findViewById(R.id.user_head_gender);
                        TextView user_name_tv = layout.findViewById(R.id.user_name_tv);
                        // Gender 2 shows the female icon; any other value shows the male icon.
                        if (bean.getRes().getGender() == 2)
                            user_head_gender.setImageResource(R.mipmap.icon_user_head_female);
                        else user_head_gender.setImageResource(R.mipmap.icon_user_head_male);
                        user_name_tv.setText(bean.getRes().getNickname());
                        ImageLoader.load(user_head_portrait, bean.getRes().getAvatar(), 0, -1);
                        ImageView go_voice_refuse = layout.findViewById(R.id.go_voice_refuse);
                        // Not cancelable, so back presses and outside touches leave it open until
                        // the refuse button or dismissDialogs closes it.
                        builder.setCancelable(false);
                        builder.setView(layout).create();
                        tipsDialog = builder.show();
                        // Pins the shown dialog to the top of the screen.
                        tipsDialog.getWindow().setGravity(Gravity.TOP);
                        // Dismisses first, then cancels the chat with the vc_id passed in.
                        go_voice_refuse.setOnClickListener(v -> {
                            tipsDialog.dismiss();
                            PageNavigator.cancelChat(callType);
                        });
                    }
                } else ToastUtils.showLong("");
            }
        });
    }

    /**
     * Closes whichever of the two dialogs is non-null and showing; both fields keep their
     * references afterwards.
     */
    public void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }
}
