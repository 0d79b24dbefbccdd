/*
 * Keeps strings under keys in a private SharedPreferences file, so values survive app restarts.
 */
package com.drametro.workzcb.widget.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 文本缓存：按key存取字符串，退出应用后仍保留
 */
public class DataCache {
    private final SharedPreferences store;

    public DataCache(Context context) {
        store = context.getSharedPreferences("DataCache", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply() writes in the background and returns at once; the in-memory value can be read
        // back immediately.
        store.edit().putString(key, value).apply();
    }

    /** 没有存过时返回null */
    public String getAsString(String key) {
        return store.getString(key, null);
    }
}
