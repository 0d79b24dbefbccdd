/*
 * Data holder for a company's detail view that pairs scalar profile fields with a list of
 * RecruitmentBean entries and a list of CollectCompanyEntity entries.
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

public class CompanyDetailsEntity {

    public String id;
    public String name;
    public String avatar;
    public String desc;
    public String person;
    public String contact;
    public String imgs;
    public int vendor;
    public int follow;
    public String workexp;
    public String position;
    public String coordinate;
    public double distance;
    /**
     * Neither list is created here, so both stay null until assigned.
     */
    public List<RecruitmentBean> recruitment;
    public List<CollectCompanyEntity> company;

    public static class RecruitmentBean {

        public String id;
        /**
         * Most strings in this nested bean default to "" so a fresh instance reads as empty rather
         * than null; id, others and created have no default and start null, and sex starts at 0.
         */
        public String name = "";
        public String supply = "";
        public String remark = "";
        public String desc = "";
        public String minAge = "";
        public String maxAge = "";
        public int sex;
        public String number = "";
        public String type = "";
        public String extraWork = "";
        public String worktype = "";
        public String maxSalary = "";
        public String minSalary = "";
        public String salary = "";
        public String others;
        public String status = "";
        public String created;
    }
}
