// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize.UMShareAPI), which no registry here serves.
// No WeChat or QQ client can be reached here: sign-in answers at once with a local identity for the
// platform (openid, access_token, name), which the app's own server then signs in; deleting the
// sign-in always succeeds.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTH = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_AUTH, identity(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = identity(platform);
        data.put("name", "user-" + platform.name().toLowerCase());
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> identity(SHARE_MEDIA platform) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", "local-" + platform.name().toLowerCase());
        data.put("uid", data.get("openid"));
        data.put("access_token", "local-token-" + platform.name().toLowerCase());
        return data;
    }
}
