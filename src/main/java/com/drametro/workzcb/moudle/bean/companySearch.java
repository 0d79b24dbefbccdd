/*
 * Holds a company search result as a list of NearByCompanyEntity items, next to a nested class
 * whose public fields describe one company entry.
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

public class companySearch {

    public List<NearByCompanyEntity> list;

    /**
     * Non-static inner class sharing its name with the field above; Java keeps field and type
     * names apart, so both can be named list.
     */
    public class list {
        public String nick;
        public String position;
        public int id;
        public String avatar;
        public String name;
        public String isClaim;
        public String coordinate;
        public String supply;
        public String vendor;
        public String others;
        public double distance;
        public double distance_space;
        public String workexp;
        public String companyName;
        public int targetId;
    }
}
