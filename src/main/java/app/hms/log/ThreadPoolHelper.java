/*
 * Runs tasks on the main thread or in the background through one shared instance, whose cached
 * thread pool is created on the first background call.
 */
package app.hms.log;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * create ThreadService
 */
public final class ThreadPoolHelper {

    public static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

    public ExecutorService service;

    public void runOnMain(Runnable command) {
        // A new Handler on the main looper is built for each call, and the task runs later rather
        // than inline.
        new Handler(Looper.getMainLooper()).post(command);
    }

    public void execute(Runnable command) {
        ExecutorService executorService = getExecutor();
        if (executorService != null) {
            executorService.execute(command);
        } else {
            // Reached only if creating the pool threw; the task then gets a thread of its own.
            new Thread(command).start();
        }
    }

    private ExecutorService getExecutor() {
        if (service == null) {
            try {
                service = Executors.newCachedThreadPool();
            } catch (Exception e) {
                HmsLogger.error("create thread service error:" + e.getMessage());
            }
        }
        return service;
    }
}
