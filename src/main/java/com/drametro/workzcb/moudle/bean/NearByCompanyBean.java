/*
 * Serializable data holder for a company listing, storing distance and distance_space as doubles
 * and isClaim as an int.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class NearByCompanyBean implements Serializable {

    public int id;
    public String name;
    public String coordinate;
    public int isClaim;
    public String supply;
    public double distance_space;
    public String imgs;
    public String workName;
    public int companyType;
    public String position;
    public double distance;


}
