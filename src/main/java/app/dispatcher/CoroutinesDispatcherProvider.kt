package app.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @title 协程调度类
 */
data class CoroutinesDispatcherProvider(
    val main: CoroutineDispatcher = Dispatchers.Main, // 主线程调度
    val computation: CoroutineDispatcher = Dispatchers.Default, // 计算密集型任务调度
    val io: CoroutineDispatcher = Dispatchers.IO // IO 操作（网络请求，数据库操作，文件操作）调度
)
