/*
 * Serializable data holder for a factory listing; distance is a String here, whereas
 * NearByCompanyBean stores it as a double.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class NearFactoryBean implements Serializable {

    public int id;
    public String coordinate;
    public String name;
    public String position;
    public String distance;
    public String workName;
    public int companyType;
    public String imgs;

}
