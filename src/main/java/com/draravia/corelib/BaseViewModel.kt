/*
 * Gives subclass ViewModels a coroutine scope that is cancelled with the ViewModel, plus LiveData
 * channels for loading state, tip text, toast text and errors. Every launch helper goes through
 * launchInScope into the current scope. From there it either runs the block bare or wraps it in
 * tryCatch, which posts caught throwables to exception, calls the catch callback, then always runs
 * the finally callback. toJsonBody and toRequestBody turn a map or a string into an OkHttp JSON
 * body.
 */
package com.draravia.corelib

import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.draravia.commlib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType

open class BaseViewModel : ViewModel() {
    companion object {
        /**
         * These four values are the only ones LoadingViewState accepts and the intended values of
         * LoadingTips.mode.
         */
        const val STATE_LOADING = 1  // 加载中
        const val STATE_ERROR = 2  // 加载出错
        const val STATE_EMPTY = 3  // 空数据
        const val STATE_CONTENT = 4 // 正常
    }

    /**
     * 协程作用域，viewmodel 子类如果要自己控制CoroutineContext，可以设置自己的CoroutineScope
     */
    var scope = MainScope()

    /**
     * Only the scope held at this moment is cancelled, so a scope that was replaced earlier is not
     * cancelled by this call.
     */
    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    /**
     * Nothing in this class writes loadingState, loadingTips or toastMessage; subclasses post to
     * them and the UI observes them.
     */
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData()
    val loadingTips: MutableLiveData<LoadingTips> = MutableLiveData()
    /**
     * tryCatch writes exception with setValue, so it must run on the main thread.
     */
    val toastMessage: MutableLiveData<String> = MutableLiveData()

    //需要外面抛的异常
    val exception: MutableLiveData<Throwable> = MutableLiveData()


    /**
     * Source retention means the check is done only by lint at call sites; at runtime the
     * parameter is a plain Int.
     */
    @IntDef(STATE_LOADING, STATE_ERROR, STATE_EMPTY, STATE_CONTENT)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class LoadingViewState

    /**
     * The defaults describe a visible loading indicator, so constructing LoadingState() with no
     * arguments means "show loading".
     */
    open class LoadingState(
        var loading: Boolean = true,
        var loadingMsg: String = "加载中"
    )

    /**
     * The error and empty states share the same default drawable, so a caller must pass a
     * different image to tell them apart.
     */
    open class LoadingTips(
        var mode: Int = STATE_LOADING,
        var loadingErrorMsg1: String = "加载数据失败",
        var loadingErrorMsg2: String = "",
        var loadingEmptyMsg1: String = "暂无数据",
        var loadingEmptyMsg2: String = "好像去其他星球了",
        var errorImage: Int = R.drawable.not_data_icon,
        var emptyImage: Int = R.drawable.not_data_icon
    )

    /**
     * scope is read when launch is called, so reassigning scope affects only later launches.
     */
    private fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        scope.launch {
            block()
        }
    }
    //----------------------------- launchOnUI --------------------------------//
    /**
     *  主线程执行协程
     *  示例：
     *  override fun getDataFromServer() {
     *      launchOnUI {
     *          val banner =  withMainContext {
     *              mHttpApiService.getBanner()
     *          }
     *      }
     *  }
     *
     *  @param [tryBlock] 代码块
     */
    fun launchOnUI(tryBlock: suspend CoroutineScope.() -> Unit) {
        // No try/catch here, so a throwable from tryBlock escapes to the scope's handling of
        // uncaught exceptions.
        launchInScope {
            runInCoroutineScope(tryBlock)
        }
    }


    /**
     * coroutineScope returns only after every child launched inside block finishes, and a failing
     * child cancels its siblings.
     */
    suspend fun runInCoroutineScope(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope {
            block()
        }
    }

    /**
     * Suspends the caller until block has run on Dispatchers.Main and returns its result.
     */
    suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.Main) {
            block()
        }
    }


    /**
     * 使用默认的捕获异常
     */
    fun launchOnUITryCatchDefault(tryBlock: suspend CoroutineScope.() -> Unit) {
        // Passing true means even cancellation is posted to exception and then swallowed by the
        // empty catch block.
        launchInScope {
            tryCatch(tryBlock, {

            }, {

            }, true)
        }
    }


    /**
     *  主线程中执行协程，捕获异常，并且处理异常
     *  示例：
     *  override fun getDataFromServer() {
     *      launchOnUITryCatch({
     *         //to do
     *      }, false)
     *  }
     *
     *  @param [tryBlock] 代码块
     *  @param [handleCancellationExceptionManually] 是否手动处理取消的异常，默认false
     */
    fun launchOnUITryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean = false
    ) {
        // This uses the default of false, so cancellation is rethrown, not posted.
        launchOnUITryCatchFinally(tryBlock, {

        }, {

        }, handleCancellationExceptionManually)
    }

    /**
     *  主线程中执行协程，捕获异常，并且处理异常
     *  示例：
     *  override fun getDataFromServer() {
     *      launchOnUITryCatchFinally({
     *         //to do
     *      }, {
     *          //to do
     *      }, {
     *          //to do
     *      }, false)
     *  }
     *
     *  @param [tryBlock] 代码块
     *  @param [catchBlock] 异常回调
     *  @param [finallyBlock] 当try中的代码执行完成后执行的方法
     *  @param [handleCancellationExceptionManually] 是否手动处理取消的异常
     */
    fun launchOnUITryCatchFinally(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean
    ) {
        launchInScope {
            tryCatch(tryBlock, catchBlock, finallyBlock, handleCancellationExceptionManually)
        }

    }


    suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean = false
    ) {
        // Wrapping the block this way makes a failure in a child coroutine launched by tryBlock
        // arrive here as the caught throwable.
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                // LiveData.setValue must run on the main thread, so a replacement scope must still
                // dispatch there. Cancellation is posted here only when handled manually; any
                // other caught Throwable is posted before catchBlock runs.
                if (e !is CancellationException || handleCancellationExceptionManually) {
                    exception.value = e
                    catchBlock(e)
                } else {
                    // Rethrowing lets the coroutine end as cancelled instead of appearing to
                    // complete normally.
                    throw e
                }
            } finally {
                // This runs after success, after a handled error and after a rethrown
                // cancellation. In a cancelled coroutine, any suspending call inside it throws.
                finallyBlock()
            }
        }
    }


    /**
     *  json 转 RequestBody
     */
    fun toJsonBody(map: Map<String, Any?>): RequestBody {
        val gson = Gson()
        var strEntity = ""
        try {
            // For example, mapOf("id" to 1) serializes to {"id":1}. If Gson throws, the body is
            // still built from the initial strEntity.
            strEntity = gson.toJson(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The serialized body is written to the log twice, at info level and at error level.
        timber.log.Timber.i("getData %s", strEntity)
        timber.log.Timber.e("getData %s c--", strEntity)
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        return strEntity.toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    /**
     * 字符串 转 RequestBody
     */
    open fun toRequestBody(data: String): RequestBody? =
        data.toRequestBody("application/json;charset=utf-8".toMediaType())

}
