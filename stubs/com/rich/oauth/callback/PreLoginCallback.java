// Stand-in for the one-tap number sign-in SDK (com.rich.oauth.callback.PreLoginCallback), not served here.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String desc);
}
