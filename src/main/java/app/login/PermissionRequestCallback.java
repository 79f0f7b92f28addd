/*
 * Reacts to the runtime permission request on the login type screen. A denial with
 * do-not-ask-again shows a toast and opens the app's permission settings page, while a plain
 * denial only shows a toast. preLoginAuth runs only when every requested permission is granted,
 * and a partial grant shows a hint toast.
 */
package app.login;

import com.draravia.cute.registerlogin.LoginTypeActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionRequestCallback implements OnPermissionCallback {

    public final LoginTypeActivity activity;

    public PermissionRequestCallback(LoginTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            LoginTypeActivity.toastLoginWarning(this.activity, "\u62d2\u7edd\u6388\u6743,\u4e00\u952e\u767b\u5f55\u4e0d\u53ef\u7528");
            XXPermissions.startPermissionActivity(this.activity, permissions);
            return;
        }
        LoginTypeActivity.toastAuthFailed(this.activity, "\u83b7\u53d6\u6743\u9650\u5931\u8d25,\u4e00\u952e\u767b\u5f55\u4e0d\u53ef\u7528");
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            LoginTypeActivity.preLoginAuth(this.activity);
        } else {
            LoginTypeActivity.toastLoginHint(this.activity,"");
        }
    }
}
