/*
 * Checks a phone number and shows a toast when it fails, so callers can simply return on false.
 */
package com.drametro.workzcb.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验，不通过时直接toast提示
 */
public class InputValidator {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 手机号：1开头、第二位3-9的11位数字，如13800138000
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
            return false;
        }
        // Trims before matching, so " 13800138000 " passes, while an all-space string reaches here
        // and fails the format check.
        if (!PHONE.matcher(phone.trim()).matches()) {
            ToastUtil.show("请输入正确的手机号码");
            return false;
        }
        return true;
    }
}
