/*
 * Matches phone numbers loosely (any 11 digits after a leading 1) or exactly (second digit 3 to
 * 9); null input is false.
 */
package com.drametro.workzcb.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    /** 简单手机号：1开头的11位数字 */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /** 精确手机号：第二位为3-9 */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * "12000000000" passes here but fails isMobileExact.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
