// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: sign-in state listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
