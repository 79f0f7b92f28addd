// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (push service, not served
// here): a plain broadcast receiver; no push server reaches this machine.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
