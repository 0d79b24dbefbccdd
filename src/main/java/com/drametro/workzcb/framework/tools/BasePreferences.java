/*
 * Wraps one private SharedPreferences file behind typed get and put helpers for subclasses. Every
 * write uses commit, so it reaches storage before the method returns, and clear wipes every key in
 * that file.
 */
package com.drametro.workzcb.framework.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences工具类,通过该基类实现增删查改存功能+在此基础上实现自定义用户存储信息+用户单例模式
 */
public class BasePreferences {
    private static final String DEFAULT_FILE_NAME = "tdys_file";

    private SharedPreferences preferences;

    protected BasePreferences(Context context, String fileName) {
        // A null or empty fileName falls back to the default file, which is the same one the other
        // constructor opens.
        preferences = context.getSharedPreferences(!TextUtils.isEmpty(fileName) ? fileName
                : DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
    }

    protected BasePreferences(Context context) {
        preferences = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
    }

    protected void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is discarded
        // here.
        preferences.edit().putString(key, value).commit();
    }

    protected String getString(String key, String defaultString) {
        return preferences.getString(key, defaultString);
    }

    protected void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    protected int getInt(String key) {
        // A missing key reads as 0, so callers cannot tell an unset value from a stored zero.
        return preferences.getInt(key, 0);
    }

    protected String getStringOrEmpty(String key) {
        return preferences.getString(key, "");
    }

    protected void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    protected boolean getBoolean(String key, boolean defaultBoolean) {
        return preferences.getBoolean(key, defaultBoolean);
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
