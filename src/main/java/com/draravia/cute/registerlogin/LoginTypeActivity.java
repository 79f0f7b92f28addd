/*
 * Runs the login screen, which offers WeChat sign-in through UMShareAPI and carrier one-tap phone
 * sign-in through RichAuth, both gated by the agreement checkbox. WeChat authorization yields an
 * access token and openid that go to the WeChat login endpoint. A one-tap token is checked by
 * RapidAuthValidator, and its result is posted to the phone login endpoint; a QQ authorization's
 * token goes to the token login endpoint. Replies reach httpSuccess or an inline callback: new
 * users open LoginInfoAct, while returning users log into IM, fetch their profile and open
 * MainActivity. EventBus registration made in init is undone in onDestroy, and each public static
 * helper forwards to one instance call, so read its body for which call.
 */
package com.draravia.cute.registerlogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.account.DictHelper;
import app.account.IMLoginHelper;
import app.account.LoginHelper;
import app.account.UserInfoHelper;
import app.config2.AppConfig;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.login.PermissionRequestCallback;
import app.login.rapidauth.RapidAuthValidator;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.ui.stack.ActivityStackManager;
import app.util.ActionThrottle;
import app.util.EmptyChecker;
import app.util.SpUtils;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.ut.device.UTDevice;

import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import app.log2.LogDispatcher;

/**
 * Login activity that is also the RequestCallback for the WeChat, token and dictionary requests;
 * each request passes a request code that httpSuccess switches on.
 */
@ClassAnnotation(required = true)
public class LoginTypeActivity extends BaseActivity implements RequestCallback {
    /**
     * Request codes passed to enqueueCallWithCode and matched in httpSuccess. LOGIN_TYPE_QQ has
     * the value 2, the same code passed to DictHelper.fetchDict, so httpSuccess treats reqCode 2
     * as a dictionary reply.
     */
    public static final int LOGIN_TYPE_WEIXIN = 1;
    public static final int LOGIN_TYPE_QQ = 2;
    public static final int LOGIN_TYPE_PHONE = 3;
    /**
     * Nickname from the WeChat authorization result, set through setWxUserName. It is read in
     * httpSuccess to prefill a new WeChat user's name. It keeps its old value when a result has no
     * "name" key.
     */
    public String wxUserName;
    public View wxLoginButton;
    public View phoneLoginButton;
    public View serviceAgreementView;
    public View privacyProtocolView;
    public View userBehaviorView;
    /**
     * Overwritten in init from mFlavorConfigService; the request builders read
     * mFlavorConfigService.getEkey() directly instead of this field.
     */
    @ParaAnnotation
    @Keep
    public String mEkey;
    /**
     * Both flags are read from the launching Intent in init and default to false when the extra is
     * absent.
     */
    public boolean startMainAct;
    public boolean startToCash;

    /**
     * Time of the last back press that showed the exit hint; starts at 0, so the first press
     * always shows the hint.
     */
    public long lastBackPressTime = 0;
    public CheckBox agreementCheckBox;

    /**
     * Intent extra key whose boolean value init stores in startToCash.
     */
    public static final String TO_CASH_EXTRA = "to_cash";

    /**
     * 第三方平台登录结果策略显示
     */
    public static void toastThirdPlatformResult(LoginTypeActivity activity, String message) {
        // Used by the one-tap token failure callback to show the failure text prefixed with the
        // description.
        activity.toastShort(message);
    }

    /**
     * 启动主界面
     */
    private void startMainAct() {
        // Posts profile-refresh events and FinishLoginEventBus(0) before opening MainActivity.
        // Because this activity is subscribed, that post also reaches onEvent here, which finishes
        // it, and finish() is then called again explicitly.
        EventBus.getDefault().post(new UpUserEvenBus());
        EventBus.getDefault().post(new OtherDetailEventBus());
        EventBus.getDefault().post(new FinishLoginEventBus(0));
        jumpActivity(MainActivity.class);
        finish();
    }

    /**
     * 根据点击的控件获取登录平台
     */
    @SuppressLint("NonConstantResourceId")
    private SHARE_MEDIA getShareMedia(View view) {
        // Any view other than the WeChat button maps to SHARE_MEDIA.MORE; the WeChat button maps
        // to WEIXIN.
        if (view.getId() != R.id.btnLoginWxNew) {
            return SHARE_MEDIA.MORE;
        }
        return SHARE_MEDIA.WEIXIN;
    }

    /**
     * 请求服务器，进行j接口校验，校验通过进入主页
     */
    @Override
    public void httpFail(String msg, int reqCode) {
        // Shared failure path for the WeChat login, the token login and the dictionary fetch. It
        // clears the loading dialog and shows the server message whatever the request code was.
        dismissDialog();
        toastShort( msg );
    }

    @Override
    public void httpSuccess(String msg, int reqCode) {
        // Logs the raw reply, then branches on the request code: 1 and 3 are login replies with
        // the same handling, and 2 is the dictionary payload.
        LogDispatcher.log("login  %s", msg);
        switch (reqCode) {
            case LOGIN_TYPE_WEIXIN:
            case LOGIN_TYPE_PHONE:
                // A reply that cannot be parsed into LoginInfoBean yields null here and is
                // reported as a generic failure.
                LoginInfoBean loginInfoBean = JsonUtils.parseString(msg, LoginInfoBean.class);
                if (loginInfoBean == null) {
                    dismissDialog();
                    toastShort( "登录失败，请重试" );
                    return;
                }

                // Success needs both status "ok" and a non-null res. The raw reply is saved under
                // "sp_login_info", LoginEventBus is posted and the check key is stored before
                // branching, so new and returning users all have the check key set.
                if ("ok".equals(loginInfoBean.getStatus()) && loginInfoBean.getRes() != null) {
                    SpUtils.putString(this, "sp_login_info", msg);
                    EventBus.getDefault().post(new LoginEventBus(loginInfoBean.getRes()));
                    UserSession.setCheckKey(loginInfoBean.getRes().getCheck_key());
                    // 是否是新用户
                    if (loginInfoBean.getRes().ifnew) {
                        // New users leave the dialog behind and go to LoginInfoAct with the res
                        // object as the "user_res" extra; this activity stays open.
                        dismissDialog();
                        Intent loginIntent = new Intent(this, LoginInfoAct.class);
                        // Only WeChat logins with a non-empty captured nickname replace the
                        // server-supplied name; phone logins keep the server value.
                        if (reqCode == LOGIN_TYPE_WEIXIN && !TextUtils.isEmpty(wxUserName)) {
                            loginInfoBean.getRes().name = wxUserName;
                        }
                        loginIntent.putExtra("user_res", loginInfoBean.getRes());
                        startActivity(loginIntent);
                    } else {
                        // Returning users continue to IM login and profile fetch, which keep the
                        // loading dialog up until they finish.
                        checkUserInfo(loginInfoBean);
                    }
                } else {
                    // Covers any status other than "ok", or "ok" with a null res; the server's
                    // message is shown as is.
                    dismissDialog();
                    toastShort( loginInfoBean.getMsg() );
                }
                break;
            // Dictionary reply from DictHelper.fetchDict(this, 2); it is stored through
            // DictHelper.saveDict.
            case 2:
                dismissDialog();
                DictHelper.saveDict(msg);
                break;
        }
    }

    @Override
    public void init() {
        // Setup runs before setListeners, which relies on the views found here. It checks for
        // updates, loads the ekey and starts an ekey fetch when the session has none.
        if (YddApp.isEnabled()) {
            EmptyChecker.isEmpty(YddApp.getSessionKey());
        }
        LoginHelper.checkAppUpdate(this, false);
        mEkey = mFlavorConfigService.getEkey();
        // the install's ekey signs every @Encrypt login request (one-tap and SMS code too)
        if (TextUtils.isEmpty(UserSession.getEkey())) UserSession.fetchEkey(null);
        // Hides the base activity's title bar because the login layout draws its own screen.
        mTitleBarView.setVisibility(View.GONE);
        // 控件
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        wxLoginButton = findView(R.id.btnLoginWxNew);
        phoneLoginButton = findView(R.id.btnLoginPhone);
        serviceAgreementView = findView(R.id.tvServiceAgreement);
        privacyProtocolView = findView(R.id.tvPrivacyProtocol);
        userBehaviorView = findView(R.id.tvUserBehavior);

        // Launch options come from Intent extras; a missing extra yields false.
        startMainAct = getIntent().getBooleanExtra("bundle_key_start_main_act", false);
        startToCash = getIntent().getBooleanExtra(TO_CASH_EXTRA, false);

        // The guard stops a second register call for this subscriber, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requests the dictionary when the session has none or its tm value is 0; the reply
        // returns with request code 2.
        if (UserSession.getDictRes() == null || YddApp.getDictInfo().getTm() == 0)
            DictHelper.fetchDict(this, 2);
    }

    /**
     * 分享回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards results to UMShareAPI so that the social SDK receives results of the
        // authorization activities it starts.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if init registered, which keeps unregister from being called on a
        // subscriber EventBus does not know.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe()
    public void onEvent(FinishLoginEventBus finishLoginEventBus) {
        // Only type 0 closes the screen; other FinishLoginEventBus types are ignored here.
        if (finishLoginEventBus.type == 0) {
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press-to-exit. Example: the first press at t=10000 with last=0 gives a gap over
        // 2000, so it shows the hint and sets last=10000. A press at 11000 (gap 1000) exits the
        // app. A press at 10300 (gap 300, under 500) is ignored and last is not updated. Every
        // key, back or not, returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentBackPressTime = System.currentTimeMillis();
            if (currentBackPressTime - lastBackPressTime > 2000) {
                ToastUtils.showCenterToast("再按一次退出程序");
                lastBackPressTime = currentBackPressTime;
            } else {
                if (currentBackPressTime - lastBackPressTime < 500) {
                    return false;
                }
                ActivityStackManager.getInstance().exitApp(this);
            }
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading dialog left showing when the user returns from an authorization page
        // or another activity.
        dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 设置各组件的方法
     */
    @Override
    public void setListeners() {
        // The three agreement texts each open the web view activity with a different bundle taken
        // from UserSession.
        wxLoginButton.setOnClickListener(wxLoginClickListener);
        phoneLoginButton.setOnClickListener(phoneLoginClickListener);
        serviceAgreementView.setOnClickListener(v -> jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getProtocolBundle()));
        privacyProtocolView.setOnClickListener(v -> jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getLicenceBundle()));
        userBehaviorView.setOnClickListener(v -> jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getRulesBundle()));
    }

    /**
     * 敏感权限集
     */
    public final String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void startOauthLogin() {
        // Builds the UI config for the carrier authorization page and then opens it. It is reached
        // only after a successful pre-login, through showOauthPage.
        UIConfigBuild.Builder configBuilder = new UIConfigBuild.Builder();
        View authContentView = buildOauthPage(this);
        // 相当于顶层布局，view中绘制的区域会覆盖整个屏幕
        configBuilder.setAuthContentView(authContentView);
        //配置沉浸式通知栏颜色/深色通知栏图标状态和底部虚拟按键的背景颜色
        configBuilder.setStatusBar(Color.BLACK, false);

        configBuilder.setNumberColor(0xFF00000A);
        configBuilder.setNumberSize(28);
        configBuilder.setNumberOffsetX(0);
        configBuilder.setNumFieldOffsetY(130);

        //配置登录按钮登录按钮背景
        configBuilder.setLoginBtnBg(R.drawable.selector_button_login_cucc);
        //自定义按钮名称
        configBuilder.setLoginBtnText("本机号码一键登录");
        //登录按钮宽度
        configBuilder.setLoginBtnWidth(300);
        //登录按钮高度
        configBuilder.setLoginBtnHight(48);
        //登录按钮的文字颜色
        configBuilder.setLoginBtnTextColor(Color.WHITE);

        configBuilder.setLogBtnOffsetY_B(200);
        configBuilder.setLogBtnOffsetY(212);
        configBuilder.setLogBtnMarginLeft(35);
        configBuilder.setLogBtnMarginRight(35);

        // The agreement box on the carrier page starts unchecked, so the user must tick it there
        // as well.
        configBuilder.setProtocolSelected(false);
        //设置服务条款
        configBuilder.setProtocol("用户协议", AppConfig.pageUrl + "copyright/protocol.html");
        configBuilder.setSecondProtocol("隐私协议", AppConfig.pageUrl + "copyright/licence.html");
        //隐私条款名称颜色
        configBuilder.setPrivacyColor(0xFFFE5654, 0xffBBBBBB);

        configBuilder.setPrivacyOffsetY(30);
        configBuilder.setPrivacyOffsetY_B(35);
        configBuilder.setPrivacyMarginLeft(20);
        configBuilder.setPrivacyMarginRight(30);
        configBuilder.setPrivacyTextSize(12);

        //配置条款文字颜色
        configBuilder.setClauseBaseColor(0xff666666);
        configBuilder.setClauseColor(0xFF0085D0);
        configBuilder.setIsGravityCenter(false);
        //设置隐私条款标题的背景颜色

        configBuilder.setPrivacyNavBgColor(0xFF343434);
        configBuilder.setPrivacyNavTextColor(Color.BLUE);

        configBuilder.setPrivacyNavTextSize(16);

        //设置启动授权页的模式(true窗口，false全屏)
        configBuilder.setAuthPageWindowMode(false)
                //设置启动窗口授权页宽度
                .setAuthPageWindowWith(300)
                //设置启动窗口授权页高度
                .setAuthPageWindowHight(300)
                //设置启动窗口x轴偏移
                .setAuthPageWindowOffsetX(0)
                //设置启动窗口y轴偏移
                .setAuthPageWindowOffsetY(0)
                //设置启动窗口的样式
                .setAuthPageWindowThemeId(R.style.loginDialog)
                //设置启动窗口底部距离
                .setAuthPageWindowBottom(0);

        //设置授权页Activity进场动画
        configBuilder.setAuthPageActIn("in_activity", "out_activity");
        //设置授权页Activity出场动画
        configBuilder.setAuthPageActOut("in_activity", "out_activity");

        //最后记得 build
        UIConfigBuild build = configBuilder.build();

        // Opens the carrier authorization page with the built config; the outcome arrives on the
        // callbacks below.
        RichAuth.getInstance().login(LoginTypeActivity.this, new TokenCallback() {

            @Override
            public void onBackPressedListener() {
                RichLogUtil.e("返回监听事件");
            }

            @Override
            public void onOtherLoginWayResult() {
                RichLogUtil.e("使用其他方式登录");
                // Only shows a toast. Moving to another login method is done by the custom page's
                // own buttons wired in buildOauthPage.
                toastOtherLoginWay(LoginTypeActivity.this, "其他登录方式");
            }

            @Override
            public void onTokenFailureResult(String desc) {
                RichLogUtil.e("onTokenFailureResult" + desc);
                // Shows the failure text prefixed with the SDK's description; the user stays on
                // the login screen.
                toastThirdPlatformResult(LoginTypeActivity.this, "获取失败:" + desc);
            }

            @Override
            public void onTokenSuccessResult(String token, String clientcode) {
                // The token and clientcode go to loginWithOauth, which runs requestPhoneNumber to
                // validate them.
                RichLogUtil.e("token:" + token);
                //获取到token之后的操作
                loginWithOauth(LoginTypeActivity.this, token, clientcode);

            }
        }, build);
    }

    /**
     * 预取号
     */
    private void startPreLogin() {
        // Pre-login is the step before one-tap login. Success opens the carrier page, and failure
        // falls back to the manual phone login activity, with the loading dialog closed in both
        // cases.
        showLoadingDialog("加载中...");
        RichAuth.getInstance().preLogin(this, new PreLoginCallback() {
            @Override
            public void onPreLoginFailure(String desc) {
                dismissDialog();
                RichLogUtil.e("预登录失败:" + desc);
                // When the carrier pre-check fails, for example with no usable SIM data
                // connection, the user goes to OtherPhoneLoginAct instead of seeing an error.
                startActivity(new Intent(LoginTypeActivity.this, OtherPhoneLoginAct.class));
            }

            @Override
            public void onPreLoginSuccess() {
                dismissDialog();
                RichLogUtil.e("预登录成功");
                // Launches startOauthLogin through the static helper.
                showOauthPage(LoginTypeActivity.this);
            }
        });
    }

    /**
     * 第三方账号点击登录
     */
    public final View.OnClickListener wxLoginClickListener = (view) -> {
        // WeChat login is refused until the agreement box is checked; nothing else runs in that
        // case.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showLong("请先勾选同意《用户服务协议》、《隐私协议》、《用户行为规范》");
            return;
        }
        // Refreshes the dictionary if it is missing before starting authorization, so the login
        // reply and the dictionary reply may arrive in either order.
        checkLoginState();
        SHARE_MEDIA shareMedia = getShareMedia(view);
        getWeixinPlatformInfo(shareMedia);
    };

    /**
     * 手机号点击登录
     */
    public final View.OnClickListener phoneLoginClickListener = (view) -> {
        // Throttles repeated taps before any other check, so a fast double tap cannot start two
        // pre-logins.
        if (ActionThrottle.isRepeatTap()) return;

        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showLong("请先勾选同意《用户服务协议》、《隐私协议》、《用户行为规范》");
            return;
        }
        checkLoginState();
        // Pre-login starts only when all three permissions are already granted. Otherwise the
        // permission request's outcome is handled by PermissionRequestCallback, and this listener
        // starts nothing on that path.
        if (XXPermissions.isGranted(this, requiredPermissions)) {
            startPreLogin();
        } else {
            XXPermissions.with(this).permission(requiredPermissions).request(new PermissionRequestCallback(this)
            );
        }
    };

    /**
     * 字典信息缺失时重新请求
     */
    private void checkLoginState() {
        // Same condition as in init, so a dictionary request is made again at each login tap while
        // the dictionary is still missing.
        if (UserSession.getDictRes() == null || YddApp.getDictInfo().getTm() == 0)
            DictHelper.fetchDict(this, 2);
    }


    /**
     * 微信平台信息获取
     */
    private void getWeixinPlatformInfo(SHARE_MEDIA shareMedia) {
        // Starts third-party authorization for the given platform and routes the result by
        // platform. WeChat goes to the WeChat login request, and QQ's access token goes to the
        // token login.
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        //getPlatformInfo直接拉起授权
        umShareAPI.getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Shows the loading dialog and then passes the same mLoadingDialog to the SDK's
                // safe-show helper.
                showLoadingDialog("操作中...");
                SocializeUtils.safeShowDialog(getLoadingDialog(LoginTypeActivity.this));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int platform, Map<String, String> action) {
                // Dismisses the dialog both through the base activity and through the SDK helper
                // on the same mLoadingDialog instance.
                dismissDialog();
                SocializeUtils.safeCloseDialog(getLoginLoadingDialog(LoginTypeActivity.this));
                // 只记录返回的字段名，不记录令牌等取值
                StringBuilder result = new StringBuilder();
                for (String key : action.keySet()) {
                    result.append(key).append("\n");
                }
                // Any other platform reaching onComplete is ignored after the dialog is closed.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogDispatcher.log("wx  " + result.toString());
                    if (action.get("name") != null) {
                        setWxUserName(LoginTypeActivity.this, action.get("name"));
                    }
                    // Stores the nickname first so httpSuccess can use it later, then starts the
                    // WeChat login with the access token and openid. Missing keys pass null.
                    loginWithWeixinCallback(LoginTypeActivity.this, action.get("access_token"), action.get("openid"), action);
                } else if (share_media == SHARE_MEDIA.QQ) {
                    // Sends the QQ access token to the token login path through
                    // loginWithPhoneDelayed, whose reply uses request code 3.
                    toastQqError(LoginTypeActivity.this, action.get("access_token"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization errors close the dialog and show a fixed failure text; the
                // throwable is not reported.
                dismissDialog();
                SocializeUtils.safeCloseDialog(getLoadingDialogForPhone(LoginTypeActivity.this));
                toastAuthFailed(LoginTypeActivity.this, "登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A user cancel closes the dialog and shows a cancel message; no request is sent.
                dismissDialog();
                SocializeUtils.safeCloseDialog(getLoadingDialogForShare(LoginTypeActivity.this));
                toastCancelLogin(LoginTypeActivity.this, "用户取消登录");
            }
        });
    }

    /**
     * 调用第三方登录的认证接口
     */
    private void loginWithWeixin(String accessToken, String openId, Map<String, String> action) {
        // Builds the WeChat login payload from the token, openid, current ekey, channel, device
        // ids and os=1. The reply reaches httpSuccess as code 1. On JSONException only the stack
        // trace is printed, no request goes out and the caller's loading dialog stays until
        // onResume or a later dismiss.
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", accessToken);
            param.put("openid", openId);
            param.put("softid", 0);
            param.put("ekey", mFlavorConfigService.getEkey());
            param.put("channel_id", YddApp.channel);
            param.put("machine_code", UTDevice.getUtdid(this));
            param.put("imei", UserSession.getDeviceId(this));
            param.put("os", 1);
            String route = param.toString();
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().loginAppWeChat4(HttpUtils.requestJson(route)), this, LOGIN_TYPE_WEIXIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the login dialog, with the ekey added to its text in debug builds, where the thread
     * also sleeps 1000 ms.
     */
    private void loginWithWeixinDelayed(String accessToken, String openId, Map<String, String> action) {
        showLoadingDialog("正在登录..." + (AppConfig.isDebug ? "\n" + "ekey:" + mFlavorConfigService.getEkey() : ""));
        if (AppConfig.isDebug) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // With no ekey, it fetches one first and runs the request in the fetch callback, so the
        // payload never carries an empty ekey from this path.
        if (TextUtils.isEmpty(mFlavorConfigService.getEkey())) {
            UserSession.fetchEkey(() -> loginWithWeixin(accessToken, openId, action));
        } else {
            loginWithWeixin(accessToken, openId, action);
        }
    }

    /**
     * Posts the given string as the "phone" field, with phone_type 2 and an empty code, to the
     * phone login endpoint. Here the string is the validator's success result passed in by
     * showPhoneCodeError.
     */
    private void requestVerificationCode(String phone) {
        try {
            JSONObject code_jsonObject = new JSONObject();
            code_jsonObject.put("softid", 0);
            code_jsonObject.put("phone", phone);
            code_jsonObject.put("phone_type", 2);
            code_jsonObject.put("ekey", mFlavorConfigService.getEkey());
            code_jsonObject.put("code", "");
            code_jsonObject.put("imei", UserSession.getDeviceId(this));
            code_jsonObject.put("machine_code", UTDevice.getUtdid(this));
            code_jsonObject.put("os", 1);
            code_jsonObject.put("channel_id", YddApp.channel);
            // Uses an inline callback instead of this, so the reply bypasses the httpSuccess
            // switch and is handled below with the same success rules.
            RequestHelper.enqueueCall(HttpUtils.getApiService().loginByPhone4(HttpUtils.requestJson(code_jsonObject.toString())),
                    new RequestCallback() {
                        @Override
                        public void httpFail(String msg, int reqCode) {
                            dismissDialog();
                            LogDispatcher.log("getVerificationCode  %s", msg);
                            toastCodeError(LoginTypeActivity.this, msg);
                        }

                        @Override
                        public void httpSuccess(String msg, int reqCode) {
                            // Unparseable replies give null and a generic retry message.
                            LoginInfoBean loginInfoBean = JsonUtils.parseString(msg, LoginInfoBean.class);
                            if (loginInfoBean == null) {
                                dismissDialog();
                                toastLoginError(LoginTypeActivity.this, "登录失败，请重试");
                                return;
                            }

                            // Same success handling as httpSuccess: it saves the reply, posts
                            // LoginEventBus and stores the check key before branching on new or
                            // returning user.
                            if ("ok".equals(loginInfoBean.getStatus()) && loginInfoBean.getRes() != null) {
                                SpUtils.putString(LoginTypeActivity.this, "sp_login_info", msg);
                                EventBus.getDefault().post(new LoginEventBus(loginInfoBean.getRes()));
                                UserSession.setCheckKey(loginInfoBean.getRes().getCheck_key());
                                // 是否是新用户
                                if (loginInfoBean.getRes().ifnew) {
                                    dismissDialog();
                                    // Unlike the WeChat path, no captured nickname is applied
                                    // before opening LoginInfoAct.
                                    Intent intent = new Intent(LoginTypeActivity.this, LoginInfoAct.class);
                                    intent.putExtra("user_res", loginInfoBean.getRes());
                                    startActivity(intent);
                                } else {
                                    // Returning users go on to IM login and profile fetch through
                                    // the static wrapper.
                                    startCheckUserInfo(LoginTypeActivity.this, loginInfoBean);
                                }
                            } else {
                                dismissDialog();
                                toastOauthError(LoginTypeActivity.this, loginInfoBean.getMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or queuing is only printed, which leaves any open
            // loading dialog showing.
            e.printStackTrace();
        }
    }

    /**
     * Same dialog, debug sleep and ekey gating as loginWithWeixinDelayed, but it ends in
     * loginWithToken.
     */
    private void loginWithPhoneDelayed(final String token) {
        showLoadingDialog("正在登录..." + (AppConfig.isDebug ? "\n" + "ekey:" + mFlavorConfigService.getEkey() : ""));
        if (AppConfig.isDebug) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mFlavorConfigService.getEkey())) {
            UserSession.fetchEkey(() -> loginWithToken(token));
        } else {
            loginWithToken(token);
        }
    }

    /**
     * 调用用户登录接口
     */
    private void loginWithToken(String token) {
        // Sends the token with the ekey, channel, device id and os=1 to the token login endpoint.
        // The reply reaches httpSuccess as code 3 and is handled like a WeChat reply, minus the
        // nickname override.
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", token);
            param.put("ekey", mFlavorConfigService.getEkey());
            param.put("channel_id", YddApp.channel);
            param.put("imei", UserSession.getDeviceId(this));
            param.put("os", 1);
            String route = param.toString();
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().loginMian(HttpUtils.requestJson(route)), this, LOGIN_TYPE_PHONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the target activity without finishing this one; finishing comes from the
     * FinishLoginEventBus posted before it.
     */
    public static void jumpTo(LoginTypeActivity activity, Class target) {
        activity.jumpActivity(target);
    }

    /**
     * 只做一键登陆请求验证token
     */
    private void requestPhoneNumber(String token, String clientcode) {
        //只做一键登陆请求验证token
        RapidAuthValidator oauthHepler = new RapidAuthValidator(this);
        // Validates the one-tap token and clientcode. On success the returned string is sent to
        // requestVerificationCode on the UI thread, and on failure a toast and a log entry are
        // made.
        oauthHepler.setCallback(new RapidAuthValidator.ValidateCallback() {
            @Override
            public void onFailure(String error) {
                toastLoginMessage(LoginTypeActivity.this, "获取号码失败:" + error);
                RichLogUtil.e("获取号码失败: " + error);
            }

            @Override
            public void onSuccess(String jsonstr) {
                // Hops to the UI thread before the request and any dialog or toast work that
                // follows.
                runOnUiThread(() -> {
                    showPhoneCodeError(LoginTypeActivity.this, jsonstr);
                });
            }
        });
        oauthHepler.validateToken(token, clientcode);
    }

    /**
     * 构建一键登录授权页的自定义布局
     */
    private View buildOauthPage(Context context) {
        // The full-screen RelativeLayout serves only as the inflation parent for layout params;
        // the inflated content, not the root, is returned and given to the SDK as the auth page.
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout contentLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.act_login_oauth, rootLayout, false);
        // The back control closes the carrier page and starts nothing else.
        contentLayout.findViewById(R.id.cmcc_ouath_navi_return).setOnClickListener(v -> {
            RichLogUtil.e("退出页面");
            RichAuth.getInstance().closeOauthPage();
        });
        TextView stateText = (TextView) contentLayout.findViewById(R.id.cmcc_ouath_state_text);
        // 按运营商类型显示认证服务提供方
        switch (RichAuth.getInstance().getOperatorType(this)) {
            // Operator types "1", "2" and "3" each set their own provider notice; any other value
            // leaves the layout's default text.
            case "1":
                stateText.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                stateText.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                stateText.setText("手机认证服务由中国电信提供");
                break;
            default:
                break;
        }
        // Closes the carrier page before opening manual phone login. The tap throttle can still
        // let the close happen while skipping the launch.
        contentLayout.findViewById(R.id.cmcc_ouath_other_login).setOnClickListener(v -> {
            RichLogUtil.e("退出页面");
            RichAuth.getInstance().closeOauthPage();
            if (!ActionThrottle.isRepeatTap()) {
                startActivity(new Intent(this, OtherPhoneLoginAct.class));
            }
        });
        // Switches from the carrier page to WeChat authorization after closing it, under the same
        // tap throttle.
        contentLayout.findViewById(R.id.otherloginwx).setOnClickListener(v -> {
            RichLogUtil.e("退出页面");
            RichAuth.getInstance().closeOauthPage();
            if (!ActionThrottle.isRepeatTap()) {
                getWeixinPlatformInfo(SHARE_MEDIA.WEIXIN);
            }
        });
        // Returns the inflated content view, which setAuthContentView places over the whole
        // screen.
        return contentLayout;
    }

    /**
     * IM登录后获取用户信息并进入主页
     */
    private void checkUserInfo(LoginInfoBean infoBean) {
        // Second stage for returning users: IM login with the user's uid, then a profile fetch,
        // then the main screen. Each failure closes the dialog and shows a message, and the user
        // stays on the login screen.
        IMLoginHelper loginHelper = new IMLoginHelper();
        loginHelper.setListener(new IMLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                // The profile is fetched only after IM login succeeds, so a failed IM login never
                // opens MainActivity.
                UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        toastLoginSuccess(LoginTypeActivity.this, "登录成功");
                        // Posting type 0 finishes this activity through onEvent, and then
                        // MainActivity is opened.
                        EventBus.getDefault().post(new FinishLoginEventBus(0));
                        PageNavigator.sendRedEnvelopeMessages();
                        jumpTo(LoginTypeActivity.this, MainActivity.class);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        toastUserInfoError(LoginTypeActivity.this, "获取用户信息失败，请重新登录");
                    }

                    // Left empty, so the dialog is cleared only in onSuccess and onFail.
                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onLoginFail() {
                // Closes the dialog and shows a message; the login reply has already been saved
                // and the check key set by this point.
                dismissDialog();
                toastImBindError(LoginTypeActivity.this, "IM账号测试环境绑定失败，请重启APP");
            }
        });
        // Starts the IM login; the listener above must be set before this call for its callbacks
        // to be received.
        loginHelper.startLogin(infoBean.getRes().getUidStr());
    }

    public static void startCheckUserInfo(LoginTypeActivity activity, LoginInfoBean infoBean) {
        // Lets the inline verification-code callback reach the private checkUserInfo.
        activity.checkUserInfo(infoBean);
    }

    /*
     * 调起授权页面
     * */
    public static void showOauthPage(LoginTypeActivity activity) {
        // Called from pre-login success; opens the carrier authorization page.
        activity.startOauthLogin();
    }

    /**
     * 微信回调
     */
    public static void loginWithWeixinCallback(LoginTypeActivity activity, String accessToken, String openId, Map action) {
        // The raw Map is passed through unchanged to loginWithWeixinDelayed.
        activity.loginWithWeixinDelayed(accessToken, openId, action);
    }

    /**
     * 一键登录获取token后回调
     */
    public static void loginWithOauth(LoginTypeActivity activity, String accessToken, String clientCode) {
        // Despite the parameter names, this runs token validation through requestPhoneNumber.
        activity.requestPhoneNumber(accessToken, clientCode);
    }

    /**
     * 其他方式登陆回调
     */
    public static void toastOtherLoginWay(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    /**
     * 开始预取号
     */
    public static void preLoginAuth(LoginTypeActivity activity) {
        activity.startPreLogin();
    }

    /**
     * Each of these four getters returns the same base-activity mLoadingDialog, which may be null
     * if no dialog has been shown.
     */
    public static Dialog getLoadingDialog(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog getLoadingDialogForPhone(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog getLoadingDialogForShare(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog getLoginLoadingDialog(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static void toastLoginMessage(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void showPhoneCodeError(LoginTypeActivity activity, String jsonStr) {
        // Sends the given string as the phone field of the verification request;
        // requestPhoneNumber uses this for the validator result.
        activity.requestVerificationCode(jsonStr);
    }

    public static void toastLoginError(LoginTypeActivity activity, String msg) {
        activity.toastShort(msg);
    }

    public static void toastOauthError(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastCodeError(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastLoginSuccess(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastUserInfoError(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastImBindError(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static String setWxUserName(LoginTypeActivity activity, String name) {
        // Stores the nickname for httpSuccess and returns it unchanged.
        activity.wxUserName = name;
        return name;
    }

    public static void toastLoginHint(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastLoginWarning(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void showLoginStateError(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastQqError(LoginTypeActivity activity, String message) {
        // Starts the delayed token login with the given string as the access token; the QQ branch
        // of onComplete uses it.
        activity.loginWithPhoneDelayed(message);
    }

    public static void toastAuthFailed(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

    public static void toastCancelLogin(LoginTypeActivity activity, String message) {
        activity.toastShort(message);
    }

}
