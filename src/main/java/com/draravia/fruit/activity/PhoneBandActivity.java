/*
 * Binds a phone number to the signed-in account. It tries a carrier one-key flow first and falls
 * back to a manual SMS-code form held in bindLayout. init asks for the phone-state and storage
 * permissions. With all of them granted it pre-logins through RichAuth, opens the auth page, turns
 * the returned token into a number with RapidAuthValidator and posts it to bindPhone with an empty
 * code and phone_type 2. Refusals, failures and exits from that page reveal bindLayout, where the
 * user requests an SMS code (starting a 60-second SmsCountDownTimer) and submits a six-character
 * code with phone_type 1.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.commlib.widget.ClearEditText;
import com.draravia.fruit.eventbus.UpdateMengEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.login.LoginTypeEnum;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.util.SpUtils;
import app.util.EmptyChecker;
import app.util.CommonUtils;
import app.login.rapidauth.RapidAuthValidator;
import app.config2.AppApi;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.floating.UserSession;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：绑定手机号
 */
public class PhoneBandActivity extends BaseActivity implements RequestCallback {
    public static final String TAG = PhoneBandActivity.class.getSimpleName();
    /**
     * Request codes passed with the SMS request; they come back to httpSuccess and httpFail as
     * reqCode, though neither callback reads them.
     */
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_SEND_CODE = 2;
    public static final int TYPE_OTHER = 3;
    public int authType = TYPE_VERIFY;
    /**
     * Null until a code has been requested; it is cancelled in onDestroy so its ticks stop
     * updating views once the screen is gone.
     */
    public SmsCountDownTimer countDownTimer;
    public LoginTypeEnum loginType;
    /**
     * Manual bind form, made visible by the permission, pre-login, token, number-lookup and
     * auth-page exit paths when the one-key flow gives up.
     */
    public LinearLayout bindLayout;
    /**
     * All three must be granted before pre-login runs; a partial grant sends the user to the
     * manual form instead.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public ClearEditText phoneEditText;
    public ClearEditText codeEditText;
    public TextView codeTimeText;
    public TextView submitText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phoneband;
    }

    @Override
    public void init() {
        initTitleBar("绑定手机", false);
        bindLayout = findView(R.id.act_phoneband);
        phoneEditText = findView(R.id.login_phone_phone);
        codeEditText = findView(R.id.login_phone_yzmz);
        codeTimeText = findView(R.id.login_code_time);
        submitText = findView(R.id.dialog_log_submit);
        // Starts the one-key path as soon as the views are found; the code here reveals the manual
        // form only when that path gives up.
        checkPermissions();

    }

    @Override
    public void setListeners() {
        mBackImageView.setOnClickListener(view -> finish());
        // Send-code button: the number must be non-empty and well formed before anything else
        // runs, so the countdown only starts for a number that is actually sent.
        codeTimeText.setOnClickListener(view -> {
            String inputPhone = phoneEditText.getText().toString().trim();
            if (EmptyChecker.isEmpty(inputPhone)) {
                toastShort("请输入手机号码");
            } else if (!CommonUtils.isValidPhoneNumber(inputPhone)) {
                toastShort("请输入正确的手机号码");
            } else {
                SystemUtils.hideSoftInput(this);
                // 60,000 ms with 1,000 ms ticks: the button stays disabled and counts down from
                // about 60 until onFinish re-enables it.
                countDownTimer = new SmsCountDownTimer(60000, 1000);
                countDownTimer.start();
                // The type returned for 2 decides, inside sendVerificationCode, which endpoint is
                // called.
                loginType = LoginTypeEnum.getName(2);
                sendVerificationCode(loginType, inputPhone);
            }
        });
        // Submit checks, in order, for an empty number, a malformed number, an empty code and a
        // code that is not exactly six characters, toasting and stopping at the first failure; for
        // example, '12345' stops at the length check.
        submitText.setOnClickListener(view -> {
            String inputPhone = phoneEditText.getText().toString().trim();
            String code = codeEditText.getText().toString().trim();
            if (EmptyChecker.isEmpty(inputPhone)) {
                toastShort("请输入手机号码");
            } else if (!CommonUtils.isValidPhoneNumber(inputPhone)) {
                toastShort("请输入正确的手机号码");
            } else if (EmptyChecker.isEmpty(code)) {
                toastShort("请输入正确的验证码");
            } else if (6 != code.length()) {
                toastShort("请输入正确的验证码");
            } else {
                //验证验证码
                bindPhoneWithCode(inputPhone, code, 1);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen directly, skipping the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the send-code button label; it is an inner class so it can reach codeTimeText and use
     * the activity as colour context.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            codeTimeText.setEnabled(false);
            // Integer division truncates, so with 42,300 ms left the label shows 42.
            codeTimeText.setText(millisUntilFinished / 1000 + "秒后重新获取");
            codeTimeText.setTextColor(ContextCompat.getColor(PhoneBandActivity.this, R.color.color_C0C0C0));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the highlight colour so another code can be
            // requested.
            codeTimeText.setEnabled(true);
            codeTimeText.setText("重新获取");
            codeTimeText.setTextColor(ContextCompat.getColor(PhoneBandActivity.this, R.color.color_FE514F));
        }
    }

    @Override
    public void httpSuccess(String from, int reqCode) {
        dismissDialog();
        toastShort("短信发送成功");
    }

    @Override
    public void httpFail(String from, int reqCode) {

    }

    /**
     * The JSON body holds only the phone. LOGIN_TYPE_PHONE calls sendVerifyCode without a token,
     * and any other type calls sendSms with the session auth token. Exceptions from building or
     * enqueueing are printed and swallowed, so the countdown started by the caller keeps running
     * even then.
     */
    private void sendVerificationCode(LoginTypeEnum loginType, String phone) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("phone", phone);
            if (loginType == LoginTypeEnum.LOGIN_TYPE_PHONE) {
                RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().sendVerifyCode(HttpUtils.requestJson(jsonParam.toString())), this, TYPE_SEND_CODE);
            } else {
                RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().sendSms(HttpUtils.requestJson(jsonParam.toString()), UserSession.getAuthToken()), this, TYPE_VERIFY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both flows: phone_type 1 comes from the SMS form with the typed code, and 2 comes
     * from the one-key flow with an empty code. The reply is parsed as JSON whose status must
     * equal 'ok'; otherwise its msg is toasted. A JSON error while building the body is only
     * printed, and the request is still sent.
     */
    private void bindPhoneWithCode(String phone, String code, final int phone_type) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phone", phone);
            jsonParam.put("code", code);
            jsonParam.put("phone_type", phone_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().bindPhone(UserSession.getAuthToken(), HttpUtils.requestJson(jsonParam.toString())), new RequestCallback() {
            @Override
            public void httpFail(String error, int reqCode) {
                timber.log.Timber.i("getVerificationCode  %s", error);
                toastRequestFailed(PhoneBandActivity.this, error);
            }

            @Override
            public void httpSuccess(String response, int reqCode) {
                try {
                    JSONObject result = new JSONObject(response);
                    // getString throws when status is missing, which lands in the parse-error
                    // toast below.
                    if (result.getString("status").equals("ok")) {
                        toastBindSuccess(PhoneBandActivity.this, "绑定成功");
                        // The refresh is static and its callback holds no reference to this
                        // screen, so its result may arrive after finish has closed the activity.
                        refreshUserInfo();
                        // Type 1 came from the form, where the keyboard may be open; type 2 came
                        // from the auth page, which has to be closed as well.
                        if (phone_type == 1) {
                            SystemUtils.hideSoftInput(PhoneBandActivity.this);
                        } else {
                            RichAuth.getInstance().closeOauthPage();
                        }
                        finish();
                    } else {
                        toastError(PhoneBandActivity.this, result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastParseError(PhoneBandActivity.this, "数据解析错误，请重试");
                }
            }
        });
    }

    /**
     * A reply is stored only when it parses with status 'ok' and a non-null res. The raw JSON then
     * goes to shared preferences under sp_user_info, UserSession's cached info is cleared, and two
     * EventBus events tell subscribers to reload. Failures are ignored.
     */
    public static void refreshUserInfo() {

        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).getUserInfo(), new RequestCallback() {
            @Override
            public void httpSuccess(String info, int reqCode) {
                UserInfoBean model = JsonUtils.parseString(info, UserInfoBean.class);
                if (model != null && "ok".equals(model.getStatus())) {
                    if (model.getRes() != null) {
                        SpUtils.putString(BaseApplication.getAppContext(), "sp_user_info", info);
                        UserSession.clearUserInfo();
                        //通知界面刷新
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MainUserInfoEventBus());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateMengEventBus());
                    }
                }
            }

            @Override
            public void httpFail(String error, int reqCode) {

            }
        });

    }

    /**
     * Shows a loading dialog that both callbacks dismiss; success moves on to the auth page and
     * failure reveals the manual form.
     */
    private void preLogin() {
        showLoadingDialog("加载中...");
        RichAuth.getInstance().preLogin(this, new PreLoginCallback() {
            @Override
            public void onPreLoginFailure(String msg) {
                dismissDialog();
                //预登录失败回调
                RichLogUtil.e("预登录失败:" + msg);
                bindLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPreLoginSuccess() {
                //预登录成功回调
                dismissDialog();
                RichLogUtil.e("预登录成功");
                openOneKeyLogin(PhoneBandActivity.this);
            }
        });
    }

    /**
     * If all three permissions are already granted, pre-login starts at once; otherwise all three
     * are requested. A full grant pre-logins, while a partial grant or a denial reveals the manual
     * form with a toast. A permanent denial also opens the system permission settings page.
     */
    private void checkPermissions() {
        if (XXPermissions.isGranted(PhoneBandActivity.this, permissions)) {
            preLogin();
        } else {
            XXPermissions.with(PhoneBandActivity.this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> deniedPermission, boolean never_ask_again) {
                            if (never_ask_again) {
                                toastPermissionDenied(PhoneBandActivity.this, "拒绝授权,一键绑定不可用");
                                bindLayout.setVisibility(View.VISIBLE);
                                XXPermissions.startPermissionActivity(PhoneBandActivity.this, deniedPermission);
                            } else {
                                bindLayout.setVisibility(View.VISIBLE);
                                toastPermissionError(PhoneBandActivity.this, "获取权限失败,一键绑定不可用");
                            }
                        }

                        @Override
                        public void onGranted(List<String> grant_permissions, boolean grant_all) {
                            if (grant_all) {
                                runPreLogin(PhoneBandActivity.this);
                            } else {
                                bindLayout.setVisibility(View.VISIBLE);
                                toastPartialPermission(PhoneBandActivity.this, "获取部分权限成功，但部分权限未正常授予");
                            }
                        }
                    });
        }
    }

    /**
     * This and the other static helpers below only forward to the given activity's instance method
     * or its toastShort.
     */
    public static void openOneKeyLogin(PhoneBandActivity phoneBandActivity) {
        phoneBandActivity.startOneKeyLogin();
    }

    /**
     * Configures the auth page's layout, colours, offsets and transition animations, then hands it
     * to RichAuth.login. A token goes on to requestPhoneNumber, and a token failure toasts and
     * reveals the manual form. The other-way callback only toasts and the back callback only logs.
     */
    private void startOneKeyLogin() {

        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        // The custom header view supplies the back and other-way buttons and the operator note.
        builder.setAuthContentView(buildAuthContentView(PhoneBandActivity.this));
        builder.setStatusBar(Color.BLACK, false);
        builder.setNumberColor(0xff00000a);
        builder.setNumberSize(28);
        builder.setNumberOffsetX(0);
        builder.setNumFieldOffsetY(130);
        builder.setLoginBtnBg(R.drawable.selector_button_login_cucc);
        builder.setLoginBtnText("一键绑定，立即开聊");
        builder.setLoginBtnWidth(300);
        builder.setLoginBtnHight(48);
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLogBtnOffsetY_B(200);
        builder.setLogBtnOffsetY(212);
        builder.setLogBtnMarginLeft(35);
        builder.setLogBtnMarginRight(35);
        // The protocol agreement box starts unchecked.
        builder.setProtocolSelected(false);
        builder.setPrivacyColor(0xfffe5654, 0xffbbbbbb);
        builder.setPrivacyOffsetY(30);
        builder.setPrivacyOffsetY_B(35);
        builder.setPrivacyMarginLeft(20);
        builder.setPrivacyMarginRight(30);
        builder.setPrivacyTextSize(12);
        builder.setClauseBaseColor(0xff666666);
        builder.setClauseColor(0xff0085d0);
        builder.setIsGravityCenter(false);
        builder.setPrivacyNavBgColor(0xff343434);
        builder.setPrivacyNavTextColor(Color.BLUE);
        builder.setPrivacyNavTextSize(16);
        builder.setAuthPageWindowMode(false)
                .setAuthPageWindowWith(300)
                .setAuthPageWindowHight(300)
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(R.style.loginDialog)
                .setAuthPageWindowBottom(0);
        builder.setAuthPageActIn("in_activity", "out_activity");
        builder.setAuthPageActOut("in_activity", "out_activity");
        UIConfigBuild uiConfigBuild = builder.build();
        RichAuth.getInstance().login(PhoneBandActivity.this, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String accessToken, String callbackUrl) {
                RichLogUtil.e("token成功");
                fetchPhoneNumber(PhoneBandActivity.this, accessToken, callbackUrl);
            }

            @Override
            public void onTokenFailureResult(String message) {
                RichLogUtil.e("onTokenFailureResult" + message);
                toastTokenFailed(PhoneBandActivity.this, "请使用其他绑定方式");
                bindLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOtherLoginWayResult() {
                RichLogUtil.e("使用其他方式登录");
                toastOtherLoginWay(PhoneBandActivity.this, "请使用其他绑定方式");
            }

            @Override
            public void onBackPressedListener() {
                RichLogUtil.e("返回监听事件");
            }
        }, uiConfigBuild);
    }

    public static void fetchPhoneNumber(PhoneBandActivity phoneBandActivity, String accessToken, String callbackUrl) {
        phoneBandActivity.requestPhoneNumber(accessToken, callbackUrl);
    }

    public static void toastTokenFailed(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastOtherLoginWay(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    /**
     * Exchanges the one-key token for the phone number. Success is moved onto the UI thread and
     * binds with an empty code and phone_type 2; failure toasts and reveals the manual form.
     */
    private void requestPhoneNumber(String accessToken, String callbackUrl) {
        RapidAuthValidator validator = new RapidAuthValidator(this);

        validator.setCallback(new RapidAuthValidator.ValidateCallback() {
            @Override
            public void onSuccess(String phonenumber) {
                runOnUiThread(() -> {
                    RichLogUtil.e("取号返回: " + phonenumber);
                    PhoneBandActivity.bindPhoneFromUi(PhoneBandActivity.this, phonenumber, "", 2);
                });
            }

            @Override
            public void onFailure(String msg) {
                toastCodeFailed(PhoneBandActivity.this, "请使用其他绑定方式");
                RichLogUtil.e("获取号码失败: " + msg);
                bindLayout.setVisibility(View.VISIBLE);
            }
        });

        validator.validateToken(accessToken, callbackUrl);
    }

    public static void toastCodeFailed(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void bindPhoneFromUi(PhoneBandActivity phoneBandActivity, String phonenumber, String code, int phoneType) {
        phoneBandActivity.bindPhoneWithCode(phonenumber, code, phoneType);
    }

    /**
     * Builds the header shown inside the auth page. The full-size RelativeLayout serves only as
     * the inflation parent so the layout params resolve, and the inflated view itself is returned.
     * Both buttons close the auth page and reveal the manual form.
     */
    private View buildAuthContentView(Context context) {
        final RelativeLayout contentView = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        RelativeLayout authContentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_phoneband, contentView, false);
        authContentView.findViewById(R.id.cmcc_ouath_navi_return).setOnClickListener(view -> {
            RichLogUtil.e("退出页面");
            RichAuth.getInstance().closeOauthPage();
            bindLayout.setVisibility(View.VISIBLE);
        });
        TextView cmccOauthStateText = authContentView.findViewById(R.id.cmcc_ouath_state_text);

        // Picks the provider note from the operator code; any other code leaves the layout's own
        // text.
        switch (RichAuth.getInstance().getOperatorType(this)) {
            case "1":
                cmccOauthStateText.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                cmccOauthStateText.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                cmccOauthStateText.setText("手机认证服务由中国电信提供");
                break;
        }

        authContentView.findViewById(R.id.cmcc_ouath_other_login).setOnClickListener(view -> {
            RichLogUtil.e("退出页面");
            RichAuth.getInstance().closeOauthPage();
            bindLayout.setVisibility(View.VISIBLE);
        });

        return authContentView;
    }

    public static void runPreLogin(PhoneBandActivity phoneBandActivity) {
        phoneBandActivity.preLogin();
    }

    public static void toastParseError(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastError(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastBindSuccess(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastRequestFailed(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastPartialPermission(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastPermissionDenied(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }

    public static void toastPermissionError(PhoneBandActivity phoneBandActivity, String text) {
        phoneBandActivity.toastShort(text);
    }
}
