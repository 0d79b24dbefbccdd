/*
 * Groups CoinDetailsEntity records under one time string; toString prints the time and hands the
 * list to its own toString.
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

public class MyCoinDetailsFakeEntity {
    public String time;
    public List<CoinDetailsEntity> list;

    @Override
    public String toString() {
        return "MyCoinDetailsFakeEntity{" +
                "time='" + time + '\'' +
                ", list=" + list +
                '}';
    }
}
