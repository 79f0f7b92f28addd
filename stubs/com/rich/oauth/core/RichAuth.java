// Stand-in for the one-tap number sign-in SDK (com.rich.oauth.core.RichAuth), not served here. No carrier network reaches this machine: the
// pre-login succeeds; the sign-in page shows the content view that the app hands over (UIConfigBuild) with the login button below
// it, a tap on which answers with a local token, which the app's own server then checks; back answers onBackPressedListener and
// closeOauthPage closes the page. The operator is unknown ("0").
package com.rich.oauth.core;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    private Dialog page;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void preLogin(Context context, PreLoginCallback callback) {
        callback.onPreLoginSuccess();
    }

    public void login(Context context, TokenCallback callback, UIConfigBuild config) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (config.authContentView != null) {
            content.addView(config.authContentView, new LinearLayout.LayoutParams(-1, 0, 1));
        }
        Button loginButton = new Button(context);
        loginButton.setText(config.loginBtnText);
        loginButton.setOnClickListener(v -> callback.onTokenSuccessResult("local-one-tap-token", "0"));
        content.addView(loginButton, new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT));
        page = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        page.setContentView(content);
        page.setOnCancelListener(d -> callback.onBackPressedListener());
        page.show();
    }

    public String getOperatorType(Context context) {
        return "0";
    }

    public void closeOauthPage() {
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }
}
