/*
 * Records page-view analytics and one-off events and posts them as JSON to the BI tracking
 * endpoint. It also holds a shared IM listener that reacts to a forced logout and to expired user
 * credentials. A page record is built across a call pair: onResume creates a fresh record with the
 * common user fields, page name, parameters and start time, and onPause stamps the end time,
 * queues the record and uploads it. The upload clears the instance fields, so each onPause needs
 * its own preceding onResume to send anything. uploadData sends a single event on its own, apart
 * from that cycle.
 */
package com.draravia.fruit.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.bean.RequestBean;
import com.draravia.commlib.service.AnalyzeService;
import com.draravia.fruit.eventbus.ExitLoginEventBus;
import com.draravia.fruit.eventbus.ImReLoginEventBus;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.json.JsonUtils;
import app.util.EmptyChecker;
import app.log.LongLogger;
import app.net2.RetrofitClient;
import app.config2.AppApi;
import app.config2.AppConfig;
import app.net.RequestHelper;
import app.net.RequestCallback;
import app.toast.CustomToast;
import app.floating.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/utils/AnalyzeUtils")
public class AnalyzeUtils implements AnalyzeService {
    /**
     * JSON form of the parameters passed to onResume; it stays null or empty until a non-empty map
     * arrives, and it is reset after each page upload.
     */
    public String mPagePara;
    /**
     * Record for the page currently shown; it is null outside a resume/pause pair, which is what
     * turns onPause into a no-op then.
     */
    public RequestBean mRequestBean;
    public List<RequestBean> mRequestList;
    /**
     * Static, so every instance gives TUIKit the same listener object.
     */
    public static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onDisconnected(int code, String desc) {
            super.onDisconnected(code, desc);
            LongLogger.logLong("IMEventListener","连接断开");
        }

        @Override
        public void onForceOffline() {
            super.onForceOffline();
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            // Clears auto-login through the application context and broadcasts the exit event,
            // after the toast above is shown.
            logout(YddApp.getYddApp(),false);
        }

        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            // Only posts an event and a toast; signing in again is left to whatever subscribes to
            // ImReLoginEventBus.
            EventBus.getDefault().post(new ImReLoginEventBus());
            ToastUtil.toastLongMessage("用户票据过期");
        }
    };
    @Override
    public void init(Context context) {
    }

    @Override
    public void addIMEventListener() {
        TUIKit.addIMEventListener(mIMEventListener);
    }

    @Override
    public void onResume(String page, Map<String, Object> para) {
        mRequestList = new ArrayList<>();
        // setCommonData fills the user id, the token and the fixed fields pt=2, a=1 and c=1 before
        // the page-specific values are set.
        mRequestBean = setCommonData(new RequestBean());
        mRequestBean.setP(getPageName(page));
        // Parameters are attached only while mPagePara is empty, so a second onResume without an
        // upload in between keeps the earlier value and leaves pa unset on the new record.
        if (EmptyChecker.isEmpty(mPagePara)){
            if (para !=null && !para.isEmpty()){
                mPagePara = JsonUtils.toJson(para);
                mRequestBean.setPa(mPagePara);
            }
        }
        // Start time in epoch milliseconds; onPause pairs it with et.
        mRequestBean.setT(System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        // Both fields are null before the first onResume and after each upload, so an unmatched
        // onPause sends nothing.
        if (mRequestBean !=null && mRequestList !=null){
            mRequestBean.setEt(System.currentTimeMillis());
            mRequestList.add(mRequestBean);
            uploadPageData();
        }
    }

    @Override
    public void test(String msg) {
        CustomToast.showToast(BaseApplication.getAppContext(),"msg = "+msg);
    }

    @Override
    public void uploadData(RequestBean bean) {
        List<RequestBean> requestList = new ArrayList<>();
        // The caller's bean is changed in place: the common fields are written, then a is
        // overwritten from 1 to 2, which sets single events apart from page records.
        setCommonData(bean);
        bean.setA(2);
        bean.setT(System.currentTimeMillis());
        requestList.add(bean);
        Map<String,Object> data = new HashMap<>();
        // Uses the same requestsList key as page uploads, so the endpoint receives a one-element
        // list.
        data.put("requestsList",requestList);
        String json = JsonUtils.toJson(data);
        // The outcome is only logged; a failed event is neither retried nor kept.
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl26(AppConfig.biUrl + "track/put",  RetrofitClient.getInstance().buildJsonRequest(json)), new RequestCallback() {
            @Override
            public void httpFail(String errMsg, int errCode) {
                LongLogger.logLong("AnalyzeUtils","httpFail = "+errMsg);
            }

            @Override
            public void httpSuccess(String result, int resultCode) {
                LongLogger.logLong("AnalyzeUtils","httpSuccess = "+result);
            }
        });
    }

    public static void logout(Context context, boolean autoLogin){
        // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so subscribers to
        // ExitLoginEventBus read the updated auto_login flag.
        SharedPreferences sp = context.getSharedPreferences("userInfo", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("auto_login", autoLogin);
        editor.commit();
        EventBus.getDefault().post(new ExitLoginEventBus());
    }

    private String getPageName(String page){
        String pageName = getClassName(page);
        if (EmptyChecker.isEmpty(pageName)){
            pageName = "";
        }
        return pageName;
    }

    /**
     * Keeps the text after the last dot, e.g. "com.x.MainActivity" gives "MainActivity"; a name
     * without a dot comes back whole, and "a." gives an empty string.
     */
    private String getClassName(String page){
        if (page == null){
            return "";
        }
        int index = page.lastIndexOf(".");
        int last = index+1;
        if (last > page.length() || index < 0){
            return page;
        }
        return page.substring(index+1);
    }

    private void recycleData(){
        mRequestList = null;
        mRequestBean = null;
        mPagePara = null;
    }

    private RequestBean setCommonData(RequestBean bean){
        bean.setU(UserSession.getUidString());
        bean.setPt(2);
        bean.setA(1);
        bean.setC(1);
        bean.setTo(UserSession.getAuthToken());
        return bean;
    }

    private void uploadPageData(){
        Map<String,Object> data = new HashMap<>();
        // The list holds one record here, because onResume recreates it and onPause adds to it
        // once before uploading.
        data.put("requestsList",mRequestList);
        String json = JsonUtils.toJson(data);
        LongLogger.logLong("AnalyzeUtils","data = "+json);
        // Clearing runs after the JSON string is built, so the payload is already fixed and the
        // next onResume starts from empty state even while this request is in flight.
        recycleData();
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl26(AppConfig.biUrl + "track/put",  RetrofitClient.getInstance().buildJsonRequest(json)), new RequestCallback() {
            @Override
            public void httpFail(String errMsg, int errCode) {
                LongLogger.logLong("AnalyzeUtils","httpFail = "+errMsg);
            }

            @Override
            public void httpSuccess(String result, int resultCode) {
                LongLogger.logLong("AnalyzeUtils","httpSuccess = "+result);
            }
        });
    }

    public static void initData(Application application){
    }
}
