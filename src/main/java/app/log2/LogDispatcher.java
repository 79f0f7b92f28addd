/*
 * Routes log calls to the console, to a file and to a custom sink, according to the bit flags in
 * flags. The tag-taking debug, info and error test each bit on its own, so one call can reach
 * several sinks. The shorter overloads supply DEFAULT_TAG and build the message, and infoIf and
 * errorIf log only when passesFilter agrees.
 */
package app.log2;

import android.text.TextUtils;

import java.util.Date;

/**
 * 日志大队长(调度员)
 */
public class LogDispatcher {
    public static final int FLAG_CONSOLE = 1;//Logger
    public static final int FLAG_FILE = 2;//本地
    public static final int FLAG_CUSTOM = 1 << 2;//类库

    public static final String DEFAULT_TAG = "";
    public static final String FILTER_PREFIX = "NWQ_FILTER: ";

    public static final Date filterDate = new Date(0);
    /**
     * A bit set of the FLAG_ constants. While it stays 0 the flag-checked methods log nothing, and
     * a value of 3 sends to both the console and the file.
     */
    public static int flags = 0;

    @Deprecated
    public static void debug(String tag, String message) {
        if ((flags & FLAG_CONSOLE) == FLAG_CONSOLE) {
            // Only debug uses the chunked printer; info and error go to the platform log in one
            // piece.
            LogPrinter.printChunked(tag, message);
        }
        if ((flags & FLAG_FILE) == FLAG_FILE) {
            FileLogger.debug(tag, message);
        }

        if ((flags & FLAG_CUSTOM) == FLAG_CUSTOM) {
            NoopLogger.debug(tag, message);
        }
    }

    @Deprecated
    public static void info(String tag, String message) {
        if ((flags & FLAG_CONSOLE) == FLAG_CONSOLE) {
            LogPrinter.printInfo(tag, message);
        }
        if ((flags & FLAG_FILE) == FLAG_FILE) {
            FileLogger.info(tag, message);
        }
        if ((flags & FLAG_CUSTOM) == FLAG_CUSTOM) {
            NoopLogger.info(tag, message);
        }
    }


    @Deprecated
    public static void error(String tag, String message) {
        if ((flags & FLAG_CONSOLE) == FLAG_CONSOLE) {
            LogPrinter.printError(tag, message);
        }
        if ((flags & FLAG_FILE) == FLAG_FILE) {
            FileLogger.error(tag, message);
        }
        if ((flags & FLAG_CUSTOM) == FLAG_CUSTOM) {
            NoopLogger.error(tag, message);
        }
    }


    /**
     * A debug line from a format and its arguments; without arguments the text is taken as is.
     */
    public static void log(String format, Object... args) {
        debug(DEFAULT_TAG, format(format, args));
    }

    /**
     * A call with exactly one String after the format binds to debug(String, String) instead,
     * because fixed-arity overloads are chosen before varargs. That String then becomes the
     * message and the format becomes the tag.
     */
    public static void debug(String format, Object... args) {
        debug(DEFAULT_TAG, format(format, args));
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(Throwable throwable) {
        error(DEFAULT_TAG, android.util.Log.getStackTraceString(throwable));
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is returned untouched, so a message containing a percent sign
        // is not run through String.format.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void logEvent(String mRocketEvent){

    }
    public static void logMessage(String message){
        FileLogger.debug("msgData", message);
    }
    public static void filteredEvent(String filter,
                                     String sysDate,
                                     String event,
                                     String gaEventDesc,
                                     String comment){
    }

    public static void infoIf(String event,
                              String name,
                              String tag,
                              String filterTag,
                              String sysDate) {
        if (passesFilter(filterTag, sysDate)) {
            info(tag, FILTER_PREFIX + name + ": " + event);
        }
    }

    public static void errorIf(String event,
                               String name,
                               String tag,
                               String filterTag,
                               String sysDate) {
        if (passesFilter(filterTag, sysDate)) {
            error(tag, FILTER_PREFIX + name + ": " + event);
        }
    }

    public static boolean passesFilter(String callerName, String sysDate) {
        // Both parts must hold. The tag part passes when DEFAULT_TAG or callerName is empty or the
        // two match. The date part passes when sysDate is empty or parses to a time not before
        // filterDate, the epoch; unparseable text makes the Date constructor throw.
        return (TextUtils.isEmpty(DEFAULT_TAG) || TextUtils.isEmpty(callerName) || DEFAULT_TAG.equals(callerName)) && (TextUtils.isEmpty(sysDate) || !new Date(sysDate).before(filterDate));
    }
}
