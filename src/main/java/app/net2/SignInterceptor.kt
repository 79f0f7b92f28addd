/*
 * Rewrites every non-GET request before it is sent. It adds User-Agent, token and version headers
 * and redirects methods annotated JavaHost to the ORDER_URL host. For Encrypt methods it encrypts
 * POST bodies and decrypts successful responses. Both flags come from the Retrofit Invocation tag
 * on the request. The response body is fully buffered and a copy goes to a background coroutine,
 * so logging never consumes the bytes the caller will read.
 */
package app.net2

import app.config2.AppConfig
import app.floating.UserSession
import com.draravia.corelib.annotation.Encrypt
import com.draravia.corelib.annotation.JavaHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Invocation
import java.nio.charset.Charset

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // GET requests leave unchanged: no headers, no host switch and no encryption.
        if ("GET".equals(chain.request().method, ignoreCase = true)) {
            return chain.proceed(chain.request())
        }
        val request = chain.request()
        var isReqJava = false
        var isEncrypt = false
        // The Invocation tag exists only on requests built by Retrofit; for any other request both
        // flags stay false.
        request.tag(Invocation::class.java)?.method()?.annotations?.forEach {
            when (it) {
                is JavaHost -> isReqJava = true
                is Encrypt -> isEncrypt = true
            }
        }
        // 使用新的URL创建新的请求
        val newUrl = if (isReqJava) {
            val baseUrl = AppConfig.ORDER_URL.toHttpUrl()
            request.url.newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .build()
        } else {
            request.url
        }
        var newRequest = request.newBuilder()
            .url(newUrl)
            .header("User-Agent", "ExampleApp/1.0")
            .header("token", UserSession.getAuthToken())
            .header("version", UserSession.getInsideVersion())
            .build()
        // Only an exact uppercase POST is encrypted; an Encrypt method using PUT or PATCH sends
        // its body as it is.
        if (request.method == "POST") {
            request.body?.run {
                if (isEncrypt) {
                    newRequest = newRequest.newBuilder().post(encryptBody(this)).build()
                }
            }
        }
        val response = chain.proceed(newRequest)
        // isSuccessful covers codes 200 to 299, so error responses keep their original body.
        val resBody = if (isEncrypt && response.isSuccessful) decryptResponse(response) else response
        resBody.body?.run {
            val bufferedSource = source()
            // Requesting Long.MAX_VALUE pulls the whole body into the source buffer, and clone
            // copies it, so the returned response can still be read in full.
            bufferedSource.request(Long.MAX_VALUE)
            val copyBuffer = bufferedSource.buffer.clone()
            val body = copyBuffer.use { it.readString(Charset.defaultCharset()) }.toResponseBody(
                "application/json".toMediaType()
            )
            // 在协程中处理响应
            CoroutineScope(Dispatchers.IO).launch {
                logResponse(
                    newRequest.newBuilder().build(),
                    resBody.newBuilder().body(body).build(),
                    isEncrypt
                )
            }
        }
        return resBody
    }

    private fun encryptBody(body: RequestBody): RequestBody {
        val codeBuffer = Buffer()
        body.writeTo(codeBuffer)
        // The whole body is read as one string in the platform default charset before encryption,
        // and the result is always labelled application/json whatever the original content type
        // was.
        return UserSession.encryptParam(codeBuffer.readString(Charset.defaultCharset()))
            .toRequestBody("application/json".toMediaType())
    }

    private fun decryptResponse(response: Response): Response {
        val bufferedSource = response.body?.source().apply { this?.request(Long.MAX_VALUE) }
        val resBuffer = bufferedSource?.buffer?.clone()
        val raw = resBuffer?.use { it.readString(Charset.defaultCharset()) }
        // 解密结果为空时保留原文
        val content = UserSession.decryptParam(raw) ?: raw ?: ""
        return response.newBuilder().body(content.toResponseBody("application/json".toMediaType())).build()
    }

    private fun logResponse(request: Request, response: Response, isEncrypt: Boolean) {
        if ("GET" == request.method) {
        }
    }


}
