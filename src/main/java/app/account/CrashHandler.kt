/*
 * Reports an uncaught crash, then ends the app. Once installed as the default handler, it collects
 * the user id, device id, a fixed app version, the OS release and the stack trace into a JSON
 * body. It posts that body through a lazily built GameApi service, then finishes activities and
 * kills the process.
 */
package app.account

import android.os.Build
import android.os.Process
import app.config2.AppConfig
import app.config2.GameApi
import app.json.JsonUtils
import app.floating.UserSession
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import app.ui.stack.ActivityStackManager
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Created on first access, so the service is only built when a crash is actually handled.
     */
    private val service by lazy {
        HttpClientConfig.createService(
            GameApi::class.java,
            AppConfig.URL
        )
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val params: MutableMap<String, Any> = HashMap()
        params["uid"] = UserSession.getUidString()
        params["device_id"] = UserSession.getOaid()
        params["app_version"] = 10000000
        params["system_version"] = Build.VERSION.RELEASE
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // The full trace, including any causes, is written into the StringWriter so it can be sent
        // as the info string.
        e.printStackTrace(pw)
        params["info"] = sw.toString()
        val body = RetrofitClient.getInstance().buildJsonRequest(
            JsonUtils.toJson(params)
        )
        // Report the crash and wait for the upload before the process is killed; a failed upload
        // still lets the process end.
        try {
            runBlocking {
                val task = CoroutineScope(Dispatchers.IO).async {
                    service.handleException(body)
                }
                task.await()
            }
        } catch (uploadError: Exception) {
            uploadError.printStackTrace()
        }
        ActivityStackManager.getInstance().finishActivitiesNotOf(null)
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    fun install() {
        // Replaces any existing default handler; the previous one is neither kept nor called.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

}
