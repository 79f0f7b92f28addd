package app.common.ui.im.push;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;

/**
 * 厂商推送（华为、小米）的 token：收到后保存，再上传给服务端
 */
public class PushTokenManager {
    private static final PushTokenManager instance = new PushTokenManager();
    private String token;

    public static PushTokenManager getInstance() {
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** An empty token is not sent. */
    public void uploadToken() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        RequestHelper.enqueueCall(HttpUtils.getApiService().updatePushToken(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpSuccess(String data, int result) {
            }

            @Override
            public void httpFail(String msg, int error) {
            }
        });
    }
}
