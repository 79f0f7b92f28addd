/*
 * Builds Retrofit service proxies on an OkHttp client that logs each call at BASIC level and uses
 * 20-second connect, read and write timeouts. It then passes the builder to the subclass's
 * configureClient. The two create methods differ only in converter: createService uses
 * JsonConverterFactory and createGsonService uses Retrofit's Gson converter. Each call builds a
 * new client and a new Retrofit instance.
 */
package app.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @title 请求工厂类
 */
abstract class RetrofitFactory {

    private fun buildClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        builder.addInterceptor(logging)
        builder.connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        // Runs after the defaults, so a subclass can add interceptors or replace the timeouts set
        // above.
        configureClient(builder)
        return builder.build()
    }

    /**
     * 需要配置其他设置时，在此方法中配置
     * @param builder
     */
    abstract fun configureClient(builder: OkHttpClient.Builder)

    fun <S> createService(serviceClass: Class<S>, baseUrl: String): S {
        val retrofit = Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(JsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(serviceClass)
    }


    fun <S> createGsonService(serviceClass: Class<S>, baseUrl: String): S {
        val retrofit = Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(serviceClass)
    }

    companion object {
        /**
         * In seconds, applied to each of the three timeouts separately.
         */
        const val TIMEOUT_SECONDS = 20
    }
}
