/*
 * Delegating RequestCallback: each call is handed on to the RequestCallback supplied in the
 * constructor.
 */
package app.network2;

import com.draravia.fruit.http.UikitHttp;
import app.net.RequestCallback;

import app.net.RequestCallback;

/**
 * Same behaviour as HttpCallbackForwarder: both results go unchanged to the RequestCallback.
 */
public class HttpCallbackRelay implements RequestCallback {

    public final UikitHttp http;
    public final RequestCallback callback;

    public HttpCallbackRelay(UikitHttp http, RequestCallback callback) {
        this.http = http;
        this.callback = callback;
    }

    @Override
    public void httpFail(String error, int errorCode) {
        // The wrapped callback is not checked, so a null one fails with NullPointerException on
        // the first result.
        callback.httpFail(error, errorCode);
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        callback.httpSuccess(response, requestCode);
    }
}
