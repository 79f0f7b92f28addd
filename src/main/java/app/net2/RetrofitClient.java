/*
 * Holds one lazily created Retrofit instance for AppConfig.baseUrl. It is built on an OkHttp
 * client with 20-second connect, read and write timeouts and with SignInterceptor applied to each
 * request. Callers get API services and JSON request bodies from it.
 */
package app.net2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import app.config2.AppConfig;
import app.log.LongLogger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public final class RetrofitClient {
    public static volatile RetrofitClient INSTANCE;
    public final static int TIMEOUT_SECONDS = 20;
    public Retrofit mRetrofit;

    public RetrofitClient() {
        initRetrofit();
    }

    public final static RetrofitClient getInstance() {
        // Double-checked locking: the volatile field makes a fully built client visible to other
        // threads, and the second check stops two threads that both pass the first check from each
        // building a client.
        if (INSTANCE == null) {
            synchronized (RetrofitClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitClient();
                }
            }
        }
        return INSTANCE;
    }

    private OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new SignInterceptor())
                .build();
    }

    private void initRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(buildClient())
                // replies reach their callbacks on the main thread, as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public <T> T createService(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    public RequestBody buildJsonRequest(String json) {
        LongLogger.logLong("getData request", json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
