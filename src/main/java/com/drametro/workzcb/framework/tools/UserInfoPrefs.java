/*
 * Stores the logged-in user's details, login flags, token and location text in the default
 * preferences file, through one lazily created shared instance. saveUSerInfo copies fields from a
 * UserInfoEntity, or resets the token and user id when given null. The other setters and getters
 * each read or write a single key.
 */
package com.drametro.workzcb.framework.tools;

import android.content.Context;

import com.drametro.workzcb.moudle.bean.UserInfoEntity;

/**
 * 用户登录信息
 */
public class UserInfoPrefs extends BasePreferences {
    /**
     * volatile lets other threads see a fully built instance after the unlocked null check.
     */
    private volatile static UserInfoPrefs instance;

    private UserInfoPrefs(Context context) {
        super(context);
    }

    /**
     * Only the first context passed is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static UserInfoPrefs getInstence(Context context) {
        if (instance == null) {
            synchronized (UserInfoPrefs.class) {
                if (instance == null) {
                    instance = new UserInfoPrefs(context);
                }
            }
        }
        return instance;
    }

    public void saveUSerInfo(UserInfoEntity entity) {
        if (entity != null) {
            putInt("userId", entity.id);
            putString("qrcode", entity.qrcode);
            // Reads through entity.worker, so a non-null entity also needs a non-null worker at
            // this point.
            putString("province",entity.worker.province);
            setResumeComlete( entity.worker.resumeComplete);
            putInt("status", Integer.valueOf(entity.worker.status));
        } else {
            // Null clears only the token and userId; province, qrcode, status, resume state and
            // the login flag keep their stored values.
            setToken("");
            putInt("userId",0);
        }
    }
    public int getUserId() {
        return getInt("userId");
    }

    public void setIsFirstIn(boolean isFirstIn) {
        putBoolean("IsFirstIn", isFirstIn);
    }

    public boolean isFirstIn() {
        // Defaults to true, so a fresh install counts as the first launch until
        // setIsFirstIn(false) is stored.
        return getBoolean("IsFirstIn", true);
    }

    public void setIsLogin(boolean isLogin) {
        putBoolean("isLogin", isLogin);
    }

    public boolean isLogin() {
        return getBoolean("isLogin", false);
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public void setResumeComlete(int resumeComplete) {
        // The getter and setter share this exact key, spelling included; changing it on one side
        // alone would make reads return 0.
        putInt("resumeComlete", resumeComplete);
    }

    public int getresumeComlete() {
        return getInt("resumeComlete");
    }
    public int getStatus() {
        return getInt("status");
    }

    public String token() {
        return getStringOrEmpty("token");
    }

    public String province() {
        return getString("province","");
    }
    public String qrcode() {
        return getStringOrEmpty("qrcode");
    }

    public String getLongLat() {
        return getStringOrEmpty("LongLat");
    }

    public void setLongLat(String longLat) {
        putString("LongLat",longLat);
    }

    public String getCity() {
        return getStringOrEmpty("City");
    }

    public void setCity(String city) {
        putString("City",city);
    }

    public String getopenid() {
        return getStringOrEmpty("openid");
    }

    public void setopenid(String openid) {
        putString("openid",openid);
    }

    public int getAge() {
        return getInt("age");
    }

    public void setAge(int age) {
        putInt("age",age);
    }
}
