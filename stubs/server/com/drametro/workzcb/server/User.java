/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): a registered user, serialised as the app's
 * UserInfoEntity (api/user/userinfo).
 */
package com.drametro.workzcb.server;

/**
 * Field names are the JSON keys of moudle/bean/UserInfoEntity; transient fields stay on the server.
 * Text fields start as "" so that no screen meets a null.
 */
public final class User {
    public int id;
    public String nick = "";
    public String avatar = "";
    public String mobile = "";
    public String qrcode = "";
    /** SettingActivity's 消息免打扰: 1 = off (a new user's), 0 = on (push notifications silenced). */
    public int silence = 1;
    public double point;
    public Worker worker = new Worker();

    transient String password = "";
    /** WeChat openid given at registration, for a later WeChat login. */
    transient String openId = "";
    /** The photo sent with the last api/user/saveMobile. */
    transient String mobilePhoto = "";

    public static final class Worker {
        public int userId;
        /** 1 待业中, 2 务工中, 3 未认证 (a new user), 4/5 审核中, 7 认证未通过. */
        public String status = "3";
        /** 1 once the resume is filled in. */
        public int resumeComplete;
        public String name = "";
        /** "1" male, "2" female. */
        public String sex = "";
        public String age = "";
        public String nation = "";
        /** Path of the ID-card photo. */
        public String idCard = "";
        public String idCardNo = "";
        /** Hometown. */
        public String province = "";
        public String city = "";
        public String district = "";
        public String emergencyContact = "";
        public String emergencyPerson = "";
        /** Option ids of api/options, comma-joined. */
        public String workhope = "";
        public String worktype = "";
        public String worktime = "";
        public String workexp = "";
        public String resume = "";
        public int followers;
        public int follows;
        /** Last reported position, "lng,lat" (api/worker/location). */
        public String coordinate = "";
    }
}
