/*
 * Appends timestamped log lines to per-day text files under a cache directory and deletes old
 * ones. Each log overload and the debug, info and error shortcuts lead into writeToFile, which
 * builds the line, names the file from dateFormat plus the suffix, and appends to it.
 * deleteExpiredLog finds the date keepDays ago with getExpiredDate and deletes only the file whose
 * name matches that one date. All settings are public static fields shared by every caller.
 */
package app.log2;

import android.annotation.SuppressLint;

import app.util.FileUtils;
import com.draravia.commlib.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 文件记录
 */
@SuppressLint({"SimpleDateFormat", "SdCardPath"})
public class FileLogger {

    public static char levelChar = 'v';//日志级别
    public static int keepDays = 5;//日志保存天数
    public static String fileSuffix = ".txt";//日志文件后缀

    // Computed once when the class is first loaded, so the application context must already be
    // available by then.
    public static String logDir =
            FileUtils.getCacheDirectory(BaseApplication.getAppContext())
                    .getAbsolutePath() + "/LogCache";


    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("");


    public static void log(String tag, String message, String level) {
        writeToFile(level + "", tag + "", message + "");
    }

    public static void log(String message) {
        log("", message, "debug");
    }

    public static void log(String tag, String message) {
        log(tag, message, "debug");
    }

    //写文件
    public static void writeToFile(String level, String tag, String message) {
        Date now = new Date();
        //日志文件名
        String date = dateFormat.format(now);
        //日志内容：时间 级别 标签 内容
        String msg = timeFormat.format(now) + " " + level + " " + tag + " " + message;
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(logDir, date + fileSuffix);
        try {
            // The file is opened in append mode, so each call adds one line to that day's file. An
            // IOException is only printed and never reaches the caller.
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(msg);
            bw.newLine();
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message, "debug");
    }

    public static void info(String tag, String message) {
        log(tag, message, "info");
    }

    public static void error(String tag, String message) {
        log(tag, message, "error");
    }

    public static void deleteExpiredLog() {
        String date = dateFormat.format(getExpiredDate());
        File file = new File(logDir, date + fileSuffix);
        if (file.exists()) {
            file.delete();
        }
    }

    public static Date getExpiredDate() {
        Date date = new Date(); //要计算keepDays天前日期的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); //设置起时间
        // The day may become zero or negative, and the default lenient calendar rolls it back into
        // the previous month: the 3rd with keepDays 5 gives -2, which becomes the 26th of a 28-day
        // February.
        int day_month = calendar.get(Calendar.DATE) - keepDays;
        calendar.set(Calendar.DAY_OF_MONTH, day_month);
        return calendar.getTime(); //获得上一个时间
    }
}
