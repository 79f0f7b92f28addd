// Stand-in for the one-tap number sign-in SDK (com.rich.oauth.callback.TokenCallback), not served here.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String desc);

    void onOtherLoginWayResult();

    void onBackPressedListener();
}
