package app.network

/**
 * @title 协程包装类
 * @desc 协程请求的封装,用于安全调用suspend函数(协程函数)
 */
open class SafeSuspendCaller{
    /**
     * Any Exception from block becomes null, like a null result.
     */
    suspend fun invokeSafely(block: suspend () -> String?): String? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }
}
