// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: connection listener.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
