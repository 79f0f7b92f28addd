// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize.UMShareConfig), which no registry here serves.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
