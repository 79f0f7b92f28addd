/*
 * Signs a user in with a phone number and an SMS code. The code button checks the number and asks
 * the server to send a code, and an "ok" reply starts a 60-second countdown on that button. The
 * confirm button needs the agreement box, a valid number and a six-digit code, then posts the
 * login, while the text watchers keep the button's clickable state and colour in step with the
 * same field checks. A successful login saves the raw response and posts a LoginEventBus. A new
 * user then goes to the profile screen; any other user goes through IM login and a user-info fetch
 * to the main screen. A FinishLoginEventBus of type 0 closes this screen, and the main-screen path
 * posts exactly that.
 */
package com.draravia.cute.registerlogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.ut.device.UTDevice;

import app.account.IMLoginHelper;
import app.account.UserInfoHelper;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.util.SpUtils;
import app.util.EmptyChecker;
import app.util.CommonUtils;
import app.floating.UserSession;
import app.net2.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import app.log2.LogDispatcher;

/**
 * 其他手机号登录
 */
public class OtherPhoneLoginAct extends BaseActivity {

    public EditText phoneEdit;
    public EditText codeEdit;
    public RadiusTextView confirmButton;
    public CheckBox agreementCheck;
    public TextView codeButton;
    /**
     * Built in init and cancelled in onDestroy, so it lives only as long as the views it writes
     * to.
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * Receives FinishLoginEventBus only while registered, that is between init and onDestroy; any
     * type other than 0 is ignored.
     */
    @Subscribe
    public void onEvent(FinishLoginEventBus finishLoginEventBus) {
        if (finishLoginEventBus.type == 0) {
            finishActivity();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_otherphone_login;
    }

    @Override
    public void init() {
        initBack(true);
        phoneEdit = (EditText) findView(R.id.otherphone_login_phone);
        codeEdit = (EditText) findView(R.id.otherphone_login_verificationcode);
        codeButton = (TextView) findView(R.id.otherphone_login_code);
        confirmButton = (RadiusTextView) findView(R.id.otherphone_login_confirm);
        agreementCheck = findViewById(R.id.cb_agreement);
        // The isRegistered guard keeps a repeated init from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Counts down 60 000 ms in 1 000 ms steps, so the button shows about 60秒 first and then
        // one second less on each tick.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void onDestroy() {
        // Cancelled before teardown so a pending tick or finish cannot write to the code button
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setListeners() {
        findView(R.id.tvServiceAgreement).setOnClickListener(view ->
                jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getProtocolBundle()));

        findView(R.id.tvPrivacyProtocol).setOnClickListener(view ->
                jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getLicenceBundle()));

        findView(R.id.tvUserBehavior).setOnClickListener(view ->
                jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getRulesBundle()));

        // Checks the trimmed phone for emptiness first, then for format, so an empty field gets
        // the "enter a number" toast rather than the format one.
        codeButton.setOnClickListener(v -> {
            SystemUtils.hideSoftInput(this);
            String phone = phoneEdit.getText().toString().trim();
            if (EmptyChecker.isEmpty((CharSequence) phone))
                toastShort("请输入手机号码");
            else if (!CommonUtils.isValidPhoneNumber(phone))
                toastShort("请输入正确的手机号码");
            else {
                //请求服务器，获取验证码
                requestVerificationCode(phone);
            }
        });
        // The agreement box is checked before any field, so with it unticked the agreement toast
        // wins even if the number and code are also wrong.
        confirmButton.setOnClickListener(v -> {
            SystemUtils.hideSoftInput(this);
            if (!agreementCheck.isChecked()) {
                ToastUtils.showLong("请先勾选同意《用户服务协议》、《隐私协议》、《用户行为规范》");
                return;
            }

            String phone = phoneEdit.getText().toString().trim();
            if (EmptyChecker.isEmpty((CharSequence) phone))
                toastShort("请输入手机号码");
            else if (!CommonUtils.isValidPhoneNumber(phone))
                toastShort("请输入正确的手机号码");
            else {
                String code = codeEdit.getText().toString().trim();
                // The code must be exactly six characters after trimming; "12345" or "1234567"
                // both get the same toast.
                if (EmptyChecker.isEmpty((CharSequence) code) || 6 != code.length())
                    toastShort("请输入正确的验证码");
                else {
                    //提交登录
                    submitLogin(phone, code);
                }
            }
        });

        //监听输入框事件
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Both watchers rerun the full check, so editing either field can enable or disable
            // confirm.
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }

        });

        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }

        });

    }

    /**
     * Repeats the click handler's phone and code checks but not the agreement check, so confirm
     * can become clickable with the box unticked and the click handler then blocks it. It runs
     * only on text changes, so before any typing the button keeps the state given by the layout.
     */
    private void updateConfirmState() {
        String phone = phoneEdit.getText().toString().trim();
        if (EmptyChecker.isEmpty((CharSequence) phone) || !CommonUtils.isValidPhoneNumber(phone)) {
            confirmButton.setClickable(false);
            confirmButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_80FD5252));
        } else {
            String code = codeEdit.getText().toString().trim();
            if (EmptyChecker.isEmpty((CharSequence) code) || 6 != code.length()) {
                confirmButton.setClickable(false);
                confirmButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_80FD5252));
            } else {
                confirmButton.setClickable(true);
                confirmButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_FD5252));
            }
        }
    }

    /**
     * Sends phone and code with the stored check key, the flavor's ekey, two device ids, the
     * channel and fixed softid 0, phone_type 1 and os 1.
     */
    private void submitLogin(String phone, String code) {

        //提交资料
        try {
            JSONObject json = new JSONObject();
            json.put("softid", 0);
            json.put("phone", phone);
            json.put("phone_type", 1);
            json.put("code", code);
            json.put("check_key", UserSession.getCheckKey());
            json.put("ekey", mFlavorConfigService.getEkey());

            String imeiStr = UserSession.getDeviceId(this);
            String machine = UTDevice.getUtdid(this);

            //设备号
            json.put("imei", imeiStr);
            //MachineCode
            json.put("machine_code", machine);
            //手机类型
            json.put("os", 1);
            //渠道
            json.put("channel_id", YddApp.channel);

            String commJson = json.toString();
            // The callbacks below dismiss the loading dialog on every outcome except the new-user
            // path, which dismisses it itself, and the IM path, which leaves it to bindImAccount.
            RequestHelper.enqueueCall(HttpUtils.getApiService().loginByPhone4(HttpUtils.requestJson(commJson)), new RequestCallback() {
                @Override
                public void httpSuccess(final String response, int requestId) {
                    final LoginInfoBean loginInfoBean = JsonUtils.parseString(response, LoginInfoBean.class);
                    // A response that cannot be parsed into LoginInfoBean ends here with a generic
                    // retry toast.
                    if (loginInfoBean == null) {
                        dismissDialog();
                        toastShort("登录失败，请重试");
                        return;
                    }

                    // Success needs both status "ok" and a non-null res; anything else shows the
                    // server's msg text.
                    if ("ok".equals(loginInfoBean.getStatus()) && loginInfoBean.getRes() != null) {
                        // Keeps the whole raw response under "sp_login_info", not just the parsed
                        // res.
                        SpUtils.putString(OtherPhoneLoginAct.this, "sp_login_info", response);
                        LoginEventBus loginEventBus = new LoginEventBus(loginInfoBean.getRes());
                        EventBus.getDefault().post(loginEventBus);
                        // Replaces the session check key with the one the server returned, for use
                        // in later requests.
                        UserSession.setCheckKey(loginInfoBean.getRes().getCheck_key());
                        //判断是否为新用户 ，新用户跳转到完善资料界面
                        if (loginInfoBean.getRes().ifnew) {
                            // New users go to LoginInfoAct with the res object attached. No
                            // FinishLoginEventBus is posted here, so this screen stays open
                            // underneath.
                            dismissDialog();
                            Intent intent = new Intent(OtherPhoneLoginAct.this, LoginInfoAct.class);
                            intent.putExtra("user_res", loginInfoBean.getRes());
                            startActivity(intent);
                        } else {
                            // 老用户拉取userinfo
                            bindImAccount(loginInfoBean);
                        }
                    } else {
                        dismissDialog();
                        toastShort(loginInfoBean.getMsg());
                    }
                }

                @Override
                public void httpFail(String error, int errorCode) {
                    // Network failure shows the error text as given.
                    dismissDialog();
                    LogDispatcher.log("getVerificationCode  %s", error);
                    toastShort(error);
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only printed: no toast is shown and no
            // request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Chains two async steps: IM login with the user's uid string, then a user-info fetch. Only
     * when both succeed does it post FinishLoginEventBus(0), which this screen's own onEvent turns
     * into finishActivity, and open MainActivity. Either failure dismisses the dialog and shows a
     * toast, and onFinish does nothing.
     */
    private void bindImAccount(final LoginInfoBean loginInfoBean) {
        IMLoginHelper imLoginHelper = new IMLoginHelper();
        imLoginHelper.setListener(new IMLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
                    @Override
                    public void onFail() {
                        dismissDialog();
                        toastShort("获取用户信息失败，请重新登录");
                    }

                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        EventBus.getDefault().post(new FinishLoginEventBus(0));
                        jumpActivity(MainActivity.class);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onLoginFail() {
                dismissDialog();
                toastShort("IM账号测试环境绑定失败，请重启APP");
            }
        });
        // The listener is set before startLogin so its callbacks have somewhere to go.
        imLoginHelper.startLogin(loginInfoBean.getRes().getUidStr());
    }

    /**
     * The request body carries only the phone number.
     */
    private void requestVerificationCode(String phone) {

        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);

            String commJson = json.toString();
            RequestHelper.enqueueCall(HttpUtils.getApiService().sendVerifyCode(HttpUtils.requestJson(commJson)), new RequestCallback() {
                @Override
                public void httpSuccess(final String response, int requestId) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String status = json.getString("status");
                        // getString throws if status or msg is missing, so a reply without them
                        // lands in the parse-error toast below instead of starting the timer.
                        if (status.equals("ok")) {
                            //获取验证码成功
                            countDownTimer.start();
                        } else {
                            toastShort(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toastShort("数据解析错误，请重试");
                    }
                }

                @Override
                public void httpFail(String error, int errorCode) {
                    dismissDialog();
                    LogDispatcher.log("getVerificationCode  %s", error);
                    toastShort(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class rather than a static one, because it writes directly to the activity's
     * codeButton.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the time is up and relabels it for another request.
            codeButton.setEnabled(true);
            codeButton.setText("重新获取");
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setEnabled(false);
            // Integer division truncates, so 59 400 ms left shows "59秒" and 800 ms shows "0秒".
            codeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
