/*
 * Turns raw route figures into short Chinese labels: seconds become hours and minutes, minutes or
 * seconds, and metres become kilometres or a rounded metre count.
 */
package com.drametro.workzcb.moudle.home.transit;

/**
 * 路线的时间、距离显示
 */
public class AMapUtil {

    /**
     * 秒数转为"X小时Y分钟"、"Y分钟"或"Z秒"
     */
    public static String getFriendlyTime(int second) {
        // Only strictly over an hour gets hours, so 3725 gives "1小时2分钟" while exactly 3600 gives
        // "60分钟".
        if (second > 3600) {
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 米数转为"X公里"或"X米"，一公里以上保留一位小数
     */
    public static String getFriendlyLength(int lenMeter) {
        // Examples: 12345 gives "12公里", 1550 rounds 15.5 to 16 for "1.6公里", 237 gives "200米", and
        // 7 truncates to 0 and shows "10米".
        if (lenMeter > 10000) {
            return lenMeter / 1000 + "公里";
        }
        if (lenMeter > 1000) {
            return Math.round(lenMeter / 100.0) / 10.0 + "公里";
        }
        if (lenMeter > 100) {
            return lenMeter / 50 * 50 + "米";
        }
        int dis = lenMeter / 10 * 10;
        return (dis == 0 ? 10 : dis) + "米";
    }
}
