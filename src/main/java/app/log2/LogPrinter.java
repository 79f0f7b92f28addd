package app.log2;

import android.util.Log;

/**
 * 日志打印
 */
public class LogPrinter {

    /**
     * @description 分段打印出较长的log
     */
    public static void printChunked(String tag, String str) {
        if (tag == null || tag.length() == 0 || str == null || str.length() == 0) {
            return;
        }
        long strLength = str.length();
        //日志TAG
        String message = tag + "";
        if (strLength <= 3072) {
            try {
                //日志长度，小于单行打印长度时，直接打印
                timber.log.Timber.d(message, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            while (str.length() > 3072) {
                String logContent = str.substring(0, 3072);
                str = str.replace(logContent, "");
                timber.log.Timber.d(message, new Object[0]);
            }
            timber.log.Timber.d(message, new Object[0]);
        }
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
