// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: V2 message calls, on the same in-memory store as TIMManager.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public void markC2CMessageAsRead(String userID, final V2TIMCallback callback) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userID).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
