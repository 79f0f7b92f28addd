/*
 * Supplies one lazily created Gson for JSON request bodies and generic parsing, turns a raw
 * response string into an ApiResponse subtype, and adds click throttling to views. In
 * requestApiResponse, a null string gives a new instance with a network error message. An
 * unparseable string gives one with a parse error message. A login-expired code also posts an
 * EventBus event before the parsed result is returned. Throttling keeps its state in two view
 * tags: the delay set by setClickDelay, and the last click time that tryClick writes on every
 * call.
 */
package app.network

import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draravia.corelib.bean.ApiResponse
import app.base.ResultCodes
import app.json.JsonUtils
import app.model.CodeEvent
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * @title 网络处理扩展函数
 * @desc 网络事件、apiResponse处理
 */
val gsonLazy = lazy {
    // Created on the first getGson call and reused after that, so every helper here shares one
    // instance.
    Gson()
}

fun getGson(): Gson {
    return gsonLazy.value
}

/*++++++++++ apiResponse ++++++++++*/
/**
 *  表单中需要上传json数据需要此方法
 */
fun Map<String, Any>.toRequestBody(): RequestBody {
    // Serializes the whole map with the shared Gson and sends it with the JSON media type.
    return this.toJson().toRequestBody("application/json".toMediaType())
}

/**
 * 表单中需要上传json数据需要此方法
 */
fun Map<String, Any>.toJson(): String {
    return getGson().toJson(this)
}

/**
 * 解析为指定对象数据,不需要使用 <T : ApiResponse> 约束支持解析String、Boolean等类型字段
 */
inline fun <reified T : Any> String.toJsonObject(): T {
    // The anonymous TypeToken keeps the reified T's full generic type, so targets such as
    // List<Foo> parse with their element types intact.
    return getGson().fromJson(this, object : TypeToken<T>() {}.type)
}

suspend fun <T : ApiResponse> requestApiResponse(clazz: Class<T>, apiResult: String?): T{
    return coroutineScope {
        timber.log.Timber.i("getData %s", apiResult)
        timber.log.Timber.e("getData %s", apiResult)
        // The fallback instances come from clazz.newInstance, so T needs a public no-argument
        // constructor; only msg is set and code keeps its default.
        return@coroutineScope if (apiResult == null) {
            clazz.newInstance().apply { msg = "网络异常" }
        } else {
            val result = JsonUtils.parseString(apiResult, clazz)
            if (result == null) {
                clazz.newInstance().apply { msg = "解析错误" }
            } else {
                // Only the login-expired code triggers a side effect; every parsed result is
                // returned as it is.
                when (result.code) {
                    ResultCodes.LOGIN_EXPIRED_CODE -> EventBus.getDefault().post(CodeEvent(-100))
                    else -> {}
                }
                result
            }
        }
    }
}
/*++++++++++ apiResponse ++++++++++*/

/*++++++++++ listener ++++++++++*/
/**
 * 是否允许点击，防连点扩展
 * @param view View
 * @return Boolean
 */
fun isClickAllowed(view: View):Boolean =  view.tryClick()

/**
 * 设置防连点间隔
 * @receiver T : View
 * @param delay Delay 毫秒
 */
fun <T : View>T.setClickDelay(delay:Long) = setTag(R.id.click_delay , delay)
/**
 * 事件绑定
 * @param delay 防连点间隔，毫秒
 * @param block 回调方法
 */
fun <T : View> T.clickDelay(delay:Long=300, block: (View) -> Unit) {
    // The delay is stored on the view before the listener is attached, so the first tap already
    // reads it.
    this.setClickDelay(delay)
    setOnClickListener {
        if (isClickAllowed(this)) {
            block(it)
        }
    }
}
/**
 * 返回可否点击
 * @receiver T : View
 * @return Boolean
 */
fun <T : View> T.tryClick():Boolean{
    val currentTime = System.currentTimeMillis()
    // Example with delay 300: last click at 1000 and a tap at 1200 gives 200, so the tap is
    // refused; a view never tapped reads 0, so its first tap passes.
    val result    = currentTime - this.getLastClickTime() >= this.getClickDelay()
    // Stored even when the tap is refused, so taps every 200 ms keep the view blocked until there
    // is a 300 ms pause.
    setLastClickTime(currentTime)
    return result
}

/**
 * 获取上次点击事件
 * @receiver T : View
 * @return Long
 */
fun <T: View>T.getLastClickTime():Long =
    if (getTag(R.id.click_last) != null) (getTag(R.id.click_last) as Long) else 0L
/**
 * 设置上次点击事件
 * @receiver T : View
 */
fun <T: View>T.setLastClickTime(time:Long) = setTag(R.id.click_last,time)

/**
 * 获取设置的防连点间隔
 * @receiver T : View
 * @return Long 间隔时间，毫秒
 */
fun <T: View>T.getClickDelay():Long =
    if (getTag(R.id.click_delay) != null) (getTag(R.id.click_delay) as Long) else 300
