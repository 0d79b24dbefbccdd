package com.drametro.workzcb.framework.tools;

import android.content.Context;

import com.drametro.workzcb.moudle.bean.UserInfoEntity;

/**
 * 用户登录信息
 */
public class UserInfoPrefs extends BasePreferences {
    private volatile static UserInfoPrefs instance;

    private UserInfoPrefs(Context context) {
        super(context);
    }

    /**
     * Only the first call's context opens the preferences file. Contexts passed later are ignored.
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
        // entity.worker must be non-null. Each key is committed separately, so the writes are not
        // applied as one unit.
        if (entity != null) {
            putInt2("userId", entity.id);
            putString2("qrcode", entity.qrcode);
            putString2("province",entity.worker.province);
            setResumeComlete( entity.worker.resumeComplete);
            // The stored value is whatever Integer.valueOf produces from worker.status.
            putInt2("status", Integer.valueOf(entity.worker.status));
        } else {
            // A null entity clears the token and sets userId to 0. qrcode, province and status
            // keep their old values.
            setToken("");
            putInt2("userId",0);
        }
    }
    public int getUserId() {
        // getInt returns 0 for a missing key, so 0 also means "never set".
        return getInt("userId");
    }

    public void setIsFirstIn(boolean isFirstIn) {
        putBoolean2("IsFirstIn", isFirstIn);
    }

    public boolean isFirstIn() {
        // Defaults to true until setIsFirstIn has been called.
        return getBoolean("IsFirstIn", true);
    }

    public void setIsLogin(boolean isLogin) {
        putBoolean2("isLogin", isLogin);
    }

    public boolean isLogin() {
        return getBoolean("isLogin", false);
    }

    public void setToken(String token) {
        putString2("token", token);
    }

    public void setResumeComlete(int resumeComplete) {
        putInt2("resumeComlete", resumeComplete);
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
        // Same as getStringOrEmpty: returns "" when the key is absent.
        return getString("province","");
    }
    public String qrcode() {
        return getStringOrEmpty("qrcode");
    }

    public String getLongLat() {
        return getStringOrEmpty("LongLat");
    }

    public void setLongLat(String longitude) {
        putString2("LongLat",longitude);
    }

    public String getCity() {
        return getStringOrEmpty("City");
    }

    public void setCity(String longitude) {
        putString2("City",longitude);
    }

    public String getopenid() {
        return getStringOrEmpty("openid");
    }

    public void setopenid(String longitude) {
        putString2("openid",longitude);
    }

    public int getAge() {
        return getInt("age");
    }

    public void setAge(int age) {
        putInt2("age",age);
    }
}
