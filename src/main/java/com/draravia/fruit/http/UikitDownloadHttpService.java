/*
 * Implements the IM UI kit's download and navigation service. downLoad fetches a URL
 * asynchronously and, on an HTTP 200 with a body, hands the response to a thread-pool worker that
 * writes it through HttpUtils and posts success back to the main thread. Every failure path
 * reports error 404 to the kit's TIMCallBack. The remaining methods turn kit requests into app
 * pages: WeChat, the user-behaviour rules page, a game room, a live room and the VIP page. Each
 * page is launched from ActivityStackManager's top activity.
 */
package com.draravia.fruit.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.bean.DictBean;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.common.IMContext;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import app.ui.stack.ActivityStackManager;
import app.ui.stack.ThreadPoolManager;
import app.account.UiHelper;
import app.network2.DownloadCallbackAdapter;
import app.network2.DownloadSuccessTask;
import app.live.player.ResultCallback;
import app.log2.LogDispatcher;
import app.net.RequestHelper;
import app.net.RequestCallback;
import app.config2.AppApi;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.floating.PageNavigator;
import app.floating.UserSession;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 路由
 */
@Route(path = "/http/UikitDownloadHttpService")
public class UikitDownloadHttpService implements ImDownloadHttpService {

    /**
     * Moves the blocking file write off the Retrofit callback thread onto ThreadPoolManager's
     * pool. key identifies the DownloadCallbackAdapter registered with HttpUtils, and desc goes to
     * downloadFile together with the response.
     */
    private void saveDownloadedImage(Response<ResponseBody> response, String key, String desc, @NonNull final TIMCallBack callBack) {
        ThreadPoolManager.getInstance().execute(() -> {
            boolean isDownloadSucceed = HttpUtils.downloadFile(response, desc, new DownloadCallbackAdapter(this, key, callBack));
            // The callback registered under key is dropped after downloadFile returns, whatever
            // its result. Only a successful write posts DownloadSuccessTask to the main thread; a
            // failed write posts nothing from here.
            HttpUtils.removeCallback(key);
            if (isDownloadSucceed) IMContext.getInstance().runOnMainThread(new DownloadSuccessTask(this, callBack));
        });
    }

    /**
     * 打开用户行为规范页面
     */
    private void openUserBehaviorPage() {
        // Scans every rule page in the cached dictionary and opens a web page for each entry whose
        // name equals the fixed title. If nothing matches, nothing opens; a duplicated name would
        // open one page per match. getDictRes() must not be null here.
        for (DictBean.ResBean.RulePageBean rulePageBean : UserSession.getDictRes().getRulePage()) {
            if ("用户行为规范".equals(rulePageBean.getName())) {
                Bundle bundle = new Bundle();
                bundle.putString("extras.title", rulePageBean.getName());
                bundle.putString("extras.url", rulePageBean.getPath());
                bundle.putInt("extras.version", rulePageBean.getVersion());

                // The page is launched from whatever activity is on top of the stack, so one must
                // exist when this runs.
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                Intent intent = new Intent(topActivity, ThirdPlatformWebViewActivity.class);
                intent.putExtras(bundle);
                topActivity.startActivity(intent);
            }
        }
    }

    /**
     * Copies the WeChat id to the clipboard first, so it is ready to paste once WeChat opens from
     * the top activity.
     */
    @Override
    public void CopyAndGoWeChat(@NonNull String wx_no) {
        UserSession.copyToClipboard(wx_no);
        UserSession.openWeChat(ActivityStackManager.getInstance().getTopActivity());
    }

    /**
     * The method argument is not read: every call opens the user-behaviour rules page.
     */
    @Override
    public void PerformAction(@NonNull String method) {
        openUserBehaviorPage();
    }

    @Override
    public void downLoad(@NonNull String key, @NonNull String url, @NonNull final TIMCallBack callBack) {
        // enqueue runs the GET asynchronously, and the outcome arrives in one of the two methods
        // below.
        HttpUtils.requestGet(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Only status 200 with a non-null body is saved. Any other status, for example 304
                // or 500, reports code 404 with the image-load-failed message.
                if (response.code() == 200 && response.body() != null) {
                    // url becomes the callback key and the caller's key becomes desc, which
                    // matches removeCallback(url) in onFailure.
                    saveDownloadedImage(response, url, key, callBack);
                } else {
                    callBack.onError(404, "图片加载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the callback keyed by url is removed before the error
                // reaches the kit.
                HttpUtils.removeCallback(url);
                callBack.onError(404, "图片加载失败");
            }
        });
    }

    @Override
    public void goKingRoom(@NonNull String host_uid, String room_id) {
        // Builds the invite body from the room, the host and the current user's uid as invite_id.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("room_id", room_id);
            jsonObject.put("host_uid", host_uid);
            jsonObject.put("invite_id", UserSession.getUidString());
        } catch (Exception ex) {
        }

        // The accept-invite result is only logged on either path. The game activity at the end
        // opens right away, without waiting for this request.
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class)
                .acceptGameInvite(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                LogDispatcher.filteredEvent(json, "httpFail", "WebViewScheme", "dev", "2020/9/1");
            }

            @Override
            public void httpSuccess(String json, int code) {
                LogDispatcher.filteredEvent(json, "httpSuccess", "WebViewScheme", "dev", "2020/9/1");
            }
        });

        UiHelper.startActivityWithAnim(ActivityStackManager.getInstance().getTopActivity(), LantaRenActivity.class);
    }

    @Override
    public void goLiveRoom(@NonNull Context context, @NonNull String room_id) {
        // Passes no result callback, so the outcome of checkLiveState is not reported back to the
        // kit.
        PageNavigator.checkLiveState(context, room_id, (ResultCallback) null);
    }

    @Override
    public void goVipRecharge(@NonNull String uid) {
        PageNavigator.openMatchVipPage(ActivityStackManager.getInstance().getTopActivity(), uid);
    }

    @Override
    public void init(Context context) {

    }
}
