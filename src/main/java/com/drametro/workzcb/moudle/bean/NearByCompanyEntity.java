/*
 * Serializable company data holder; unlike NearByCompanyBean, its vendor and isClaim fields are
 * strings, so numeric checks on them must parse the text first.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class NearByCompanyEntity implements Serializable {

    public int id;
    public String companyName;
    public String avatar;
    public String vendor;
    public String nick;
    public String position;
    public String workexp;
    public int targetId;
    public String coordinate;
    public String isClaim;
    public double distance;
    public double distance_space;
    public String others;
    public String supply;
    public String name;


}
