/*
 * Formats and parses dates for display, with Chinese labels for weekdays and relative times.
 * Second-based timestamps are multiplied by 1000 before use, while formatTimestamp and daysSince
 * treat a ten-digit value as seconds and anything else as millis. formatRelativeDate and
 * formatRelativeUnixTime share one algorithm that splits the gap to now into days, hours, minutes
 * and seconds and then picks a label. formatFeedTime builds on getTodayStartMillis and
 * getWeekdayName, and formatTimeWithAmPm on getWeekdayOfUnixTime. All formatting uses the device
 * default time zone, and each call creates its own SimpleDateFormat, so no formatter is shared
 * between calls.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间和日期格式化帮助类
 */
public final class DateUtils {
    /**
     * 日期格式化。
     *
     * @param date    要格式化的日期
     * @param pattern 日期格式化模式
     * @return 格式化后的String
     */
    public static String formatDate(Date date, String pattern) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 秒为单位的UNIX时间戳格式化。
     *
     * @param unixTime 秒为单位的UNIX时间戳
     * @param pattern  时间格式
     * @return 格式化后的String
     */
    public static String formatUnixTime(long unixTime, String pattern) {
        // Seconds become millis: 1700000000 becomes 1700000000000.
        Date date = new Date(unixTime * 1000L);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 秒或毫秒为单位的UNIX时间戳格式化
     *
     * @param timeInMillis 时间戳，10位时按秒处理，否则按毫秒处理
     * @param pattern      时间格式
     * @return 格式化后的String
     */
    public static String formatTimestamp(long timeInMillis, String pattern) {
        // Exactly ten digits are treated as seconds: 1600000000 becomes 1600000000000, while a
        // 13-digit millis value passes unchanged.
        if (String.valueOf(timeInMillis).length() == 10) timeInMillis = timeInMillis * 1000;
        Date date = new Date(timeInMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static String formatDateWithPattern(Date time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(time);
    }

    /**
     * The pattern's output must have the year at 0-4, month at 5-7, day at 8-10, hour at 11-13 and
     * minute at 14-16, as yyyy-MM-dd HH:mm does; other layouts throw or read the wrong fields.
     */
    public static String formatRelativeDate(Date date, String pattern) {
        String formatted = formatDateWithPattern(date, pattern);
        long yeat = Long.parseLong(formatted.substring(0, 4));
        int month = Integer.parseInt(formatted.substring(5, 7));
        int day = Integer.parseInt(formatted.substring(8, 10));
        String hour = formatted.substring(11, 13);
        String minute = formatted.substring(14, 16);
        long paramTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        int nowDay = Integer.parseInt(formatDateWithPattern(new Date(nowTime), pattern).substring(8, 10));
        long diff = nowTime - paramTime;
        // The gap is split into whole units: 26 hours 5 minutes gives days 1, hours 2 and minutes
        // 5. A future date gives zero or negative parts and falls through to the final branch.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60) - (days * 24));
        long minutes = (diff / (1000 * 60) - (days * 24 * 60) - (hours * 60));
        long seconds = (diff / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60));

        if (days > 0) {
            if (days > 0 && days < 2) {
                // For a gap of one to two days, adding one day to the date gives today's
                // day-of-month only if the date was yesterday; then the yesterday label is used,
                // otherwise the day-before label, followed by the hour and minute.
                return (Integer.parseInt(formatDateWithPattern(new Date(paramTime + 86400000L), pattern).substring(8, 10)) == nowDay ? "昨天" : "前天") + hour + ":" + minute;
            } else {
                return formatted;
            }
        } else if (hours > 0) {
            // Under a day, a different day-of-month means midnight lies in between, so the label
            // is yesterday rather than today.
            if (day != nowDay) {
                return "昨天" + hour + ":" + minute;
            } else {
                return "今天" + hour + ":" + minute;
            }
        } else if (minutes > 0) {
            // Under an hour, 1 to 14 whole minutes read as just now, and 15 to 59 as a minute
            // count.
            if (minutes > 0 && minutes < 15) {
                return "刚刚";
            } else {
                return minutes + "分钟前";
            }
        } else if (seconds > 0) {
            // Reached only for gaps under a minute; zero or future gaps end in the final just-now
            // branch.
            return seconds + "秒 前";
        } else {
            return "刚刚";
        }
    }

    public static String getWeekdayName(Date date) {
        String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes the array that
        // starts with Sunday.
        return days[dayOfWeek < 0 ? 0 : dayOfWeek];
    }

    public static Date parseIsoDateTime(String isoString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINESE);
        return sdf.parse(isoString);
    }

    public static Long getTodayStartMillis() {
        //计算今天零点 距离世界零点的时间毫秒数
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Midnight at the start of today in the default time zone, in epoch millis.
        return calendar.getTimeInMillis();
    }

    public static String formatFeedTime(Long unixTime, String pattern) {
        Long timeInMillis = unixTime * 1000;
        Long nowTime = new Date().getTime();
        // Times after now return an empty string.
        if (timeInMillis > nowTime || timeInMillis == null) {
            return "";
        }
        Date date = new Date(timeInMillis);
        // Times from today use the pattern, the six days before today show a weekday name, and
        // anything older uses the pattern again.
        if (timeInMillis >= getTodayStartMillis()) { // 今日
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(date);
        } else if (timeInMillis >= getTodayStartMillis() - (6 * 86400000)) {// 6天内
            return getWeekdayName(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(date);
        }
    }

    /**
     * 返回秒时间戳对应的星期.
     *
     * @param unixTime 秒时间戳
     * @return 星期文字
     */
    public static String getWeekdayOfUnixTime(long unixTime) {
        Date date = new Date(unixTime * 1000L);
        String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return days[dayOfWeek < 0 ? 0 : dayOfWeek];
    }

    public static String getCurrentTimeCompact() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        long dateTime = System.currentTimeMillis();
        Date date = new Date(dateTime);
        return formatter.format(date);
    }

    public static String getCurrentDateCompact() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        long dateTime = System.currentTimeMillis();
        Date date = new Date(dateTime);
        return formatter.format(date);
    }

    /**
     * unixTime（秒时间戳）格式化成时间文字，最终效果类似于【星期三 下午 17:30】
     *
     * @param unixTime 秒时间戳
     * @return 格式化后的String
     */
    public static String formatTimeWithAmPm(long unixTime) {
        // 24小时制
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        /*** 用来判断是否为上午下午 ***/
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(unixTime * 1000);
        int hour = calendar.get(Calendar.HOUR);
        // AM_PM is AM before noon and PM from noon on, so 17:30 on a Wednesday gives the weekday,
        // the afternoon marker and "17:30"; the time itself comes from the 24-hour formatter.
        int ampm = calendar.get(Calendar.AM_PM);
        String sAmPm = "";
        if (ampm == Calendar.AM)// Calendar.AM_PM的返回值是上午或者下午
        {
            sAmPm = " 上午 ";
        } else if (ampm == Calendar.PM) {
            sAmPm = " 下午 ";
        } else {
            sAmPm = "";
        }

        Date date = new Date(1000L * unixTime);

        return getWeekdayOfUnixTime(unixTime) + sAmPm + formatter.format(date);
    }

    public static String getCompactTimeOffset(long offsetMills) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        // Positive offsets move forward and negative ones back; 3600000 gives the time one hour
        // from now.
        long dateTime = System.currentTimeMillis() + offsetMills;
        Date date = new Date(dateTime);
        return formatter.format(date);
    }

    public static String formatRelativeUnixTime(long timeVal, String pattern) {
        // Seconds to millis, then the same algorithm as formatRelativeDate with the same pattern
        // layout.
        Date date = new Date(timeVal * 1000L);
        String formatted = formatDateWithPattern(date, pattern);
        long yeat = Long.parseLong(formatted.substring(0, 4));
        int month = Integer.parseInt(formatted.substring(5, 7));
        int day = Integer.parseInt(formatted.substring(8, 10));
        String hour = formatted.substring(11, 13);
        String minute = formatted.substring(14, 16);
        long paramTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        int nowDay = Integer.parseInt(formatDateWithPattern(new Date(nowTime), pattern).substring(8, 10));
        long diff = nowTime - paramTime;
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60) - (days * 24));
        long minutes = (diff / (1000 * 60) - (days * 24 * 60) - (hours * 60));
        long seconds = (diff / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60));

        if (days > 0) {
            if (days > 0 && days < 2) {
                return (Integer.parseInt(formatDateWithPattern(new Date(paramTime + 86400000L), pattern).substring(8, 10)) == nowDay ? "昨天" : "前天") + hour + ":" + minute;
            } else {
                return formatted;
            }
        } else if (hours > 0) {
            if (day != nowDay) {
                return "昨天" + hour + ":" + minute;
            } else {
                return "今天" + hour + ":" + minute;
            }
        } else if (minutes > 0) {
            if (minutes > 0 && minutes < 15) {
                return "刚刚";
            } else {
                return minutes + "分钟前";
            }
        } else if (seconds > 0) {
            return seconds + "秒 前";
        } else {
            return "刚刚";
        }
    }

    public static String padTwoDigits(int i) {
        String padded = "";
        // Only 0 to 9 get a leading zero: 7 gives "07", while -3 gives "-3" and 12 gives "12".
        if (i >= 0 && i < 10) {
            padded = "0" + Integer.toString(i);
        } else {
            padded = "" + i;
        }
        return padded;
    }

    public static String daysSince(long dateinmills) {
        long time = dateinmills;
        if (String.valueOf(dateinmills).length() == 10) {
            time = dateinmills * 1000;
        }
        Long now = System.currentTimeMillis();
        long diff = now - time;
        // Whole days by truncation: 47 hours ago gives 1 plus the day suffix, and a time 47 hours
        // ahead gives -1.
        return String.format(Locale.CHINA, "%d天", diff / (1000 * 60 * 60 * 24));
    }

    public static String getCurrentDateTimeText() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        long dateTime = System.currentTimeMillis();
        Date date = new Date(dateTime);
        return formatter.format(date);
    }

    public static String formatIsoDate(String isoString) {
        try {
            if (isoString.contains("T")) {
                // An input contained in this fixed epoch text, the full text included, returns ""
                // instead of a date.
                if ("1970-01-01T00:00:00+08:00".contains(isoString)) {
                    return "";
                }
                Date postDate = parseIsoDateTime(isoString);
                SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                return ymdFormat.format(postDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text without a T, or text that fails to parse, is returned unchanged.
        return isoString;
    }

    public static int getAge(Date birthTimeString) {
        int age = 0;
        if (birthTimeString != null) {
            Calendar cal = Calendar.getInstance();
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthTimeString);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            age = yearNow - yearBirth;
            age = age > 0 ? age : 0;
            // The year difference drops by one when this year's birthday has not come yet: born in
            // December and checked in June 24 calendar years later gives 23.
            if (monthNow < monthBirth || (monthNow == monthBirth && dayOfMonthNow < dayOfMonthBirth)) {
                age--;
            }
        }
        return age;
    }
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        // Under an hour the result is mm:ss, so 125 gives "02:05"; from an hour on it is hh:mm:ss,
        // so 3725 gives "01:02:05".
        int mins = seconds / 60;
        if (mins < 60) {
            // 小于60分钟
            int secs = seconds % 60;
            return padTwoDigits(mins) + ":" + padTwoDigits(secs);
        } else {
            // 大于或等于60分钟
            int hours = mins / 60;
            // Above 99 hours the fixed maximum text is returned; 99 hours itself still formats
            // normally.
            if (hours > 99) {
                return "99:59:59"; // 最大支持99小时59分钟59秒
            }
            int minutes = mins % 60;
            int secs = seconds - hours * 3600 - minutes * 60;
            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(secs);
        }
    }

    /**
     * A duration in seconds as formatDuration(int) shows it; beyond the int range it is capped.
     */
    public static String formatDuration(long seconds) {
        // Negative values pass through unchanged and give "00:00".
        return formatDuration((int) Math.min(seconds, Integer.MAX_VALUE));
    }

    /**
     * A duration in milliseconds as formatDuration shows its whole seconds: 65000 gives "01:05".
     */
    public static String formatMillis(long millis) {
        return formatDuration(millis / 1000);
    }
}
