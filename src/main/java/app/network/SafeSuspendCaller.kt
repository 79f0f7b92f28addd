package app.network

import kotlin.coroutines.cancellation.CancellationException

/**
 * @title 协程包装类
 * @desc 协程请求的封装,用于安全调用suspend函数(协程函数)
 */
open class SafeSuspendCaller{
    /**
     * Any Exception from block other than cancellation becomes null, like a null result.
     */
    suspend fun invokeSafely(block: suspend () -> String?): String? {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
