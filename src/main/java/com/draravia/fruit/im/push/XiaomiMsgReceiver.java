/*
 * Handles the Xiaomi push registration result: a successful register command stores its first
 * argument as the registration id, which is then saved in the shared token manager and uploaded.
 */
package com.draravia.fruit.im.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.common.ui.im.push.PushTokenManager;

import java.util.List;

public class XiaomiMsgReceiver extends PushMessageReceiver {
    public static final String TAG = "XiaomiMsgReceiver";
    public String mRegId;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArgs = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArgs;
            }
        }
        // Runs for any result, so a failure re-sends the id kept from an earlier success, or null
        // if there has been none.
        PushTokenManager.getInstance().setToken(mRegId);
        PushTokenManager.getInstance().uploadToken();
    }
}
