package app.net2;

import java.util.concurrent.TimeUnit;

import app.config2.AppConfig;
import app.log.LongLogger;

import r.a0_2;
import r.c0;
import r.f0;

import retrofit2.Retrofit;

/**
 * A single shared client. Its Retrofit is built once, so AppConfig.baseUrl is read only when the
 * instance is first created.
 */
public final class RetrofitClient {
    public static RetrofitClient INSTANCE;
    /**
     * Used for each of the three timeout settings in buildClient.
     */
    public final static int TIMEOUT_SECONDS = 20;
    public Retrofit mRetrofit;

    public RetrofitClient() {
        initRetrofit();
    }

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public final static RetrofitClient getInstance() {
        if (INSTANCE == null) {
            synchronized (RetrofitClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * SignInterceptor is attached to the only client this class builds.
     */
    private c0 buildClient() {
        return new c0.a()
                .b(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .d(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .e(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .a(new SignInterceptor())
                .a();
    }

    private void initRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(buildClient())
                .build();
    }

    /**
     * getApiService and fetchData call this on every request.
     */
    public <T> T createService(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    /**
     * The body is sent as UTF-8 JSON. It is logged here as well as by the HttpUtils callers.
     */
    public f0 buildJsonRequest(String json) {
        LongLogger.logLong("getData request", json);
        return f0.create(a0_2.b("application/json; charset=utf-8"), json);
    }
}
