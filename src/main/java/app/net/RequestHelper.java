/*
 * Wraps an asynchronous Retrofit call so that the caller gets one RequestCallback outcome tagged
 * with its request code. Without a network it shows a toast, cancels the call and reports failure
 * on the main thread. Otherwise a 200 response with a body is read as a string, logged, and
 * checked for the login-expired JSON code before being passed on as success. Other statuses,
 * transport errors and body read errors become failures with fixed messages.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import com.draravia.commlib.bean.RequestStateBean;
import com.draravia.commlib.utils.NetworkUtils;

import app.base.ResultCodes;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.model.CodeEvent;
import app.toast.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestHelper {

    /**
     * 帮助 Call 异步请求,处理 http code 是否等于200
     *
     * 说明：这个没有requestCode 只有 0
     * @return 用于缓存当前请求,方便取消用的,
     */
    public static Call<ResponseBody> enqueueCall(Call<ResponseBody> call, RequestCallback callback) {
       // Request code 0 means callers of this overload cannot tell concurrent requests apart in
       // the callback.
       return enqueueCallWithCode(call,callback,0);
    }

    /**
     * 帮助 Call 异步请求,处理 http code 是否等于200
     * @return 用于缓存当前请求,方便取消用的,
     */
    public static Call<ResponseBody> enqueueCallWithCode(Call<ResponseBody> call, RequestCallback callback,int requestCode) {
        // A null call returns null without invoking the callback.
        if (call == null) return null;

        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast("暂无可用网络");
            // The failure is posted to the main looper, so the callback runs after this method has
            // already returned null.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback!=null)
                {
                    callback.httpFail("暂无可用网络",requestCode);
                }
            });
            // The call is cancelled without ever being enqueued, and the null return tells the
            // caller there is nothing to cancel later.
            call.cancel();
            return null;
        }

        // 发起网络请求
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                timber.log.Timber.d("getData---%s", new Object[]{call.toString()});
                if (callback!=null)
                {
                    callback.httpFail("可能是网络不给力,请稍后再试",requestCode);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // With no callback the response body is never read.
                    if (callback!=null) {
                       if(response.code() == 200 && response.body() != null){

                          // string() consumes the body, so it is read once here, and the same text
                          // is both parsed and handed to httpSuccess.
                          String res = response.body().string();

                          LongLogger.logLong("getData", res);

                          com.yuyh.library.imgsel.utils.LogUtils.e("getData", res);

                          // If parsing yields null, the response is treated as a success.
                          RequestStateBean requestStateBean = JsonUtils.parseString(res, RequestStateBean.class);

                          // A 200 whose JSON code is LOGIN_EXPIRED_CODE (2007) becomes a failure.
                          // A CodeEvent with code -100 is passed to EventBus.getDefault().post before httpFail.
                          if (requestStateBean != null && requestStateBean.getCode() == ResultCodes.LOGIN_EXPIRED_CODE) {
                              org.greenrobot.eventbus.EventBus.getDefault().post(new CodeEvent(-100));
                              callback.httpFail("请登录", requestCode);
                          }else{
                              callback.httpSuccess(res,requestCode);
                          }
                       }else{
                           // Example: a 500 status gives a message ending in code:500; a 200 with
                           // a null body also lands here with code:200.
                           callback.httpFail("可能是服务器开小差了,请稍后再试！code:" +response.code(),requestCode);
                       }
                    }
                } catch (IOException e) {
                    // Only an IOException from reading the body is caught here; it is reported
                    // with the parsing-failure message.
                    e.printStackTrace();
                    timber.log.Timber.d("getData---%s", new Object[]{e.getMessage()});
                    if (callback!=null) {
                        callback.httpFail("可能是数据解析出现了异常,请稍后再试",requestCode);
                    }
                }
            }
        });

        return call;
    }

}
