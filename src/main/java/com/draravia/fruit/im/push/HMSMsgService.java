/*
 * Stores each new HMS push token in the shared token manager, then uploads it.
 */
package com.draravia.fruit.im.push;

import com.huawei.hms.push.HmsMessageService;

import app.common.ui.im.push.PushTokenManager;

public class HMSMsgService extends HmsMessageService {
    /**
     * 当创建新token时回调，保存token并上传
     */
    @Override
    public void onNewToken(String token) {
        PushTokenManager.getInstance().setToken(token);
        PushTokenManager.getInstance().uploadToken();
    }
}
