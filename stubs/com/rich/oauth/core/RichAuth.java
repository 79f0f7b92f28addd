// Stand-in for the one-tap number sign-in SDK (com.rich.oauth.core.RichAuth), not served here. No carrier network reaches this machine: the
// pre-login succeeds and the sign-in answers at once with a local token, which the app's own server
// then checks; the operator is unknown ("0").
package com.rich.oauth.core;

import android.content.Context;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void preLogin(Context context, PreLoginCallback callback) {
        callback.onPreLoginSuccess();
    }

    public void login(Context context, TokenCallback callback, UIConfigBuild config) {
        callback.onTokenSuccessResult("local-one-tap-token", "0");
    }

    public String getOperatorType(Context context) {
        return "0";
    }

    public void closeOauthPage() {
    }
}
