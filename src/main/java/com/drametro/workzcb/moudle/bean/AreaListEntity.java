/*
 * Pairs a city with its district string; toString prints both values in single quotes for logs.
 */
package com.drametro.workzcb.moudle.bean;

/**
 * 城市及其下属区县，districts为逗号分隔的区县名，如"A区,B区"
 */
public class AreaListEntity {
    public String city;
    public String districts;

    @Override
    public String toString() {
        return "AreaListEntity{" +
                "city='" + city + '\'' +
                ", districts='" + districts + '\'' +
                '}';
    }
}
