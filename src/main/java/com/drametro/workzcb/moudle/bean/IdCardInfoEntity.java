/*
 * Serializable data holder for identity-card fields, so instances can go anywhere java.io
 * serialization is required, such as being passed between components.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class IdCardInfoEntity implements Serializable {
    public String idCordNo;
    public String name;
    public String sex;
    public String nation;
    public String province;
    public String city;
    public String district;
    public String address;
    public String path;

    @Override
    public String toString() {
        // The name field is not printed; the other eight fields appear in declaration order, each
        // value quoted.
        return "IdCardInfoEntity{" +
                "idCordNo='" + idCordNo + '\'' +
                ", sex='" + sex + '\'' +
                ", nation='" + nation + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
