/*
 * Supplies the OkHttp setup that RetrofitFactory applies when building clients: a 10 MiB response
 * cache under the app cache directory, cookies persisted in SharedPreferences, request signing and
 * an offline cache fallback. configureClient adds SignInterceptor before NetworkCacheInterceptor,
 * so signing runs first on the way out and last on the way back. The cookie jar is created once
 * and shared by every client configured here, while each configureClient call creates a new Cache
 * object.
 */
package app.net2

import com.draravia.commlib.utils.NetworkUtils
import app.network.RetrofitFactory
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.draravia.commlib.BaseApplication
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.File

object HttpClientConfig : RetrofitFactory() {


    class NetworkCacheInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // When no network is reported, FORCE_CACHE makes OkHttp answer from the cache only. A
            // request with no stored response then gets a 504 instead of going out.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                request =
                    request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
            }
            val response = chain.proceed(request)
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                // 60 * 60 => 1h
                val maxAge = 60 * 60
                response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=$maxAge")
                    .build()
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                val maxStale = 60 * 60 * 24 * 28
                response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                    .build()
            }
            timber.log.Timber.d("getData %s", response.toString())
            timber.log.Timber.e("getData %s ", response.toString())
            return response
        }
    }

    override fun configureClient(builder: OkHttpClient.Builder) {
        val mContext = BaseApplication.getAppContext()
        val cacheFile = File(mContext.cacheDir, "responses")
        // 10 * 1024 * 1024 = 10,485,760 bytes; OkHttp evicts entries once the directory grows past
        // this size.
        val cache = Cache(cacheFile, 10 * 1024 * 1024L)
        builder.cache(cache)
            .cookieJar(getCookieJar())
            .addInterceptor(SignInterceptor())
            .apply {
                addInterceptor(NetworkCacheInterceptor())
            }
    }

    private val cookieJarLazy = lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(BaseApplication.getAppContext())
        )
    }

    private fun getCookieJar() = cookieJarLazy.value
}
