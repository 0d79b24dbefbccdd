/*
 * Plain data holder for a company entry whose public, mutable fields callers set and read
 * directly, with no checks.
 */
package com.drametro.workzcb.moudle.bean;

public class CollectCompanyEntity {

        public String avatar;
        public int vendor;
        public String nick;
        public String position;
        public int targetId;
        public String supply;
        public String others;

        public String companyName;
        public String id;
        public String name;
        public double distance;
        public String workexp;
        public String coordinate;
        /**
         * Held as a String here, unlike the int isClaim in NearByCompanyBean.
         */
        public String isClaim;
}
