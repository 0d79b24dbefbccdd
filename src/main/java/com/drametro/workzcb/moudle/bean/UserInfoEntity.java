/*
 * Carries the user's profile and, in worker, the worker record with status, resume details and
 * follow counts. Because it implements Serializable, the whole object can travel in an Intent or a
 * Bundle.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

/**
 * 用户信息（api/user/userinfo）
 */
public class UserInfoEntity implements Serializable {
    public int id;
    public String nick;
    public String avatar;
    public String mobile;
    public String qrcode;
    public int silence;
    public double point;
    public WorkerBean worker;

    /**
     * Must also be Serializable, because it is written out as part of UserInfoEntity; status holds
     * its codes as strings, not numbers.
     */
    public static class WorkerBean implements Serializable {
        public int userId;
        /** 1 待业中，2 务工中，3/4/5 未认证，7 认证未通过 */
        public String status;
        public int resumeComplete;
        public String name;
        public String sex;
        public String age;
        public String nation;
        public String idCard;
        public String idCardNo;
        public String province;
        public String city;
        public String district;
        public String emergencyContact;
        public String emergencyPerson;
        public String workhope;
        public String worktype;
        public String worktime;
        public String workexp;
        public String resume;
        public int followers;
        public int follows;
    }
}
