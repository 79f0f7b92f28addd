package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.mine.CheckUpdateBean;

import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.ui.dialog3.VersionNewInfoDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录前后的公共操作: the version check and handing the login token on.
 */
public class LoginHelper {

    /**
     * Asks the server for the newest version and shows VersionNewInfoDialog when it is newer than
     * this app's version name. With showLatest, a check that finds nothing newer (or fails) says
     * so; otherwise it stays silent.
     */
    public static void checkAppUpdate(final Activity activity, final boolean showLatest) {
        JSONObject param = new JSONObject();
        try {
            param.put("version", UserSession.getInsideVersion());
            param.put("os", 1);
            param.put("channel_id", YddApp.channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().checkVersionUpdate(HttpUtils.requestJson(param.toString())), new RequestCallback() {
            @Override
            public void httpSuccess(String json, int reqCode) {
                CheckUpdateBean bean = JsonUtils.parseString(json, CheckUpdateBean.class);
                if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null
                        && !TextUtils.isEmpty(bean.getRes().getVername())
                        && isNewer(bean.getRes().getVername(), UserSession.getInsideVersion())) {
                    if (!activity.isFinishing()) {
                        new VersionNewInfoDialog(activity, bean.getRes()).show();
                    }
                } else if (showLatest) {
                    ToastUtils.showCenterToast("已是最新版本");
                }
            }

            @Override
            public void httpFail(String json, int reqCode) {
                if (showLatest) {
                    ToastUtils.showCenterToast(json);
                }
            }
        });
    }

    /**
     * Hands the login token to no other app: the shared clipboard would let any app read it, and
     * the code has no channel of its own to the app launched or installed next, which signs in
     * by itself.
     */
    public static void syncLoginToken() {
    }

    /**
     * Compares dotted version names number by number ("V1.2.10" is newer than "1.2.9"); a part that
     * is not a number counts as 0.
     */
    static boolean isNewer(String remote, String local) {
        String[] r = remote.replaceFirst("^[vV]", "").split("\\.");
        String[] l = local.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? number(r[i]) : 0;
            int b = i < l.length ? number(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
