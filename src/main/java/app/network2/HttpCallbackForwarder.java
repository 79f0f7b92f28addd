/*
 * Implements RequestCallback by delegating each call to another RequestCallback given at
 * construction.
 */
package app.network2;

import com.draravia.fruit.http.UikitHttp;
import app.net.RequestCallback;

import app.net.RequestCallback;

/**
 * Passes both results unchanged to the RequestCallback. The http field is only stored.
 */
public class HttpCallbackForwarder implements RequestCallback {

    public final UikitHttp http;
    public final RequestCallback callback;

    public HttpCallbackForwarder(UikitHttp http, RequestCallback callback) {
        this.http = http;
        this.callback = callback;
    }

    @Override
    public void httpFail(String error, int errorCode) {
        // The wrapped callback is dereferenced on every call, so one built with null throws
        // NullPointerException on either result.
        callback.httpFail(error, errorCode);
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        callback.httpSuccess(response, requestCode);
    }
}
