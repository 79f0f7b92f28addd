/*
 * Drives the login choice screen: the WeChat, QQ and phone login buttons work only after the
 * agreement box is ticked, and third-party sign-in goes through UMShareAPI. The static helpers
 * near the end let outside code send the server login request with a WeChat token or a QQ token
 * and openid. Responses come back through httpSuccess, keyed by request type. A login response
 * either sends the user to phone binding or runs IM login, then the user-info fetch, then
 * checkBlockGame to choose the next screen. Every navigation path posts FinishLoginEventBus(0),
 * which this screen handles by finishing itself.
 */
package com.draravia.cute.registerlogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.permission.PermissionType;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.activity.BlockGameActivity;
import com.draravia.fruit.bean.BlockGameInfoBean;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.ImprovePersonalActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.activity.login.LoginTypeEnum;
import com.draravia.ydd.activity.login.PhoneLoginAct;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ut.device.UTDevice;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.ui.stack.ActivityStackManager;
import app.json.JsonUtils;
import app.util.EmptyChecker;
import app.util.SpUtils;
import app.login.ThirdPartyLoginListener;
import app.account.ChatNavigator;
import app.account.LoginHelper;
import app.account.UserInfoHelper;
import app.account.DictHelper;
import app.account.IMLoginHelper;
import app.net2.HttpUtils;
import app.config2.AppConfig;
import app.floating.PageNavigator;
import app.floating.UserSession;
import com.yanzhenjie.permission.AndPermission;
import org.greenrobot.eventbus.EventBus;
import app.log2.LogDispatcher;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@ClassAnnotation(required = true)
public class LoginTypeAct extends BaseActivity implements RequestCallback {
    /**
     * Request codes passed to RequestHelper and handed back as requestType in httpSuccess; BIND
     * and LOGIN responses are parsed the same way, while SOCIAL marks the dictionary fetch.
     */
    public static final int TYPE_LOGIN_REQUEST = 1;
    public static final int TYPE_SOCIAL_REQUEST = 2;
    public static final int TYPE_BIND_REQUEST = 3;

    /**
     * Intent extra read in init; when true, navigateAfterLogin opens CashActivity, but only if
     * neither profile completion nor startMainAct applies first.
     */
    public static final String TO_CASH_EXTRA = "to_cash";

    public View wxLoginButton;
    public View qqLoginButton;
    public View mobileLoginButton;
    public View serviceAgreementView;
    public View privacyProtocolView;
    public View userBehaviorView;
    public CheckBox agreementCheckBox; // 下面是一个同意用户协议，隐私协议，用户行为规范的复选框
    /**
     * Time in milliseconds of the back press that last showed the exit toast; it starts at 0, so
     * the first press always counts as more than 2000 ms later.
     */
    public long lastBackPressTime;
    public boolean startMainAct; // 启动MainAct
    public boolean toCash;

    /**
     * Read by initDeviceId for the check and the runtime request, and returned to outside code by
     * getPhonePermissions.
     */
    public final String[] readPhoneStatePermission = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Shared by the WeChat and QQ buttons; getShareMedia turns the clicked view into the platform,
     * and the dictionary is re-fetched first when needed.
     */
    public final View.OnClickListener thirdPartyLoginListener = view -> {
        if (agreementCheckBox.isChecked()) {
            ensureUserInfo();
            UMShareAPI.get(LoginTypeAct.this)
                    .getPlatformInfo(LoginTypeAct.this, getShareMedia(view),
                            new ThirdPartyLoginListener(LoginTypeAct.this));
        } else {
            ToastUtils.showLong("请先勾选同意《用户服务协议》、《隐私协议》、《用户行为规范》");
        }
    };

    /**
     * Opens PhoneLoginAct in plain phone mode; httpSuccess opens the same screen in binding mode
     * for unregistered accounts.
     */
    public final View.OnClickListener phoneLoginListener = view -> {
        if (agreementCheckBox.isChecked()) {
            ensureUserInfo();
            Intent intent = new Intent(this, PhoneLoginAct.class);
            intent.putExtra(PhoneLoginAct.loginTypeExtra, LoginTypeEnum.LOGIN_TYPE_PHONE.getId());
            startActivity(intent);
        } else {
            ToastUtils.showLong("请先勾选同意《用户服务协议》、《隐私协议》、《用户行为规范》");
        }
    };

    /**
     * Asks the server whether this user is blocked; an HTTP failure, an unparseable or
     * unsuccessful body, or block != 1 all fall through to navigateAfterLogin.
     */
    private void checkBlockGame() {
        RequestHelper.enqueueCall(HttpUtils.getApiService().getBlockGameInfo(), new RequestCallback() {
            @Override
            public void httpFail(String failString, int requestType) {
                navigateAfterLogin();
            }

            @Override
            public void httpSuccess(String successString, int requestType) {
                BaseResponse<BlockGameInfoBean> bean =
                        JsonUtils.parseGeneric(successString, new TypeToken<BaseResponse<BlockGameInfoBean>>() {
                        }.getType());
                if (null != bean && bean.isSuccess()) {
                    // block == 1 diverts away from normal navigation: block_tp 1 opens a chat with
                    // the returned kf_uid, and any other value opens BlockGameActivity with that
                    // uid and type.
                    if (bean.getRes().getBlock() == 1) {
                        // 有客服id去跳转游戏页面
                        String uid = bean.getRes().getKf_uid();
                        SpUtils.saveString(LoginTypeAct.this, "Game_match_service", uid);
                        int type = bean.getRes().getBlock_tp();
                        if (type == 1) { // 跳转IM聊天
                            ChatNavigator.startChat(uid, "");
                        } else { // 游戏页面
                            Intent intent = new Intent(LoginTypeAct.this, BlockGameActivity.class);
                            intent.putExtra("extras.uid", uid);
                            intent.putExtra("extras.type", type);
                            startActivity(intent);
                        }
                        // navigateAfterLogin is skipped on this branch, so the finish event has to
                        // be posted here to close this screen.
                        EventBus.getDefault().post(new FinishLoginEventBus(0));
                    } else {
                        navigateAfterLogin();
                    }
                } else {
                    navigateAfterLogin();
                }
            }
        });
    }

    /**
     * Re-fetches the dictionary when it is missing or its tm is 0; the reply arrives as
     * TYPE_SOCIAL_REQUEST and is stored by DictHelper.saveDict. init runs the same check.
     */
    private void ensureUserInfo() {
        if (UserSession.getDictRes() == null || YddApp.getDictInfo().getTm() == 0) {
            DictHelper.fetchDict(this, TYPE_SOCIAL_REQUEST);
        }
    }

    // 尽可能去获取设备唯一标识码
    private void initDeviceId() {
        if (AndPermission.hasPermissions(this, readPhoneStatePermission)
                || PageNavigator.isPhoneStateDue(this)) {
            PageNavigator.savePhoneStateTime(this); // 保存弹出时间戳
            PageNavigator.requestPermission(this, PermissionType.PERMISSION_IMEI,
                    new PageNavigator.PermissionCallback() {
                        @Override
                        public void onObtainClick() {
                            YddApp.extraInfo = UserSession.getDeviceId(LoginTypeAct.this);
                        }

                        @Override
                        public void onOpenNowClick() {
                            YddApp.postOnMainThread(() -> {
                                AndPermission.with(LoginTypeAct.this)
                                        .runtime()
                                        .permission(readPhoneStatePermission)
                                        .onGranted(permissions -> {
                                            YddApp.extraInfo = UserSession
                                                    .getDeviceId(LoginTypeAct.this);
                                        })
                                        .onDenied(permissions -> {
                                        })
                                        .start();
                            });
                        }

                        @Override
                        public void onNotOpenClick() {
                        }
                    });
        } else {
            YddApp.extraInfo = UTDevice.getUtdid(this);
        }
    }

    /**
     * Targets are checked in order: need_complete == 1 wins, then startMainAct, then toCash. For
     * example, need_complete 0 with startMainAct false and toCash true opens CashActivity; if none
     * apply, no screen is opened.
     */
    private void navigateAfterLogin() {
        if (UserSession.getUserInfo().getNeed_complete() == 1) { // 完善信息
            jumpActivity(ImprovePersonalActivity.class);
        } else if (startMainAct) {
            jumpActivity(MainActivity.class);
        } else if (toCash) { // 直接转到支付页面
            jumpActivity(CashActivity.class);
        }

        // Posted on every branch so onEvent finishes this screen even when no new activity was
        // started.
        EventBus.getDefault().post(new FinishLoginEventBus(0));
    }

    @Override
    public void httpFail(String failString, int requestType) {
        dismissDialog();
        toastShort(failString);
    }

    @Override
    public void httpSuccess(String successString, int requestType) {
        LogDispatcher.log("login  %s", requestType);
        switch (requestType) {
            case TYPE_BIND_REQUEST:
            case TYPE_LOGIN_REQUEST:
                // BIND and LOGIN replies are handled alike; the status must be "ok" and res must
                // be non-null to continue.
                LoginInfoBean loginInfoBean = JsonUtils.parseString(successString, LoginInfoBean.class);
                if (null == loginInfoBean || !"ok".equals(loginInfoBean.getStatus())
                        || loginInfoBean.getRes() == null) {
                    dismissDialog();
                    // A null bean means the body could not be parsed, so the dialog closes with no
                    // message.
                    if (loginInfoBean != null) {
                        toastShort(loginInfoBean.getMsg());
                    }
                    return;
                }
                // 没有注册过就去绑定
                if (!loginInfoBean.getRes().isIf_login()) {
                    UserSession.setCheckKey(loginInfoBean.getRes().getCheck_key());
                    Intent intent = new Intent(LoginTypeAct.this, PhoneLoginAct.class);
                    intent.putExtra(PhoneLoginAct.loginTypeExtra, LoginTypeEnum.LOGIN_TYPE_BINDING.getId());
                    startActivity(intent);
                    return;
                }
                // The raw response is saved before the session flags are reset, and LoginEventBus
                // then carries res to any subscribers.
                SpUtils.saveString(this, "sp_login_info", successString);
                UserSession.markFirstLogin();
                UserSession.clearLoginInfo();
                EventBus.getDefault().post(new LoginEventBus(loginInfoBean.getRes()));
                // The chain runs IM login with the uid, then the user-info fetch, then
                // checkBlockGame; a failure at any step closes the dialog, shows a toast and
                // leaves the user on this screen.
                IMLoginHelper imService = new IMLoginHelper();
                imService.setListener(new IMLoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
                            @Override
                            public void onFail() {
                                dismissDialog();
                                CustomToast.showToast(LoginTypeAct.this, "获取用户信息失败，请重新登录");
                            }

                            @Override
                            public void onSuccess() {
                                dismissDialog();
                                checkBlockGame();
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }

                    @Override
                    public void onLoginFail() {
                        dismissDialog();
                        CustomToast.showToast(LoginTypeAct.this, "IM账号测试环境绑定失败，请重启APP");
                    }
                });
                imService.startLogin(String.valueOf(loginInfoBean.getRes().getUid()));
                break;
            // Dictionary reply requested by ensureUserInfo or init; it is saved as-is, with no
            // status check here.
            case TYPE_SOCIAL_REQUEST:
                dismissDialog();
                DictHelper.saveDict(successString);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_type;
    }

    @Override
    public void init() {
        if (YddApp.isEnabled()) {
            String sessionKey = YddApp.getSessionKey();
            EmptyChecker.isEmpty(sessionKey);
        }

        LoginHelper.checkAppUpdate(this, false);
        mEkey = mFlavorConfigService.getEkey();

        mTitleBarView.setVisibility(View.GONE);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        wxLoginButton = findView(R.id.btnLoginWx);
        qqLoginButton = findView(R.id.btnLoginQQ);
        mobileLoginButton = findView(R.id.btnLoginMobile);
        serviceAgreementView = findView(R.id.tvServiceAgreement);
        privacyProtocolView = findView(R.id.tvPrivacyProtocol);
        userBehaviorView = findView(R.id.tvUserBehavior);

        // These two extras decide where navigateAfterLogin goes after a successful login.
        startMainAct = getIntent().getBooleanExtra("bundle_key_start_main_act", false);
        toCash = getIntent().getBooleanExtra(TO_CASH_EXTRA, false);
        // The guard matters because greenrobot EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (UserSession.getDictRes() == null || YddApp.getDictInfo().getTm() == 0) {
            DictHelper.fetchDict(this, TYPE_SOCIAL_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng needs the activity result forwarded so that the WeChat or QQ authorization can
        // finish and reach its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the destroyed activity no longer receives
        // FinishLoginEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(FinishLoginEventBus finishLoginEventBus) {
        // Only type 0 closes this screen; other types are ignored.
        if (finishLoginEventBus.type == 0) {
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press to exit: a press more than 2000 ms after the recorded time shows a toast
        // and records the new time. A press 500 to 2000 ms later exits the app, and a press under
        // 500 ms is ignored without updating the time. For example, presses at 10000 and 11200
        // exit; presses at 10000 and 10300 do nothing, and a third press at 11000 exits.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastBackPressTime) > 2000) {
                    ToastUtils.showCenterToast("再按一次退出程序");
                    lastBackPressTime = currentTime;
                } else {
                    if (currentTime - lastBackPressTime < 500) {
                        return false;
                    }
                    ActivityStackManager.getInstance().exitApp(this);
                }
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a loading dialog left open, for example one left by the jump to the binding
        // screen.
        dismissDialog();
    }

    @Override
    public void setListeners() {
        wxLoginButton.setOnClickListener(thirdPartyLoginListener);
        qqLoginButton.setOnClickListener(thirdPartyLoginListener);
        mobileLoginButton.setOnClickListener(phoneLoginListener);

        // Each agreement link opens the same web view with a different bundle taken from
        // UserSession.
        serviceAgreementView.setOnClickListener(view -> {
            jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getProtocolBundle());
        });
        privacyProtocolView.setOnClickListener(view -> {
            jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getLicenceBundle());
        });
        userBehaviorView.setOnClickListener(view -> {
            jumpActivity(ThirdPlatformWebViewActivity.class, UserSession.getRulesBundle());
        });
    }

    @SuppressLint("NonConstantResourceId")
    private SHARE_MEDIA getShareMedia(View view) {
        // Only the QQ and WeChat button ids are mapped; any other view yields SHARE_MEDIA.MORE.
        switch (view.getId()) {
            case R.id.btnLoginQQ:
                return SHARE_MEDIA.QQ;
            case R.id.btnLoginWx:
                return SHARE_MEDIA.WEIXIN;
        }

        return SHARE_MEDIA.MORE;
    }

    /**
     * Sends the QQ token, openid, ekey, channel, device id and os 1 as TYPE_LOGIN_REQUEST. On
     * JSONException nothing is sent and the loading dialog stays up.
     */
    private void postQqLogin(String token, String openid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", token);
            jsonObject.put("openid", openid);
            jsonObject.put("ekey", mFlavorConfigService.getEkey());
            jsonObject.put("channel_id", YddApp.channel);
            jsonObject.put("imei", UserSession.getDeviceId(this));
            jsonObject.put("os", 1);
            RequestHelper.enqueueCallWithCode(
                    HttpUtils.getApiService().checkAppQq(HttpUtils.requestJson(jsonObject.toString())),
                    this, TYPE_LOGIN_REQUEST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as the QQ request but without openid; it is tagged TYPE_BIND_REQUEST, which
     * httpSuccess handles exactly like a login.
     */
    private void postWxLogin(String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", token);
            jsonObject.put("ekey", mFlavorConfigService.getEkey());
            jsonObject.put("channel_id", YddApp.channel);
            jsonObject.put("imei", UserSession.getDeviceId(this));
            jsonObject.put("os", 1);
            RequestHelper.enqueueCallWithCode(
                    HttpUtils.getApiService().loginAppWeChat4(HttpUtils.requestJson(jsonObject.toString())),
                    this, TYPE_BIND_REQUEST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In debug builds the dialog also shows the ekey and the calling thread sleeps 1000 ms. If the
     * ekey is empty, it is fetched first and the request is sent from that callback, so the
     * request always carries a fetched ekey.
     */
    private void showLoadingAndPostQqLogin(String token, String openid) {
        showLoadingDialog(
                AppConfig.isDebug
                        ? "正在登录..." + "\nekey:" + mFlavorConfigService.getEkey()
                        : "正在登录...");
        if (AppConfig.isDebug) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mFlavorConfigService.getEkey())) {
            UserSession.fetchEkey(() -> {
                postQqLogin(token, openid);
            });
        } else {
            postQqLogin(token, openid);
        }
    }

    /**
     * WeChat counterpart of the method above, with the same debug delay and the same ekey-first
     * ordering.
     */
    private void showLoadingAndPostWxLogin(String token) {
        showLoadingDialog(
                AppConfig.isDebug
                        ? "正在登录..." + "\nekey:" + mFlavorConfigService.getEkey()
                        : "正在登录...");
        if (AppConfig.isDebug) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mFlavorConfigService.getEkey())) {
            UserSession.fetchEkey(() -> {
                postWxLogin(token);
            });
        } else {
            postWxLogin(token);
        }
    }

    /**
     * Set from the flavor config in init; the request builders read getEkey() directly rather than
     * this field.
     */
    @Keep
    @ParaAnnotation
    public String mEkey;

    /**
     * Static entry points that take the activity so code outside this class can reach its private
     * login and navigation methods.
     */
    public static void loginWithAccessToken(LoginTypeAct activity, String token) {
        activity.showLoadingAndPostWxLogin(token);
    }

    public static void showToast(LoginTypeAct activity, String msg) {
        activity.toastShort(msg);
    }

    public static void loginWithOpenId(LoginTypeAct activity, String token, String openId) {
        activity.showLoadingAndPostQqLogin(token, openId);
    }

    public static void showToastOnly(LoginTypeAct activity, String msg) {
        activity.toastShort(msg);
    }

    public static void checkBlockGame(LoginTypeAct activity) {
        activity.checkBlockGame();
    }

    public static String[] getPhonePermissions(LoginTypeAct activity) {
        return activity.readPhoneStatePermission;
    }

    /**
     * Runs the normal post-login navigation, which also posts the finish event.
     */
    public static void failLoginFlow(LoginTypeAct activity) {
        activity.navigateAfterLogin();
    }

    /**
     * These four accessors all return the same mLoadingDialog held by BaseActivity.
     */
    public static Dialog getLoadingDialog(LoginTypeAct activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog loadingDialogOf(LoginTypeAct activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog currentLoadingDialog(LoginTypeAct activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog activeLoadingDialog(LoginTypeAct activity) {
        return activity.mLoadingDialog;
    }
}
