/*
 * Formats doubles with HALF_UP rounding and strips trailing zeros from decimal strings.
 */
package com.drametro.workzcb.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化（四舍五入）
 */
public class NumberUtils {

    /** 保留两位小数，如 2350.126 → "2350.13" */
    public static String doubleToString(double number) {
        return scale(number, 2);
    }

    /** 保留一位小数，如 2.35 → "2.4"，2 → "2.0" */
    public static String oneToString(double number) {
        return scale(number, 1);
    }

    /** 去掉小数末尾的0，如 "2.0" → "2"，"2.50" → "2.5"，"100" 不变 */
    public static String killling(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        // Runs only when a dot is present, so "100" keeps its zeros; "2.50" becomes "2.5" and
        // "2.00" becomes "2" once the dot is dropped.
        String result = number.replaceAll("0+$", "");
        return result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
    }

    /** 去掉小数末尾的0，如 1234.0 → "1234" */
    public static String killling(double number) {
        // BigDecimal.valueOf uses Double.toString, so 1234.0 becomes "1234.0" and then "1234".
        return killling(BigDecimal.valueOf(number).toPlainString());
    }

    private static String scale(double number, int digits) {
        // valueOf works from the decimal string instead of the binary value, so 2.35 rounds to 2.4
        // as the comments show.
        return BigDecimal.valueOf(number).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
