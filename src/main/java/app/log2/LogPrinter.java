/*
 * Prints tagged messages to the platform log, splitting long debug messages into fixed-size
 * pieces.
 */
package app.log2;

import android.util.Log;

/**
 * 日志打印
 */
public class LogPrinter {

    /**
     * @description 分段打印出较长的log
     */
    public static void printChunked(String tag, String msg) {
        // A null or empty tag or message returns without printing anything.
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0) {
            return;
        }
        long strLength = msg.length();
        //日志TAG
        String logTag = tag + "";
        if (strLength <= 3072) {
            try {
                //日志长度，小于单行打印长度时，直接打印
                timber.log.Timber.tag(logTag).d(msg, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cuts 3072-character pieces off the front until the rest fits; for example, 7000
            // characters print as 3072, 3072 and 856.
            while (msg.length() > 3072) {
                String logContent = msg.substring(0, 3072);
                msg = msg.substring(3072);
                timber.log.Timber.tag(logTag).d(logContent, new Object[0]);
            }
            timber.log.Timber.tag(logTag).d(msg, new Object[0]);
        }
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
