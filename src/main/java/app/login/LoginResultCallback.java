/*
 * Handles the reply to the login request for the login info screen. When the reply parses and its
 * status matches, isNeedComplete returning true leads straight to the main screen. Otherwise the
 * user is first logged into IM with the login user's uid, and user info is fetched before moving
 * on. Every success path dismisses the dialog, posts FinishLoginEventBus(0) and then jumps to
 * MainActivity. A request failure, a reply that fails to parse or does not match, an IM failure
 * and a user info failure each end in a toast instead.
 */
package app.login;

import com.draravia.cute.registerlogin.LoginInfoAct;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;

import app.account.IMLoginHelper;
import app.account.UserInfoHelper;
import app.json.JsonUtils;
import app.net.RequestCallback;

public class LoginResultCallback implements RequestCallback {

    public final LoginInfoAct activity;

    public LoginResultCallback(LoginInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void httpFail(String msg, int code) {
        // A request failure only shows a toast; the loading dialog is left as it is.
        LoginInfoAct.showToastTip(this.activity,"");
    }

    @Override
    public void httpSuccess(String response, int code) {
        PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
        if (bean != null && "".equals(bean.getStatus())) {
            if (LoginInfoAct.isNeedComplete(this.activity)) {
                this.activity.dismissDialog();
                LoginInfoAct.showToastMessage(this.activity,"");
                org.greenrobot.eventbus.EventBus.getDefault().post(new FinishLoginEventBus(0));
                LoginInfoAct.jumpTo(this.activity, MainActivity.class);
                return;
            }
            // 先登录IM，成功后再拉取用户信息
            IMLoginHelper imLoginHelper = new IMLoginHelper();
            imLoginHelper.setListener(new IMLoginHelper.LoginCallback() {
                @Override
                public void onLoginFail() {
                    LoginResultCallback.this.activity.dismissDialog();
                    LoginInfoAct.showToastError(LoginResultCallback.this.activity,"");
                }

                @Override
                public void onLoginSuccess() {
                    // Runs only after IM login succeeds; onStart does nothing here.
                    UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            LoginResultCallback.this.activity.dismissDialog();
                            LoginInfoAct.showToastNotice(LoginResultCallback.this.activity,"");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FinishLoginEventBus(0));
                            LoginInfoAct.jumpToPage(LoginResultCallback.this.activity, MainActivity.class);
                        }

                        @Override
                        public void onFail() {
                            LoginResultCallback.this.activity.dismissDialog();
                            LoginInfoAct.showToastWarning(LoginResultCallback.this.activity,"");
                        }
                    });
                }
            });
            // The listener is set before startLogin so that no result can arrive without a
            // handler.
            imLoginHelper.startLogin(LoginInfoAct.getLoginUser(this.activity).getUidStr());
            return;
        }
        // Reached when parsing yields null or the status does not match; the dialog is not
        // dismissed on this path.
        LoginInfoAct.showToastInfo(this.activity,"");
    }
}
