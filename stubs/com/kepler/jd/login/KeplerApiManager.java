// Stand-in for the JD Kepler SDK (com.kepler.jd.login.KeplerApiManager), not served here: the shop's app is not installed on this
// machine, so opening a page answers status 3 (app not installed) at once.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    public static final int OpenAppAction_result_NoJDAPP = 3;
    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(OpenAppAction_result_NoJDAPP, url);
        return new KelperTask();
    }
}
