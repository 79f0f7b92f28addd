/*
 * Loads the app's dictionary data from a locally cached JSON string and from a network request
 * keyed by AppConfig.globalConfigKey. saveDict is the single gate into the cache. It parses the
 * JSON into DictBean and, only when res is non-null and status is "ok", stores the raw string
 * under "sp_dict_info" and publishes the bean through YddApp.setDictInfo. loadDict first replays
 * the cache and then sends the request. fetchDict sends the request only. requestDict supplies its
 * own callback that saves the reply when requestCode is 1.
 */
package app.account;

import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.DictBean;
import com.draravia.ydd.YddApp;

import app.config2.AppConfig;
import app.json.JsonUtils;
import app.log2.LogDispatcher;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字典表
 */
public class DictHelper {

    /**
     * The cache is restored before the request is sent, so dictionary data from the last good
     * reply is published while the network call is pending; saving the reply is left to the
     * caller's callback.
     */
    public static void loadDict(RequestCallback callback, int requestCode) {
        String cacheDict = SpUtils.get(BaseApplication.getAppContext(), "sp_dict_info", "");
        if (!TextUtils.isEmpty(cacheDict)) {
            // The result of saveDict is ignored here; a cached string that fails parsing leaves
            // YddApp unchanged and stays in preferences.
            saveDict(cacheDict);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("label", AppConfig.globalConfigKey);
            // Only put can throw JSONException; in that case no request is sent and the callback
            // is never invoked.
            RequestHelper.enqueueCallWithCode(
                    HttpUtils.getApiService().getDict(HttpUtils.requestJson(jsonObject.toString())),
                    callback,
                    requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as loadDict but with no cache replay.
     */
    public static void fetchDict(RequestCallback callback, int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("label", AppConfig.globalConfigKey);
            RequestHelper.enqueueCallWithCode(
                    HttpUtils.getApiService().getDict(HttpUtils.requestJson(jsonObject.toString())),
                    callback,
                    requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 有本地字典 = true ,无本地字典 = false
     */
    public static boolean hasLocalDict(){
        // Returns true only when the cached string is non-empty and still passes saveDict, which
        // also republishes it to YddApp as a side effect.
        String cacheDict = SpUtils.get(BaseApplication.getAppContext(), "sp_dict_info", "");
        LogDispatcher.filteredEvent(""+cacheDict
                ,"hasLocalDict","DictHelper","dev","2020/9/4");
        if (!TextUtils.isEmpty(cacheDict)) {
            return saveDict(cacheDict);
        }
        return false;
    }

    public static void requestDict(final int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("label", AppConfig.globalConfigKey);
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getDict(HttpUtils.requestJson(jsonObject.toString())),
                    new RequestCallback() {
                        @Override
                        public void httpFail(String json, int requestCode) {
                            LogDispatcher.filteredEvent(""+json
                                    ,"httpFail","DictHelper","dev","2020/9/4");
                        }

                        @Override
                        public void httpSuccess(String json, int requestCode) {
                            // Only a reply delivered with code 1 is saved; a successful reply with
                            // any other code is dropped.
                            if (requestCode == 1) {
                                saveDict(json);
                                LogDispatcher.filteredEvent(""+json
                                        ,"httpSuccess","DictHelper","dev","2020/9/4");
                            }
                        }
                    }, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1.解析json为对象
     * 2.成功存入到缓存, 返回true
     * 3.解析失败, 不缓存, 返回 false
     *
     * @return 缓存成功 true; 缓存不成功false
     */
    public static boolean saveDict(String json) {
        DictBean info = JsonUtils.parseString(json, DictBean.class);
        // A reply such as one with status "fail" returns false before anything is written, so an
        // earlier good cache survives.
        if (info == null || info.getRes() == null || !"ok".equals(info.getStatus())) {
            return false;
        }
        // The raw string is stored rather than the bean, so later reads re-parse it through the
        // same check.
        SpUtils.put(BaseApplication.getAppContext(), "sp_dict_info", json);//缓存原字符串
        YddApp.setDictInfo(info);
        return true;
    }
}
