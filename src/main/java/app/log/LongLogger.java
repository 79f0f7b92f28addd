/*
 * Logs a message at debug level through Timber under the given tag, cutting it into chunks of at
 * most 3072 characters; an empty tag or message logs nothing.
 */
package app.log;

import android.text.TextUtils;

public class LongLogger {

    public static void logLong(String tag, String log) {
        String msg = log;
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            long strLength = msg.length();
            int limit = 3072; // 日志长度，太长后自动截断并循环打印
            String logTag = tag+"";

            if (strLength <= limit) {
                try {
                    timber.log.Timber.tag(logTag).d(msg, new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Example: 7000 characters print as 3072 and 3072 in the loop, then the remaining
                // 856 after it.
                while(msg.length() > limit) {
                    String logContent = msg.substring(0, limit);
                    msg = msg.substring(limit);
                    timber.log.Timber.tag(logTag).d(logContent, new Object[0]);
                }
                timber.log.Timber.tag(logTag).d(msg, new Object[0]);
            }
        }
    }
}
