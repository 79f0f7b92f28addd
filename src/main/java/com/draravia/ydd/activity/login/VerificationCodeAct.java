/*
 * Drives the second login step: requests an SMS code for the number from the previous screen,
 * checks the typed code, logs in, then signs in to IM, fetches the user profile and decides where
 * to go next. Network replies all return through httpSuccess or httpFail, routed by the REQUEST_*
 * code passed with each call. After login the chain runs through an optional account-selection
 * dialog, onLoginSuccess, IM login, profile fetch and the block-game check, ending on a blocking
 * screen or in navigateToHome. A 60-second countdown, started only when the server accepts a code
 * request, gates the resend control.
 */
package com.draravia.ydd.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.activity.BlockGameActivity;
import com.draravia.fruit.bean.BlockGameInfoBean;
import com.draravia.fruit.flutter.ImprovePersonalActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.login.bean.AppLoginInfoBean;
import com.draravia.ydd.activity.login.view.VerificationCodeView;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.evenbus.LoginEventBus;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.util.SpUtils;
import app.util.EmptyChecker;
import app.account.ChatNavigator;
import app.account.IMLoginHelper;
import app.account.UserInfoHelper;
import app.login.dialog.SelectBindingDialog;
import app.net2.HttpUtils;
import app.floating.UserSession;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName VerificationCodeAct
 * @Description 输入验证码页面
 */
public class VerificationCodeAct extends BaseActivity implements RequestCallback {
    public TextView titleView;
    public TextView descView;
    public VerificationCodeView codeView;
    public TextView timeView;
    public TextView loginButton;
    // 定时器
    public CodeCountDownTimer timer;
    public String phone;
    /**
     * Updated on every change in the code view; null until the user types.
     */
    public String code;
    public LoginTypeEnum loginType;
    /**
     * 请求获取验证码
     */
    public static final int REQUEST_BIND_CODE =1;

    /**
     * 发送登录验证码
     */
    public static final int REQUEST_PHONE_CODE =2;
    /**
     * 登录
     */
    public static final int REQUEST_LOGIN =3;

    @Override
    public int getLayoutId() {
        return R.layout.act_login_verificationcode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        hideTitleBarView();
        titleView = findViewById(R.id.login_code_title);
        descView = findViewById(R.id.login_code_desc);
        codeView = findViewById(R.id.login_code_code);
        timeView = findViewById(R.id.login_code_time);
        loginButton = findViewById(R.id.login_code_login);
        phone = getIntent().getStringExtra("mobile");
        // Read into a local int first; the field is set to the resolved enum further down.
        int loginType = getIntent().getIntExtra(PhoneLoginAct.loginTypeExtra,LoginTypeEnum.LOGIN_TYPE_PHONE.getId());
        // Only an 11-character number is shown, split 3-4-4: "12345678901" becomes
        // "123-4567-8901". Any other length closes the screen before any request is sent.
        if (!TextUtils.isEmpty(phone) && 11 == phone.length()) {
            String phone1 = phone.substring(0, 3);
            String phone2 = phone.substring(3, 7);
            String phone3 = phone.substring(7, 11);
            descView.setText("验证码已发送至 " + phone1 + "-" + phone2 + "-" + phone3);
        } else {
            toastShort("请输入正确的手机号码");
            finishActivity();
            return;
        }

        this.findViewById(R.id.login_iv_left).setOnClickListener(view -> finish());
        // An id with no matching constant yields null, and the screen closes without requesting a
        // code.
        this.loginType = LoginTypeEnum.getName(loginType);
        if (this.loginType==null){
            finishActivity();
            return;
        }
        // Created but not started; handleCodeResponse starts it only after the server accepts a
        // code request. The first code is requested as soon as the screen opens.
        timer = new CodeCountDownTimer(60 * 1000, 1000);
        requestCode(this.loginType,phone);
    }

    @Override
    public void setListeners() {
        codeView.setTextChangedListener(new VerificationCodeView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Keeps the latest partial input, so the login check sees whatever is typed when
                // the button is pressed.
                code = charSequence.toString();
            }

            @Override
            public void onInputComplete(CharSequence charSequence) {

            }
        });
        loginButton.setOnClickListener(view -> {
            // The empty test comes first, so length() is only reached for non-empty input;
            // anything not exactly 6 characters is rejected locally.
            if (EmptyChecker.isEmpty(code) || 6 != code.length()) {
                toastShort("请输入正确的验证码");
            } else {
                SystemUtils.hideSoftInput(VerificationCodeAct.this);
                try {
                    JSONObject smsParams = new JSONObject();
                    smsParams.put("softid", 0);
                    smsParams.put("phone", phone);
                    smsParams.put("code", code);
                    smsParams.put("check_key", UserSession.getCheckKey());
                    smsParams.put("ekey", mFlavorConfigService.getEkey());
                    smsParams.put("imei", UserSession.getDeviceId(this));
                    smsParams.put("os", 1);
                    smsParams.put("channel_id", YddApp.channel);
                    // The reply comes back to httpSuccess tagged REQUEST_LOGIN; a JSON error while
                    // building the body is only printed and no request goes out.
                    RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().loginByPhone3(HttpUtils.requestJson(smsParams.toString())), VerificationCodeAct.this, REQUEST_LOGIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Resend takes the same path as the first request; while the countdown runs, onTick keeps
        // this view disabled.
        timeView.setOnClickListener(view -> requestCode(loginType,phone));
    }

    /**
     * Phone login asks for a code without a token, tagged REQUEST_PHONE_CODE; binding goes through
     * sendSms with the current auth token, tagged REQUEST_BIND_CODE. Both replies end in
     * handleCodeResponse.
     */
    private void requestCode(LoginTypeEnum codeType, String phone){
        try {
            JSONObject smsParams = new JSONObject();
            smsParams.put("phone", phone);
            if (codeType == LoginTypeEnum.LOGIN_TYPE_PHONE) {
                RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().sendVerifyCode(HttpUtils.requestJson(smsParams.toString())), VerificationCodeAct.this, REQUEST_PHONE_CODE);
            } else {
                RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().sendSms(HttpUtils.requestJson(smsParams.toString()), UserSession.getAuthToken()), VerificationCodeAct.this, REQUEST_BIND_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpFail(String erro, int requestCode) {
        dismissDialog();
        timber.log.Timber.i("getVerificationCode  %s",  erro);
        toastShort(erro);
    }

    @Override
    public void httpSuccess(String info, int requestCode) {
        dismissDialog();
        timber.log.Timber.i("httpSuccess  %s",  info);
        // Both code replies get identical handling; only the login reply is parsed into a bean.
        if (REQUEST_BIND_CODE==requestCode){
            handleCodeResponse(info);
        }else if (REQUEST_PHONE_CODE==requestCode){
            handleCodeResponse(info);
        }else if (REQUEST_LOGIN ==requestCode){
            AppLoginInfoBean loginInfoBean = JsonUtils.parseString(info,AppLoginInfoBean.class);
            if (loginInfoBean != null && "ok".equals(loginInfoBean.status) && loginInfoBean.getRes()!=null) {
                // Result 3 means the phone maps to several accounts: the dialog gets the candidate
                // list with phone and code, and its bind callback feeds the chosen account's JSON,
                // uid and token into onLoginSuccess. Any other result takes uid and token straight
                // from this reply and stores the whole reply.
                if (3 == loginInfoBean.getRes().result){
                    // 多个账号选择
                    SelectBindingDialog selectBindingDialog = new SelectBindingDialog(this,loginInfoBean.getRes().user_select,phone,code);
                    selectBindingDialog.setOnBindListener((json, uid, token) -> onLoginSuccess(json, uid, token));
                    selectBindingDialog.show();
                }else {
                    onLoginSuccess(info, loginInfoBean.getRes().uid, loginInfoBean.getRes().token);
                }
            } else {
                toastShort("登录失败");
            }
        }
    }

    /**
     * Status "ok" starts the countdown, which disables resend; otherwise the server's msg is
     * toasted. A reply that is not JSON, lacks status, or is not ok and lacks msg lands in the
     * catch and shows a parse error.
     */
    private void handleCodeResponse(String info){
        try {
            JSONObject smsRes = new JSONObject(info);
            if (smsRes.getString("status").equals("ok")) {
                // 获取验证码成功，禁用倒计时控件
                timer.start();
            } else {
                toastShort(smsRes.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toastShort("数据解析错误，请重试");
        }
    }

    /**
     * need_complete equal to 1 sends the user to profile completion first. The
     * FinishLoginEventBus(0) post closes PhoneLoginAct, so neither login screen stays behind.
     */
    private void navigateToHome() {
        if (1 == UserSession.getUserInfo().getNeed_complete()) {
            jumpActivity(ImprovePersonalActivity.class);
        } else {
            jumpActivity(MainActivity.class);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishLoginEventBus(0));
        finishActivity();
    }

    /**
     * Stores the raw login reply under "sp_login_info", updates session state and broadcasts a
     * LoginEventBus with uid and token before IM login starts. Only IM success leads to the
     * profile fetch, and only a fetched profile leads to runBlockGameCheck; each failure dismisses
     * the dialog and toasts, leaving the user on this screen.
     */
    private void onLoginSuccess( String info, long uid, String token){
        LoginInfoBean.ResBean loginInfo = buildLoginBean(uid, token);
        SpUtils.putString(VerificationCodeAct.this, "sp_login_info", info);
        UserSession.markFirstLogin();
        UserSession.clearLoginInfo();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEventBus(loginInfo));
        IMLoginHelper imLoginHelper = new IMLoginHelper();
        imLoginHelper.setListener(new IMLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
                    @Override
                    public void onSuccess() {
                        showLoginSuccess(VerificationCodeAct.this, "登录成功");
                        dismissDialog();
                        runBlockGameCheck();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        showUserInfoFailed(VerificationCodeAct.this, "获取用户信息失败，请重新登录");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onLoginFail() {
                dismissDialog();
                showImBindFailed(VerificationCodeAct.this, "IM账号测试环境绑定失败，请重启APP");
            }
        });
        imLoginHelper.startLogin(String.valueOf(uid));
    }

    /**
     * Carries only token and uid; the long uid is narrowed with intValue().
     */
    private LoginInfoBean.ResBean buildLoginBean(Long uid, String token){
        LoginInfoBean.ResBean loginInfoBean= new LoginInfoBean.ResBean();
        loginInfoBean.setToken(token);
        loginInfoBean.setUid(uid.intValue());
        return loginInfoBean;
    }

    /**
     * A successful reply with block 1 stores kf_uid under "Game_match_service"; block_tp 1 then
     * opens a chat with that uid and any other value opens BlockGameActivity with uid and type,
     * the login screens close and navigateToHome is skipped. Any other reply, a parse failure or a
     * network failure falls through to navigateToHome.
     */
    private void runBlockGameCheck() {
        RequestHelper.enqueueCall(HttpUtils.getApiService().getBlockGameInfo(), new RequestCallback() {
            @Override
            public void httpSuccess(String info, int requestCode) {
                Type baseResponseType = new TypeToken<BaseResponse<BlockGameInfoBean>>() {
                }.getType();
                BaseResponse<BlockGameInfoBean> baseResponseObj = (BaseResponse) JsonUtils.parseGeneric(info, baseResponseType);
                if (baseResponseObj != null && baseResponseObj.isSuccess()) {
                    if (baseResponseObj.getRes().getBlock() == 1) {
                        String kf_uid = baseResponseObj.getRes().getKf_uid();
                        SpUtils.putString(VerificationCodeAct.this, "Game_match_service", kf_uid);
                        int btype = baseResponseObj.getRes().getBlock_tp();
                        if (btype==1){
                            ChatNavigator.startChat(kf_uid,"");
                        }else {
                            Intent intent = new Intent(VerificationCodeAct.this, BlockGameActivity.class);
                            intent.putExtra("extras.uid", kf_uid);
                            intent.putExtra("extras.type", btype);
                            VerificationCodeAct.this.startActivity(intent);
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishLoginEventBus(0));
                        finishSelf(VerificationCodeAct.this);
                        return;
                    }
                }
                navigateToHome();
            }

            @Override
            public void httpFail(String error, int requestCode) {
                navigateToHome();
            }
        });
    }

    /**
     * Static wrappers around toastShort, called from the anonymous callbacks in onLoginSuccess.
     */
    public static void showLoginSuccess(VerificationCodeAct act, String msg) {
        act.toastShort(msg);
    }

    public static void showUserInfoFailed(VerificationCodeAct act, String msg) {
        act.toastShort(msg);
    }

    public static void showImBindFailed(VerificationCodeAct act, String msg) {
        act.toastShort(msg);
    }

    /**
     * Accessor the inner countdown timer uses to reach the resend view.
     */
    public static TextView getTimeView(VerificationCodeAct act) {
        return act.timeView;
    }

    /**
     * Stores the value as the current code and returns it.
     */
    public static String setCode(VerificationCodeAct act, String value) {
        act.code = value;
        return act.code;
    }

    @Override
    public void onDestroy() {
        // Null when init closed the screen before creating the timer; cancelling stops ticks from
        // touching views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class so its callbacks reach the activity's resend view and resources.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            VerificationCodeAct.getTimeView(VerificationCodeAct.this).setEnabled(false);
            VerificationCodeAct.getTimeView(VerificationCodeAct.this).setText(millisUntilFinished / 1000 + "秒后重新获取");
            VerificationCodeAct.getTimeView(VerificationCodeAct.this).setTextColor(ContextCompat.getColor(VerificationCodeAct.this, R.color.color_C0C0C0));
        }

        @Override
        public void onFinish() {
            VerificationCodeAct.getTimeView(VerificationCodeAct.this).setEnabled(true);
            VerificationCodeAct.getTimeView(VerificationCodeAct.this).setText("重新获取");
            VerificationCodeAct.getTimeView(VerificationCodeAct.this).setTextColor(ContextCompat.getColor(VerificationCodeAct.this, R.color.color_FE514F));
        }
    }

    /**
     * Static wrapper over finishActivity, used by the block-game callback.
     */
    public static void finishSelf(VerificationCodeAct act) {
        act.finishActivity();
    }

    /**
     * Static wrapper that runs navigateToHome on the given activity.
     */
    public static void goHome(VerificationCodeAct act) {
        act.navigateToHome();
    }

}
