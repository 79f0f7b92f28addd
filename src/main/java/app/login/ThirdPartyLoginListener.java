/*
 * Drives third-party sign-in for the login type screen. onStart shows a loading dialog, and each
 * of onComplete, onError and onCancel closes it. onComplete then passes the platform's tokens to
 * the screen's login methods.
 */
package app.login;

import com.draravia.cute.registerlogin.LoginTypeAct;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import timber.log.Timber;

public class ThirdPartyLoginListener implements UMAuthListener {

    public final LoginTypeAct activity;

    public ThirdPartyLoginListener(LoginTypeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        this.activity.showLoadingDialog("");
        SocializeUtils.safeShowDialog(LoginTypeAct.getLoadingDialog(this.activity));
    }

    @Override
    public void onComplete(
            SHARE_MEDIA platform,
            int action,
            Map<String, String> map) {
        this.activity.dismissDialog();
        SocializeUtils.safeCloseDialog(LoginTypeAct.loadingDialogOf(this.activity));
        StringBuilder stringBuilder = new StringBuilder();
        // Only the keys are listed, each with a masked value, so the logged text shows which
        // fields came back without revealing their contents.
        for (String key : map.keySet()) {
            // 授权返回的值含有token，日志中不输出原值
            stringBuilder.append(key + " : " + "***" + "\n");
        }
        // WeChat needs both access_token and openid, and QQ uses the access token alone. Any other
        // platform gets no login call after the dialog closes.
        if (platform == SHARE_MEDIA.WEIXIN) {
            Timber.i("" + stringBuilder.toString());
            LoginTypeAct.loginWithOpenId(this.activity, map.get("access_token"), map.get("openid"));
        } else if (platform == SHARE_MEDIA.QQ) {
            LoginTypeAct.loginWithAccessToken(this.activity, map.get("access_token"));
        }
    }

    @Override
    public void onError(
            SHARE_MEDIA platform,
            int action,
            Throwable throwable) {
        this.activity.dismissDialog();
        SocializeUtils.safeCloseDialog(LoginTypeAct.currentLoadingDialog(this.activity));
        // An error and a cancel both end the attempt with a toast and no login call.
        LoginTypeAct.showToastOnly(this.activity,"");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        this.activity.dismissDialog();
        SocializeUtils.safeCloseDialog(LoginTypeAct.activeLoadingDialog(this.activity));
        LoginTypeAct.showToast(this.activity,"\u7528\u6237\u53d6\u6d88\u767b\u5f55");
    }
}
