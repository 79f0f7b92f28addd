/*
 * Puts a trail of caller frames, read from the current thread's stack, in front of each log
 * message and sends it under the tag HMSAgent at one of five levels. Each level method builds the
 * trail with appendCallerInfo, adds the message, and passes the text to the printer set through
 * setLogger, or to DemoLog while none is set.
 */
package app.hms.log;

import app.common.DemoLog;

/** 日志工具类
*/
public final class HmsLogger {
    /**
     * Smallest stack-trace index written into the trail; the method name at this index also ends
     * the trail.
     */
    public static final int STACK_DEPTH = 4;

    /**
     * Caps the trail at STACK_DEPTH + MAX_EXTRA_DEPTH, so indices 4 to 6, at most three frames.
     */
    public static final int MAX_EXTRA_DEPTH = 2;

    /**
     * Shared by every level and read at each call; setting it to null brings back the DemoLog
     * fallback.
     */
    public static LogPrinter logger;

    /**
     * 设置日志打印类
     */
    public static void setLogger(LogPrinter logPrinter) {
        logger = logPrinter;
    }

    /**
     * 输出错误日志
     */
    public static void error(String msg) {
        StringBuilder stackHint = new StringBuilder();
        appendCallerInfo(stackHint);
        stackHint.append(msg);
        if (logger != null) {
            logger.error("HMSAgent", stackHint.toString());
        } else {
            DemoLog.e("HMSAgent", stackHint.toString());
        }

    }

    /**
     * 输出默认日志
     */
    public static void info(String msg) {
        StringBuilder stackHint = new StringBuilder();
        appendCallerInfo(stackHint);
        stackHint.append(msg);
        if (logger != null) {
            logger.info("HMSAgent", stackHint.toString());
        } else {
            DemoLog.i("HMSAgent", stackHint.toString());
        }
    }

    /**
     * 输出verbose级别日志
     */
    public static void verbose(String msg) {
        StringBuilder stackHint = new StringBuilder();
        appendCallerInfo(stackHint);
        stackHint.append(msg);
        if (logger != null) {
            logger.verbose("HMSAgent", stackHint.toString());
        } else {
            DemoLog.v("HMSAgent", stackHint.toString());
        }
    }

    /**
     * 输出告警日志
     */
    public static void warn(String msg) {
        StringBuilder stackHint = new StringBuilder();
        appendCallerInfo(stackHint);
        stackHint.append(msg);
        if (logger != null) {
            logger.warn("HMSAgent", stackHint.toString());
        } else {
            DemoLog.w("HMSAgent", stackHint.toString());
        }
    }

    /**
     * 输出调试日志
     */
    public static void debug(String msg) {
        StringBuilder stackHint = new StringBuilder();
        appendCallerInfo(stackHint);
        stackHint.append(msg);
        if (logger != null) {
            logger.debug("HMSAgent", stackHint.toString());
        } else {
            DemoLog.d("HMSAgent", stackHint.toString());
        }
    }

    /**
     * 在日志前追加调用栈中的文件名、行号与方法名
     */
    public static void appendCallerInfo(StringBuilder stackHint) {
        StackTraceElement[] stackInfos = Thread.currentThread().getStackTrace();
        String fileInfo;
        if (stackInfos.length > STACK_DEPTH) {
            // A 10-frame trace gives min(9, 6) = 6 and walks 6, 5, 4; a 5-frame trace gives min(4,
            // 6) = 4 and lists only index 4.
            int logLineNum = Math.min(stackInfos.length - 1, STACK_DEPTH + MAX_EXTRA_DEPTH);
            int callerStackIndex = logLineNum;
            // Counts down, so outer frames come first, e.g. Main(12)->Service(30)->Worker(7)->run;
            // null elements are skipped.
            while (callerStackIndex >= STACK_DEPTH) {
                if (stackInfos[callerStackIndex] != null) {
                    fileInfo = stackInfos[callerStackIndex].getFileName();
                    if (fileInfo != null) {
                        // HmsLogger.java becomes HmsLogger; a name without a dot, or starting with
                        // one, stays whole, and a null name is appended as null.
                        int index = fileInfo.indexOf('.');
                        if (index > 0) {
                            fileInfo = fileInfo.substring(0, index);
                        }
                    }
                    stackHint.append(fileInfo).append('(').append(stackInfos[callerStackIndex].getLineNumber())
                            .append(")").append("->");
                }

                callerStackIndex--;

            }
            stackHint.append(stackInfos[STACK_DEPTH].getMethodName());
        }
        // With 4 frames or fewer the trail is empty, and only this newline comes before the
        // message.
        stackHint.append('\n');
    }

    /**
     * 定义打印器
     */
    public interface LogPrinter {

        /**
         * 打印error级别日志
         */
        void error(String tag, String msg);

        /**
         * 打印info级别日志
         */
        void info(String tag, String msg);

        /**
         * 打印verbose级别日志
         */
        void verbose(String tag, String msg);

        /**
         * 打印告警日志
         */
        void warn(String tag, String msg);

        /**
         * 打印调试日志
         */
        void debug(String tag, String msg);
    }
}
