/*
 * Stateless helpers that turn millisecond timestamps into display strings, either as a relative
 * age or as a fixed date pattern in the China locale. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between calls.
 */
package com.drametro.workzcb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。时间戳一律是毫秒。
 */
public class TimeUtils {

    /** 相对时间：刚刚、N分钟前、N小时前、N天前，一个月以上为日期 */
    public static String getTimeStateNew(String timestamp) {
        long time;
        try {
            time = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            // Non-numeric input gives an empty string. A null timestamp also lands here, because
            // Long.parseLong throws NumberFormatException for null.
            return "";
        }
        // Whole minutes elapsed, truncated. Example: 90 minutes ago gives 90 and then "1小时前", and
        // 45 days ago falls through to the date. A future timestamp gives a negative count and so
        // shows "刚刚".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        // The 30-day limit is a fixed count of days, not a calendar month.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss */
    public static String timeStampToDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }

    /** 毫秒时间戳转为 yyyy-MM-dd HH:mm */
    public static String timeStampT(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /** 毫秒时间戳转为 MM-dd HH:mm */
    public static String timeStampMDHS(long timestamp) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /** 毫秒时间戳转为 yyyy年MM月（按月分组的标题） */
    public static String timeStampYyM(long timestamp) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(timestamp));
    }

    /** 毫秒时间戳转为 MM月dd日 HH:mm */
    public static String timeStampMDHSUnit(long timestamp) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /** 毫秒时间戳转为 yyyy-MM-dd */
    public static String timeStampYMDd(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }

    /** 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss */
    public static String timeStampYMDHS(long timestamp) {
        // Same output as timeStampToDate, with the pattern kept in one place.
        return timeStampToDate(timestamp);
    }
}
