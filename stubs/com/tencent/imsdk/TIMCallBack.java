// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: result callback without a value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
