/*
 * Holds one process-wide GameApi built from a chain of lazy values. getApi creates the Retrofit
 * service, which builds Retrofit on AppConfig.URL, which in turn builds the OkHttpClient. Nothing
 * is created until getApi is first called. Kotlin's default lazy is synchronized, so concurrent
 * first calls still share one instance.
 */
package app.net2

import app.config2.AppConfig
import app.config2.GameApi
import app.network.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    const val TIMEOUT_SECONDS = 20L
    const val JSON_MEDIA_TYPE = "application/json"

    private val retrofitLazy: Lazy<Retrofit> = lazy {
        // Retrofit tries converter factories in the order they are added, so
        // ResponseConverterFactory gets the first chance at each type and Gson handles only what
        // it declines.
        Retrofit.Builder()
            .baseUrl(AppConfig.URL)
            .addConverterFactory(ResponseConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getClientInstance()) // 使用OkHttpClient
            .build()
    }

    /**
     * Connect, read and write each time out separately after 20 seconds, and every call passes
     * through SignInterceptor.
     */
    private val clientLazy: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(SignInterceptor()) // 添加自定义签名拦截器
            .build()
    }

    private val apiLazy: Lazy<GameApi> = lazy {
        getRetrofitInstance().create(GameApi::class.java)
    }

    fun getApi(): GameApi {
        return apiLazy.value
    }

    private fun getRetrofitInstance(): Retrofit {
        return retrofitLazy.value
    }

    private fun getClientInstance(): OkHttpClient {
        return clientLazy.value
    }

}
