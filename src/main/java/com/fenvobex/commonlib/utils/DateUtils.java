package com.fenvobex.commonlib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and stamps, and the display text of the server's times (Unix seconds as text).
 * An empty time gives "".
 */
public class DateUtils {

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date toDate(String unixSeconds) {
        return new Date(Long.parseLong(unixSeconds.trim()) * 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getTodayDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * Seconds since 1970.
     */
    public static long getUnixStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to seconds since 1970; 0 when the text is not such a time.
     */
    public static long TimeToLong(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Seconds since 1970 to "yyyy-MM-dd HH:mm:ss".
     */
    public static String TimeToData(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds)) {
            return "";
        }
        return format(toDate(unixSeconds), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * How long ago: "刚刚", "N分钟前", "N小时前", then the date.
     */
    public static String GetAddTime(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds)) {
            return "";
        }
        long seconds = getUnixStamp() - Long.parseLong(unixSeconds.trim());
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / 3600 + "小时前";
        }
        return IsTodayYear(unixSeconds);
    }

    /**
     * "今天 HH:mm" for today, "MM-dd HH:mm" in this year, "yyyy-MM-dd HH:mm" otherwise.
     */
    public static String IsTodayYear(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds)) {
            return "";
        }
        Date date = toDate(unixSeconds);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format(date, "yyyy-MM-dd HH:mm");
        }
        if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + format(date, "HH:mm");
        }
        return format(date, "MM-dd HH:mm");
    }

    /**
     * An expected time: "今天 HH:mm", "明天 HH:mm" or "MM月dd日 HH:mm".
     */
    public static String yuji_time(String unixSeconds) {
        return dayTime(unixSeconds);
    }

    /**
     * A booked time: "今天 HH:mm", "明天 HH:mm" or "MM月dd日 HH:mm".
     */
    public static String yuyue_time(String unixSeconds) {
        return dayTime(unixSeconds);
    }

    private static String dayTime(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds)) {
            return "";
        }
        Date date = toDate(unixSeconds);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        long oneDay = 24 * 60 * 60 * 1000L;
        long time = date.getTime();
        if (time >= today && time < today + oneDay) {
            return "今天 " + format(date, "HH:mm");
        } else if (time >= today + oneDay && time < today + 2 * oneDay) {
            return "明天 " + format(date, "HH:mm");
        }
        return format(date, "MM月dd日 HH:mm");
    }
}
