/*
 * Data holder for a profile record that keeps distance as a string, sex and id as ints, and names
 * native_place in snake case.
 */
package com.drametro.workzcb.moudle.bean;

public class NearByHomeTownEntity {

    public String native_place;
    public String coordinate;
    public String workexp;
    public String distance;
    public String nation;
    public int id;
    public int sex;
    public String name;
    public String avatar;
    public String worktype;
    public String worktime;

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting the string values and leaving the two
        // int fields, id and sex, unquoted.
        return "NearByHomeTownEntity{" +
                "native_place='" + native_place + '\'' +
                ", coordinate='" + coordinate + '\'' +
                ", workexp='" + workexp + '\'' +
                ", distance='" + distance + '\'' +
                ", nation='" + nation + '\'' +
                ", id=" + id +
                ", sex=" + sex +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", worktype='" + worktype + '\'' +
                ", worktime='" + worktime + '\'' +
                '}';
    }
}
