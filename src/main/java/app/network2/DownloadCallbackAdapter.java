/*
 * Bridges download events for one url: progress and failure go to whatever DownloadCallback
 * HttpUtils holds for that url, if any, and failure is also reported to the TIMCallBack; header
 * responses are ignored.
 */
package app.network2;

import com.draravia.fruit.http.UikitDownloadHttpService;
import com.tencent.imsdk.TIMCallBack;

import app.net2.DownloadCallback;
import app.net2.HttpUtils;
import okhttp3.Headers;

public class DownloadCallbackAdapter implements DownloadCallback {

    public final UikitDownloadHttpService service;
    public final String url;
    public final TIMCallBack callback;

    public DownloadCallbackAdapter(UikitDownloadHttpService service, String url, TIMCallBack callback) {
        this.service = service;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onProgress(long progress, long total, boolean isDone) {
        DownloadCallback callback = HttpUtils.getCallback(url);
        if (callback != null) {
            callback.onProgress(progress, total, isDone);
        }
    }

    @Override
    public void onFailure() {
        // Uses the TIMCallBack field, because the local callback is not yet declared here; the
        // code is 404 whatever the cause.
        callback.onError(404, "图片加载失败");
        DownloadCallback callback = HttpUtils.getCallback(url);
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onResponse(Headers headers) {
    }
}
