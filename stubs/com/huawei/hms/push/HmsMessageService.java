// Stand-in for HMS Push's com.huawei.hms.push.HmsMessageService (push service, not served here): a
// plain service; no push server reaches this machine.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
